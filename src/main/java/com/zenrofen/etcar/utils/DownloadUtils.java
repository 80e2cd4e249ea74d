/*
 * Streams a URL to a caller-named file in the shared save folder, on a new background thread for
 * each call, and answers whether a name is already there. Nothing reports back when a download
 * ends; success or failure shows only in the file and the log.
 */
package com.zenrofen.etcar.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the ad videos into mSavePath, where the player reads them by name.
 */
public class DownloadUtils {
    private static final String TAG = "DownloadUtils";
    /**
     * Read once at class load; because it is public and static, changing it moves both lookups and
     * later downloads.
     */
    public static String mSavePath = Environment.getExternalStorageDirectory().getPath() + "/ETCarFile/";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Whether mSavePath holds the file name, which already ends in ext.
     */
    public static boolean fileIsExists(String name, String ext) {
        return new File(mSavePath + name).exists();
    }

    /**
     * Fetches url in the background into mSavePath + name.
     */
    public void downloadApk(final String url, final String name) {
        new Thread(() -> {
            File dir = new File(mSavePath);
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx reply is logged and creates no file, since the folder and file are
                // made only after this check.
                if (!response.isSuccessful()) {
                    Log.e(TAG, "download " + url + ": HTTP " + response.code());
                    return;
                }
                dir.mkdirs();
                // FileOutputStream replaces any file of that name, and both streams close when the
                // copy ends or throws.
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "download " + url, e);
            }
        }).start();
    }
}
