/*
 * Stand-in for the AMap SDK (not served by any registry): a plain renderer that keeps what the
 * app sets, fixes from Android's LocationManager, a straight-line route search and a navigator
 * that reports arrival.
 */
package com.amap.api.maps.model;

public class MarkerOptions {
    private LatLng mPosition;
    private boolean mDraggable;
    private BitmapDescriptor mIcon;
    private boolean mFlat;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        mFlat = flat;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}
