/*
 * Fans connectivity broadcasts out to NetworkChangeManager observers. registerReceiver installs a
 * receiver on the application context, onReceive calls onNetworkChanged on each observer, and
 * unregisterReceiver removes the receiver. The observer list and the receiver are static, shared
 * by all callers.
 */
package com.huawei.rtc.internal.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches connectivity broadcasts and passes each change to the registered observers.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Copy-on-write so observers can join or leave during a dispatch; duplicates are not filtered,
     * so an observer added twice is called twice.
     */
    private static final List<NetworkChangeManager> OBSERVERS = new CopyOnWriteArrayList<>();
    private static NetworkChangeReceiver sReceiver;
    private static Context sRegisteredWith;

    public static void registerObserver(NetworkChangeManager observer) {
        OBSERVERS.add(observer);
    }

    public static void unregisterObserver(NetworkChangeManager observer) {
        OBSERVERS.remove(observer);
    }

    public static synchronized void registerReceiver(Context context) {
        // Each call creates a new receiver and replaces the stored reference and context.
        sReceiver = new NetworkChangeReceiver();
        sRegisteredWith = context.getApplicationContext();
        sRegisteredWith.registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Unregisters from the context the receiver was registered with.
     */
    public static synchronized void unregisterReceiver(Context context) {
        // Uses the stored context, not the argument, so it needs an earlier registerReceiver call
        // to have set both fields.
        sRegisteredWith.unregisterReceiver(sReceiver);
        sReceiver = null;
        sRegisteredWith = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            for (NetworkChangeManager observer : OBSERVERS) {
                observer.onNetworkChanged();
            }
        }
    }
}
