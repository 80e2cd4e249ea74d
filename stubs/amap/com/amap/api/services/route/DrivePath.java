/*
 * Stand-in for the AMap SDK (not served by any registry): a plain renderer that keeps what the
 * app sets, fixes from Android's LocationManager, a straight-line route search and a navigator
 * that reports arrival.
 */
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {
    private final List<DriveStep> mSteps;
    private final float mDistance;

    public DrivePath(List<DriveStep> steps, float distance) {
        mSteps = steps;
        mDistance = distance;
    }

    public List<DriveStep> getSteps() {
        return mSteps;
    }

    public float getDistance() {
        return mDistance;
    }
}
