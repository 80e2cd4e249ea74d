package com.zallalor.coredvr.callback;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public interface UI {

  Handler sHandler = new Handler(Looper.getMainLooper());

  @SuppressWarnings("unchecked")
  static <T extends UI> T as(T target) {
    Class<?> cls = target.getClass();
    Set<Class<?>> interfaces = new LinkedHashSet<>(Arrays.asList(cls.getInterfaces()));
    while (true) {
      Class<?> superclass = cls.getSuperclass();
      if (Object.class.equals(superclass)) {
        break;
      } else {
        cls = superclass;
        interfaces.addAll(Arrays.asList(cls.getInterfaces()));
      }
    }
    ClassLoader classLoader = cls.getClassLoader();
    // Proxies the interfaces that the target's classes declare. equals, hashCode and toString
    // answer at once; every other call is posted to the main thread and returns null, or a
    // primitive's zero, at once, so exceptions are only printed and results are lost.
    return (T) Proxy.newProxyInstance(classLoader, interfaces.toArray(new Class<?>[0]), (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) {
        return method.getName().equals("equals") ? proxy == args[0] : method.invoke(target, args);
      }
      sHandler.post(() -> {
        try {
          method.invoke(target, args);
        } catch (Throwable e) {
          e.printStackTrace();
        }
      });
      Class<?> type = method.getReturnType();
      return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    });
  }

  static boolean post(Runnable r) {
    return sHandler.post(r);
  }

  static boolean postDelayed(Runnable r, long delayMillis) {
    return sHandler.postDelayed(r, delayMillis);
  }
}
