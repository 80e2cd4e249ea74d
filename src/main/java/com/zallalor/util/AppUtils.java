/*
 * Loads native libraries and answers questions about installed packages, and also reads assets and
 * signatures. loadLibrary first tries System.loadLibrary and, on failure, falls back to
 * loadLibraryMySelf. That method copies lib/<abi>/lib<name>.so out of the app's own APK into a
 * private "libs" directory, then loads it by absolute path. hasLibname checks the same archive
 * layout without extracting anything. The package queries catch their lookup failures and return a
 * default value instead.
 */
package com.zallalor.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class AppUtils {

  public static void loadLibraryMySelf(String libname) {
    Application app = Utils.getApplication();
    // Without an Application there is no APK path or private directory, so the method returns
    // without loading and without raising an error.
    if (app == null) {
      return;
    }

    final String apkFileName = app.getPackageCodePath();
    final String[] CPU_ABIS;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // ABIs are tried in the device's preference order, so the first one that both copies and
      // links wins.
      CPU_ABIS = Build.SUPPORTED_ABIS;
    } else {
      CPU_ABIS = new String[] { Build.CPU_ABI, Build.CPU_ABI2 };
    }

    final File destDirFile = app.getDir("libs", Context.MODE_PRIVATE);

    // copy the library out of the apk for each supported ABI and load the first that links
    for (String cpuABI : CPU_ABIS) {
      // Every ABI writes to the same file name; for example, "foo" under "arm64-v8a" is read from
      // "lib/arm64-v8a/libfoo.so" and written to "<libs dir>/libfoo.so". A copy left by a failed
      // ABI is therefore deleted before the next attempt.
      String soFileName = getFileLibname(libname);
      String soArchiveName = getArchiveLibname(libname, cpuABI);
      File destSoFile = new File(destDirFile, soFileName);
      if (destSoFile.exists()) {
        destSoFile.delete();
      }

      boolean hasCopySo = FileUtils.copyArchiveToFile(apkFileName, soArchiveName, destSoFile);

      if (hasCopySo) {
        String filePath = destSoFile.getAbsolutePath();
        try {
          Log.d("app", "load " + cpuABI + ": " + filePath);
          System.load(filePath);
          // Stops after the first successful load. If no ABI loads, the method simply ends and the
          // caller gets no error.
          break;
        } catch (UnsatisfiedLinkError e) {
          e.printStackTrace();
        }
      }
    }
  }

  public static void loadLibrarysMySelf(String... libnames) {
    for (String libname : libnames) {
      loadLibraryMySelf(libname);
    }
  }

  public static void loadLibrary(String libname) {
    try {
      Log.d("app", "load: " + libname);
      System.loadLibrary(libname);
    } catch (UnsatisfiedLinkError error) {
      error.printStackTrace();
      // A library the system loader cannot link is retried by extracting it from the APK.
      loadLibraryMySelf(libname);
    }
  }

  public static void loadLibrarys(String... libnames) {
    for (String libname : libnames) {
      loadLibrary(libname);
    }
  }

  public static int getVersionCode(Context context) {
    int versionCode = 0;
    try {
      PackageManager pm = context.getPackageManager();
      String packageName = context.getPackageName();
      // Returns 0 when the package lookup fails.
      versionCode = pm.getPackageInfo(packageName, 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  public static String getVersionName(Context context) {
    String versionName = "";
    try {
      PackageManager pm = context.getPackageManager();
      String pkName = context.getPackageName();
      versionName = pm.getPackageInfo(pkName, 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionName;
  }

  @SuppressWarnings("unchecked")
  public static <T> T getMetaData(Context context, String key) {
    try {
      PackageManager manager = context.getPackageManager();
      ApplicationInfo info =
              manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle metaData = info.metaData;
      // The cast is unchecked and erased, so a value of the wrong type fails at the caller's
      // assignment and not here. A missing metaData bundle throws, is caught, and yields null,
      // just as a missing key does.
      return (T) metaData.get(key);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 判断app是否安装
   *
   * @param packageName app包名
   */
  public static boolean isAppInstalled(Context context, String packageName) {
    if (TextUtils.isEmpty(packageName)) {
      return false;
    }
    boolean result = false;
    try {
      PackageManager manager = context.getPackageManager();
      ApplicationInfo aInfo = manager.getApplicationInfo(packageName, 0);
      // Reports the enabled flag, so an app that is installed but disabled counts as not
      // installed. An unknown package also gives false, with no log.
      result = aInfo.enabled;
    } catch (PackageManager.NameNotFoundException e) {
    }
    return result;
  }

  public static boolean isAppSystem(Context context, String packageName) {
    if (TextUtils.isEmpty(packageName)) {
      return false;
    }
    boolean result = false;
    try {
      PackageManager manager = context.getPackageManager();
      ApplicationInfo aInfo = manager.getApplicationInfo(packageName, 0);
      // True only when the FLAG_SYSTEM bit is set in the application's flags.
      result = aInfo != null && (aInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return result;
  }

  public static byte[] readAssetsToByteArray(Context context, String assetsFileName) {
    InputStream is = null;
    try {
      is = context.getResources().getAssets().open(assetsFileName);
      // The buffer size comes from available(), and one read fills it; an empty asset yields an
      // empty array.
      int size = is.available();
      // Read the entire asset into a local byte buffer.
      byte[] buffer = new byte[size];
      is.read(buffer);
      return buffer;
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException ignored) {
        }
      }
    }
    return null;
  }

  public static String readAssetsToString(Context context,
                                          String assetsFileName,
                                          String charsetName) {
    byte[] data = readAssetsToByteArray(context, assetsFileName);
    if (data != null) {
      try {
        // Returns null if the asset could not be read or the charset name is not supported.
        return new String(data, charsetName);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  public static boolean copyAssetsToFile(Context context, String assetsFileName, File destFile) {
    InputStream is = null;
    FileOutputStream fos = null;
    try {
      is = context.getResources().getAssets().open(assetsFileName);
      // Creates destFile or truncates an existing one, then copies the asset in 1024-byte chunks
      // until read returns -1.
      fos = new FileOutputStream(destFile);
      byte[] buffer = new byte[1024];
      int len;
      while ((len = is.read(buffer)) != -1) {
        fos.write(buffer, 0, len);
      }
      fos.flush();
      return true;
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException ignored) {
        }
      }
      if (is != null) {
        try {
          is.close();
        } catch (IOException ignored) {
        }
      }
    }
    return false;
  }

  public static Signature[] getAppSignatures(Context context, String packageName) {
    try {
      PackageManager pm = context.getPackageManager();
      int flags = PackageManager.GET_SIGNATURES;
      PackageInfo pi = pm.getPackageInfo(packageName, flags);
      // Uses the legacy GET_SIGNATURES flag and returns null for an unknown package.
      return pi == null ? null : pi.signatures;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return null;
  }

  public static Signature getAppSignature(Context context, String packageName) {
    Signature[] signature = getAppSignatures(context, packageName);
    // Gives the first signature, or null when there are none.
    return signature != null && signature.length > 0 ? signature[0] : null;
  }

  public static boolean hasLibname(Context context, String libname) {
    String soPath = context.getPackageCodePath();
    return hasLibname(soPath, libname);
  }

  private static String getFileLibname(String libname) {
    // For example, "foo" becomes "libfoo.so".
    return "lib" + libname + ".so";
  }

  private static String getArchiveLibname(String libname, String archiveName) {
    // For example, "foo" with "armeabi-v7a" becomes "lib/armeabi-v7a/libfoo.so", the layout that
    // loadLibraryMySelf copies from.
    return "lib/" + archiveName + "/" + getFileLibname(libname);
  }

  public static boolean hasLibname(String apkPath, String libname) {
    ZipFile zipFile = null;
    try {
      zipFile = new ZipFile(apkPath);

      final String[] archiveNames;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        archiveNames = Build.SUPPORTED_ABIS;
      } else {
        archiveNames = new String[] { Build.CPU_ABI, Build.CPU_ABI2 };
      }
      for (String archiveName : archiveNames) {
        String entryName = getArchiveLibname(libname, archiveName);
        ZipEntry entry = zipFile.getEntry(entryName);
        if (entry != null && !entry.isDirectory()) {
          // ZipEntry.getSize() returns -1 when the size is unknown, so such entries are treated as
          // absent, just like empty ones.
          if (entry.getSize() > 0) {
            return true;
          }
        }
      }
      return false;
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (zipFile != null) {
        try {
          zipFile.close();
        } catch (IOException ignored) {
        }
      }
    }
    // Also reached when the APK cannot be opened as a zip, so an I/O error reads as "library not
    // present".
    return false;
  }
}
