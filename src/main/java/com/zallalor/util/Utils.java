package com.zallalor.util;

import android.annotation.SuppressLint;
import android.app.Application;

public class Utils {
  /**
   * The running process's Application, or null outside an app.
   */
  @SuppressLint("PrivateApi")
  public static Application getApplication() {
    try {
      return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    } catch (ReflectiveOperationException e) {
      return null;
    }
  }
}
