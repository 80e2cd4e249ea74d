/*
 * Stand-in for the AMap SDK, whose map renderer, location device, and route and navigation
 * servers can't run here: a plain renderer that keeps what the app sets, fixes from Android's
 * LocationManager, a straight-line route search and a navigator that reports arrival.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * A camera change; applied to the previous camera, it keeps what it does not set.
 */
public class CameraUpdate {
    public final LatLng target;
    public final float zoom;
    public final LatLngBounds bounds;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    CameraUpdate applyTo(CameraUpdate previous) {
        if (previous == null) {
            return this;
        }
        return new CameraUpdate(target != null ? target : previous.target, zoom > 0 ? zoom : previous.zoom,
                target != null || zoom > 0 ? bounds : (bounds != null ? bounds : previous.bounds));
    }
}
