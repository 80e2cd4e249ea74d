package com.zallalor.coredvr.callback;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Proxy;

public interface UI {

  Handler sHandler = new Handler(Looper.getMainLooper());

  @SuppressWarnings("unchecked")
  static <T extends UI> T as(T target) {
    Class<?> cls = target.getClass();
    while (true) {
      Class<?> cls2 = cls.getSuperclass();
      if (Object.class.equals(cls2)) {
        break;
      } else {
        cls = cls2;
      }
    }
    ClassLoader classLoader = cls.getClassLoader();
    Class<?>[] interfaces = cls.getInterfaces();
    // Proxies only the interfaces declared on the topmost class below Object. Every call is posted
    // to the main thread and returns null at once, so exceptions are only printed and non-void
    // results are lost.
    return (T) Proxy.newProxyInstance(classLoader, interfaces, (proxy, method, args) -> {
      sHandler.post(() -> {
        try {
          method.invoke(target, args);
        } catch (Throwable e) {
          e.printStackTrace();
        }
      });
      return null;
    });
  }

  static boolean post(Runnable r) {
    return sHandler.post(r);
  }

  static boolean postDelayed(Runnable r, long delayMillis) {
    return sHandler.postDelayed(r, delayMillis);
  }
}
