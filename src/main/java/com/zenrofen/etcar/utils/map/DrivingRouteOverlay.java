/*
 * Turns a DrivePath into map overlays. addToMap draws one blue polyline that runs from the start
 * point, through every step's polyline points in order, to the end point, and adds a start marker
 * and an end marker. It keeps the polyline and markers so that removeFromMap can take them off
 * again. zoomToSpan moves the camera to fit the same points the line uses. The constructor
 * converts both endpoints to LatLng once, and both later calls reuse them.
 */
package com.zenrofen.etcar.utils.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.zenrofen.etcar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving path on the map: one line through every step's points and a marker at each
 * end.
 */
public class DrivingRouteOverlay {
    private final AMap mAMap;
    private final DrivePath mDrivePath;
    private final LatLng mStart;
    private final LatLng mEnd;
    /**
     * Holds the markers that addToMap added, start first and then end; removeFromMap removes each
     * one and empties the list.
     */
    private final List<Marker> mMarkers = new ArrayList<>();
    /**
     * Null until addToMap runs, and null again after removeFromMap, which checks for null before
     * removing.
     */
    private Polyline mPolyline;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints) {
        mAMap = aMap;
        mDrivePath = path;
        mStart = toLatLng(start);
        mEnd = toLatLng(end);
    }

    /**
     * Converts the route search type into the map's LatLng, latitude first; a null point throws
     * NullPointerException.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Step markers and traffic colours are not drawn; the caller turns both off.
     */
    public void setNodeIconVisibility(boolean visible) {
    }

    public void setIsColorfulline(boolean colorful) {
    }

    public void removeFromMap() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
    }

    public void addToMap() {
        // The start and end points are added around the step points so the line reaches both
        // markers, even where the first and last step points differ from them.
        PolylineOptions options = new PolylineOptions().width(18).color(Color.BLUE);
        options.add(mStart);
        for (DriveStep step : mDrivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                options.add(toLatLng(point));
            }
        }
        options.add(mEnd);
        mPolyline = mAMap.addPolyline(options);
        // The markers are added after the polyline, so mMarkers records them in start, end order.
        mMarkers.add(mAMap.addMarker(new MarkerOptions().position(mStart)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_start_pos))));
        mMarkers.add(mAMap.addMarker(new MarkerOptions().position(mEnd)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_end_pos))));
    }

    /**
     * The bounds cover both endpoints and every step point, the same set the polyline draws; 100
     * is the padding passed to newLatLngBounds.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(mStart);
        builder.include(mEnd);
        for (DriveStep step : mDrivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                builder.include(toLatLng(point));
            }
        }
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }
}
