/*
 * Stand-in for the AMap SDK, whose map renderer, location device, and route and navigation
 * servers can't run here: a plain renderer that keeps what the app sets, fixes from Android's
 * LocationManager, a straight-line route search and a navigator that reports arrival.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * A fix; the region code comes from the location's "adcode" extra, when the host gives one.
 */
public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }

    public String getAdCode() {
        return getExtras() == null ? null : getExtras().getString("adcode");
    }
}
