/*
 * Stand-in for the AMap SDK, whose map renderer, location device, and route and navigation
 * servers can't run here: a plain renderer that keeps what the app sets, fixes from Android's
 * LocationManager, a straight-line route search and a navigator that reports arrival.
 */
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Delivers the fixes of Android's GPS provider on the main thread: the last known one at start,
 * then each new one, or only the first with setOnceLocation(true).
 */
public class AMapLocationClient {
    private final LocationManager mLocationManager;
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;
    private final LocationListener mSystemListener = this::deliver;

    public AMapLocationClient(Context context) throws Exception {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        mStarted = true;
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, mOption.getInterval(), 0, mSystemListener,
                Looper.getMainLooper());
        Location last = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            deliver(last);
        }
    }

    public void stopLocation() {
        mStarted = false;
        mLocationManager.removeUpdates(mSystemListener);
    }

    private void deliver(Location location) {
        if (!mStarted) {
            return;
        }
        if (mOption.isOnceLocation()) {
            stopLocation();
        }
        if (mListener != null) {
            mListener.onLocationChanged(new AMapLocation(location));
        }
    }
}
