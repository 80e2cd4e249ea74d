/*
 * Stand-in for the AMap SDK, whose map renderer, location device, and route and navigation
 * servers can't run here: a plain renderer that keeps what the app sets, fixes from Android's
 * LocationManager, a straight-line route search and a navigator that reports arrival.
 */
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> mOwner;

    public Marker(MarkerOptions options, List<Marker> owner) {
        mOwner = owner;
    }

    public void remove() {
        mOwner.remove(this);
    }
}
