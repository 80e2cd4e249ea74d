/*
 * checkUpdate shows a toast, then downloads the URL on a new thread into the app's private files,
 * named "etcar_" plus the version code (code 12 gives etcar_12.apk). On success the main-thread
 * handler opens the package installer. On any IOException, including a non-success reply, it logs
 * the error and shows a failure toast.
 */
package com.zenrofen.etcar.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new APK into the app's files and offers it to the package installer.
 */
public class UpdateManager {
    private static final String TAG = "UpdateManager";
    private final Context mContext;
    private final int mVersionCode;
    private final String mVersionNumber;
    private final String mUrl;
    /**
     * Results from the worker thread go through this main-looper handler, because the toast and
     * the installer start run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context, int versionCode, String versionNumber, String url, int checkType, int versionType) {
        mContext = context;
        mVersionCode = versionCode;
        mVersionNumber = versionNumber;
        mUrl = url;
    }

    public void checkUpdate() {
        Toast.makeText(mContext, "正在下载新版本 " + mVersionNumber, Toast.LENGTH_SHORT).show();
        final File apk = new File(mContext.getFilesDir(), "etcar_" + mVersionCode + ".apk");
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(mUrl).build()).execute();
                 InputStream in = response.body().byteStream();
                 FileOutputStream out = new FileOutputStream(apk)) {
                if (!response.isSuccessful()) {
                    // Sends an error reply down the same path as a network failure, so both end in
                    // the failure toast.
                    throw new IOException("HTTP " + response.code());
                }
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                mHandler.post(() -> install(apk));
            } catch (IOException e) {
                Log.e(TAG, "download " + mUrl, e);
                mHandler.post(() -> Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    private void install(File apk) {
        // The authority is the package name plus ".fileprovider"; getUriForFile throws when no
        // provider with that authority covers the files folder.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an activity start the installer; the read grant lets
        // the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }
}
