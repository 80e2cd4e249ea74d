/*
 * Stand-in for the AMap SDK, whose map renderer, location device, and route and navigation
 * servers can't run here: a plain renderer that keeps what the app sets, fixes from Android's
 * LocationManager, a straight-line route search and a navigator that reports arrival.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plans a driving route as the straight line between the two points, cut into steps of about
 * STEP_METRES, and answers on the main thread.
 */
public class RouteSearch {
    public static final int DRIVING_SINGLE_DEFAULT = 0;
    static final double STEP_METRES = 500;
    private static final double EARTH_RADIUS_M = 6371000;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener mListener;

    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        new Thread(() -> {
            DriveRouteResult result = plan(query.getFromAndTo());
            // This stub always reports CODE_AMAP_SUCCESS, whereas the real service passes an error
            // code to onDriveRouteSearched when a search fails.
            mMainHandler.post(() -> mListener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS));
        }).start();
    }

    static DriveRouteResult plan(FromAndTo fromAndTo) {
        LatLonPoint from = fromAndTo.getFrom();
        LatLonPoint to = fromAndTo.getTo();
        double metres = distance(from, to);
        int steps = Math.max(1, (int) Math.ceil(metres / STEP_METRES));
        List<DriveStep> driveSteps = new ArrayList<>();
        for (int i = 0; i < steps; i++) {
            LatLonPoint a = between(from, to, (double) i / steps);
            LatLonPoint b = between(from, to, (double) (i + 1) / steps);
            List<LatLonPoint> line = new ArrayList<>();
            line.add(a);
            line.add(b);
            driveSteps.add(new DriveStep(line));
        }
        DrivePath path = new DrivePath(driveSteps, (float) metres);
        return new DriveRouteResult(Collections.singletonList(path), from, to);
    }

    private static LatLonPoint between(LatLonPoint a, LatLonPoint b, double f) {
        return new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
    }

    static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }

    public static class FromAndTo {
        private final LatLonPoint mFrom;
        private final LatLonPoint mTo;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            mFrom = from;
            mTo = to;
        }

        public LatLonPoint getFrom() {
            return mFrom;
        }

        public LatLonPoint getTo() {
            return mTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo mFromAndTo;

        /**
         * The stub ignores the mode, passed-by points, avoid polygons and avoid road, whereas the
         * real query uses them to choose the driving route.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            mFromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return mFromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }
}
