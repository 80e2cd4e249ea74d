/*
 * Stand-in for the AMap SDK, whose map renderer, location device, and route and navigation
 * servers can't run here: a plain renderer that keeps what the app sets, fixes from Android's
 * LocationManager, a straight-line route search and a navigator that reports arrival.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Guides along the planned route and reports arrival DRIVE_TIME_MS after navigation starts.
 */
public class AMapNavi {
    public static final long DRIVE_TIME_MS = 5000;
    private static AMapNavi sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> mListeners = new ArrayList<>();
    private boolean mRoutePlanned;

    public static synchronized AMapNavi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AMapNavi();
        }
        return sInstance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        mListeners.add(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        mListeners.remove(listener);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        boolean ok = from != null && !from.isEmpty() && to != null && !to.isEmpty();
        mRoutePlanned = ok;
        mHandler.post(() -> {
            for (AMapNaviListener listener : new ArrayList<>(mListeners)) {
                if (ok) {
                    listener.onCalculateRouteSuccess(new int[]{1});
                } else {
                    listener.onCalculateRouteFailure(-1);
                }
            }
        });
        return ok;
    }

    public boolean startNavi(int naviType) {
        if (!mRoutePlanned) {
            return false;
        }
        mHandler.postDelayed(() -> {
            for (AMapNaviListener listener : new ArrayList<>(mListeners)) {
                listener.onArriveDestination();
            }
        }, DRIVE_TIME_MS);
        return true;
    }

    public void stopNavi() {
        mRoutePlanned = false;
        mHandler.removeCallbacksAndMessages(null);
    }
}
