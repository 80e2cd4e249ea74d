/*
 * Stand-in for the AMap SDK (not served by any registry): a plain renderer that keeps what the
 * app sets, fixes from Android's LocationManager, a straight-line route search and a navigator
 * that reports arrival.
 */
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final MarkerOptions mOptions;
    private final List<Marker> mOwner;

    public Marker(MarkerOptions options, List<Marker> owner) {
        mOptions = options;
        mOwner = owner;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public void remove() {
        mOwner.remove(this);
    }
}
