package com.zallalor.coredvr;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Iterator;

/**
 * Finds the camera's device file: the first of BuildConfig.SUPPORT_FILENAMES_JSON's names present
 * in the device folder (the system property "dvr.dir", /dev by default).
 */
public class DvrFilenameUtils {
  public static String getFilename(Context context) {
    File dir = new File(System.getProperty("dvr.dir", "/dev"));
    try {
      JSONObject names = new JSONObject(BuildConfig.SUPPORT_FILENAMES_JSON);
      for (Iterator<String> it = names.keys(); it.hasNext(); ) {
        File file = new File(dir, it.next());
        if (file.exists()) {
          return file.getAbsolutePath();
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }
}
