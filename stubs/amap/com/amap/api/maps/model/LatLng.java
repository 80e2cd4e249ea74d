/*
 * Stand-in for the AMap SDK (not served by any registry): a plain renderer that keeps what the
 * app sets, fixes from Android's LocationManager, a straight-line route search and a navigator
 * that reports arrival.
 */
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
