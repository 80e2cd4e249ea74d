/*
 * Turns device tilt into rotation codes for the camera and the local preview, and pushes them to
 * native code through jniSwitchCamera. getInstance creates a single instance on first use, and its
 * constructor builds an OrientationEventListener. That listener is enabled when the first
 * subscriber is added and disabled when the list empties. Each sensor angle is stored in
 * curOrientation; while there are subscribers, orientationChanged reduces it to one of four
 * directions with hysteresis. It then reads the display rotation from the table that layoutDirect
 * selects and computes the camera rotation from the direction and whether the front camera is
 * active. switchCamera cycles the camera index and forces the same computation.
 */
package com.huawei.rtc.internal;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.huawei.rtc.utils.HRTCEnums;
import com.huawei.rtc.utils.HRTCLocSystem;

import java.util.ArrayList;
import java.util.List;

public final class HRTCVideoOrientation {
    /**
     * isFrontCamera compares curCameraIndex against this value, and it is also the starting camera
     * index.
     */
    public final static int FRONT_CAMERA = 1;
    /**
     * Passed as the window type on every jniSwitchCamera call.
     */
    public final static int WND_TYPE_LOCAL = 1;

    private static final int ORIENTATION_UNKNOWN = -1;
    /**
     * Direction codes 0 to 3 match the first column of the rotation tables.
     */
    private static final int ORIENTATION_PORTRAIT_UP = 0;
    private static final int ORIENTATION_LANDSCAPE_RIGHT = 1;
    private static final int ORIENTATION_PORTRAIT_DOWN = 2;
    private static final int ORIENTATION_LANDSCAPE_LEFT = 3;

    private static HRTCVideoOrientation instance = null;

    /**
     * Holds the latest sensor angle in degrees; it is 0 until the first reading arrives.
     */
    private int curOrientation;
    private int curCameraIndex = FRONT_CAMERA;
    private OrientationEventListener orientationEventListener;
    /**
     * Only membership matters: an empty list turns the sensor listener off, and the entries
     * themselves are never read.
     */
    private final List<Object> orientationEventList = new ArrayList<>();
    /**
     * Last direction sent to native. While it is -1, getOrientation always computes a fresh
     * direction and orientationChanged never skips.
     */
    private int lastDirection = ORIENTATION_UNKNOWN;
    private HRTCEnums.HRTCOrientationMode layoutDirect = HRTCEnums.HRTCOrientationMode.HRTC_ORIENTATION_MODE_PORTRAIT; // dynamically updated.


    /*
     * following configuration tables are used to compute the proper path for
     * screen picture rotation.
     *
     * Each row is {device direction, view rotation, local display rotation}.
     */
    private static final int[][] SENSORLANDSCAPETABLE = {{0, 1, 3},
            {0, 3, 1}, {1, 1, 0}, {1, 3, 0}, {2, 1, 1}, {2, 3, 3}, {3, 1, 0}};
    /**
     * Rows cover window rotations 0, 1 and 3 only, so a window rotation of 2 finds no row and
     * yields 0.
     */
    private static final int[][] SENSORTABLE = {{0, 1, 0}, {0, 3, 0},
            {1, 0, 0}, {1, 3, 0}, {1, 1, 0}, {2, 0, 2}, {2, 1, 1}, {2, 3, 3},
            {3, 0, 0}, {3, 1, 0}, {3, 3, 0}};
    /**
     * Matches only window rotation 0; for example device direction 1 gives display rotation 3.
     */
    private static final int[][] PORTRAITTABLE = {{0, 0, 0}, {1, 0, 3},
            {2, 0, 2}, {3, 0, 1}};
    /**
     * Matches only window rotation 1; for example device direction 0 gives display rotation 3.
     */
    private static final int[][] LANDSCAPETABLE = {{0, 1, 3}, {1, 1, 2},
            {2, 1, 1}, {3, 1, 0}};

    private HRTCVideoOrientation() {
        initVideoRotation();
    }

    public static HRTCVideoOrientation getInstance() {
        if (null == instance) {
            instance = new HRTCVideoOrientation();
        }
        return instance;
    }

    public void setLayoutDirect(HRTCEnums.HRTCOrientationMode layoutDirect) {
        this.layoutDirect = layoutDirect;
    }

    /**
     * The camera count is read on each call, and the next index wraps around it; with 2 cameras,
     * index 1 goes to 0.
     */
    public int switchCamera() {
        int cameraCount = Camera.getNumberOfCameras();

        if (cameraCount == 0) {
            Log.e("HRTCEngine", "switchCamera fail: this device has no camera!");
            return 0;
        }

        // The update is forced after the index changes, because portrait camera rotation flips
        // between 1 and 3 when the front camera changes.
        setCurCameraIndex((getCurCameraIndex() + 1) % cameraCount);

        return orientationChanged(false, true);
    }

    public void addOrientationEvent(Object e) {
        // The listener is enabled before the first subscriber is stored, and a duplicate is not
        // added twice.
        if (orientationEventList.isEmpty()) {
            orientationEventListener.enable();
        }

        if (!orientationEventList.contains(e)) {
            orientationEventList.add(e);
        }
    }

    public void removeOrientationEvent(Object e) {
        // Resetting lastDirection makes the next update recompute rather than be skipped, even
        // when the object was not subscribed.
        this.lastDirection = ORIENTATION_UNKNOWN;
        orientationEventList.remove(e);

        if (orientationEventList.isEmpty()) {
            orientationEventListener.disable();
        }
    }

    /**
     * intoBg bypasses the same-direction skip and pins landscape layouts, while force only
     * bypasses the skip.
     */
    public int orientationChanged(boolean intoBg, boolean force) {
        int deviceDirection = getOrientation(this.curOrientation);
        int localDispRotation = 0;
        int camRotation = 0;
        int direction = 0;

        if (!intoBg && (deviceDirection == this.lastDirection && !force)) {
            // When the direction has not changed and nothing forces an update, it returns 90000005
            // without calling native code.
            return 90000005;
        }
        /* when intoBg is set, landscape layouts use the left landscape direction */
        if (intoBg) {
            // In the background, both landscape modes use direction 3 whatever the sensor reports;
            // portrait and sensor modes keep the sensor direction.
            switch (layoutDirect) {
                case HRTC_ORIENTATION_MODE_LANDSCAPE:
                case HRTC_ORIENTATION_MODE_SENSOR_LANDSCAPE:
                    direction = ORIENTATION_LANDSCAPE_LEFT;
                    break;
                case HRTC_ORIENTATION_MODE_SENSOR:
                case HRTC_ORIENTATION_MODE_PORTRAIT:
                default:
                    direction = deviceDirection;
                    break;
            }
        } else {
            direction = deviceDirection;
        }
        // It is recorded before the native call, so repeated readings in the same direction are
        // skipped even if that call failed.
        this.lastDirection = direction;

        // Needs HRTCLocSystem to hold a context, because the window rotation (0 to 3) feeds the
        // table lookup.
        WindowManager wm = (WindowManager) HRTCLocSystem.getContext().
                getSystemService(Context.WINDOW_SERVICE);

        localDispRotation = getLocalDisplayRotation(direction,
                wm.getDefaultDisplay().getRotation());
        camRotation = getCameraRotation(direction);

        // Returns whatever the native call returns.
        return jniSwitchCamera(this.curCameraIndex, camRotation, WND_TYPE_LOCAL,
                localDispRotation);
    }

    private void initVideoRotation() {
        orientationEventListener = new OrientationEventListener(
                HRTCLocSystem.getContext(),
                SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // -1 is the listener's value for an unknown angle, such as when the device lies
                // flat, and such readings are dropped.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                HRTCVideoOrientation.this.curOrientation = orientation;
                // This guard stops updates from readings that arrive after the last subscriber has
                // gone.
                if (!orientationEventList.isEmpty()) {
                    orientationChanged(false, false);
                }
            }
        };
    }

    /*
     * based on orientation change event, determine the camera/screen picture
     * direction. While the angle stays near the last direction, that
     * direction is kept.
     */
    private int getOrientation(int orientation) {
        // Hysteresis: a reading up to 20 degrees past a 45-degree boundary keeps the last
        // direction. For example, with the last direction at 0, a reading of 60 stays 0 while 80
        // becomes 1.
        final int INVALID = 0;
        final int VALID = 1;
        final int ACCURACY_LEVEL = 20;
        int accuracyChecker = VALID;
        switch (this.lastDirection) {
            case ORIENTATION_PORTRAIT_UP:
                if (orientation < 90 - ACCURACY_LEVEL || orientation > 90 * 3
                        + ACCURACY_LEVEL) {
                    accuracyChecker = INVALID;
                }
                break;

            case ORIENTATION_LANDSCAPE_RIGHT:
                // From landscape-right (1), readings strictly between 20 and 160 keep direction 1.
                if (orientation > 0 + ACCURACY_LEVEL && orientation < 90 * 2
                        - ACCURACY_LEVEL) {
                    accuracyChecker = INVALID;
                }
                break;

            case ORIENTATION_PORTRAIT_DOWN:
                // From portrait-down (2), readings strictly between 110 and 250 keep direction 2.
                if (orientation > 90 + ACCURACY_LEVEL && orientation < 90 * 3
                        - ACCURACY_LEVEL) {
                    accuracyChecker = INVALID;
                }
                break;

            case ORIENTATION_LANDSCAPE_LEFT:
                // From landscape-left (3), readings strictly between 200 and 340 keep direction 3.
                if (orientation < 90 * 4 - ACCURACY_LEVEL && orientation > 90 * 2
                        + ACCURACY_LEVEL) {
                    accuracyChecker = INVALID;
                }
                break;

            default:
                // no known last direction, always compute a new one
                accuracyChecker = VALID;
        }

        if (accuracyChecker == INVALID) {
            return this.lastDirection;
        }

        int direction = this.lastDirection;

        // Buckets: [45,135) gives 1, [135,225) gives 2, [225,315) gives 3, and [0,45) or [315,360]
        // gives 0. Only readings above 360 reach the -1 branch.
        if (orientation >= 45
                && (orientation < 315 || orientation > 360)) {
            if (orientation < 135) {
                direction = ORIENTATION_LANDSCAPE_RIGHT;
            } else if (orientation < 225) {
                direction = ORIENTATION_PORTRAIT_DOWN;
            } else if (orientation < 315) {
                direction = ORIENTATION_LANDSCAPE_LEFT;
            } else {
                direction = ORIENTATION_UNKNOWN;
            }
        } else {
            direction = ORIENTATION_PORTRAIT_UP;
        }

        return direction;
    }


    /**
     * calculate the local display orientation according to device orientation
     * and screen orientation.
     * looks up the matching row of the matrix to find the rotation to display.
     *
     */
    private int calLocalDisplayRotation(int[][] matrix,
                                        int deviceDirection, int screenOrientation) {
        // Rows are scanned in order and the first matching (direction, window rotation) pair wins;
        // a row without exactly three entries ends the search with 0.
        for (int i = 0; i < matrix.length; ++i) {
            if (matrix[i].length != 3) {
                Log.e("HRTCEngine", "internal error, "
                        + "local display rotation table is not correctly set!");
                return 0;
            }

            if (deviceDirection == matrix[i][0]
                    && screenOrientation == matrix[i][1]) {
                return matrix[i][2];
            }
        }

        // No matching row also yields 0, with the inputs logged.
        Log.e("HRTCEngine", "no suitable display rotation found! " + "deviceDirection:"
                        + deviceDirection + ", viewRotation:"
                        + screenOrientation);
        return 0;
    }

    private int getCameraRotation(int deviceDirectory) {
        int rotationMode = 0;
        /*
         * set the rotation accordingly after determining the rotation mode of
         * the video currently
         */
        switch (deviceDirectory) {
            // Portrait-up gives 1 for a non-front camera and 3 for the front one; portrait-down
            // reverses these.
            case ORIENTATION_PORTRAIT_UP:
                rotationMode = !isFrontCamera() ? 1 : 3;
                break;

            case ORIENTATION_PORTRAIT_DOWN:
                rotationMode = !isFrontCamera() ? 3 : 1;
                break;

            case ORIENTATION_LANDSCAPE_LEFT:
                rotationMode = 0;
                break;

            case ORIENTATION_LANDSCAPE_RIGHT:
                rotationMode = 2;
                break;

            // Direction -1 or any other code gives camera rotation 0.
            default:
                Log.e("HRTCEngine", "layout direct not supported:"
                        + deviceDirectory);
                rotationMode = 0;
                break;
        }
        return rotationMode;

    }

    private int getLocalDisplayRotation(int deviceDirectory,
                                        int displayRotation) {
        /*
         * obtain the layout value after determining the rotation mode of
         * the video currently
         */
        int rotation = 0;
        // The layout mode set by setLayoutDirect picks the table, and the table then maps
        // direction and window rotation to the display rotation.
        switch (layoutDirect) {
            case HRTC_ORIENTATION_MODE_LANDSCAPE:
                rotation = calLocalDisplayRotation(LANDSCAPETABLE, deviceDirectory,
                        displayRotation);
                break;

            case HRTC_ORIENTATION_MODE_PORTRAIT:
                rotation = calLocalDisplayRotation(PORTRAITTABLE, deviceDirectory,
                        displayRotation);
                break;

            case HRTC_ORIENTATION_MODE_SENSOR:
                rotation = calLocalDisplayRotation(SENSORTABLE, deviceDirectory,
                        displayRotation);
                break;

            case HRTC_ORIENTATION_MODE_SENSOR_LANDSCAPE:
                rotation = calLocalDisplayRotation(SENSORLANDSCAPETABLE, deviceDirectory,
                        displayRotation);
                break;

            default:
                rotation = 0;
                Log.e("HRTCEngine", "layout direct not supported:" + layoutDirect);
                break;
        }
        return rotation;

    }

    private boolean isLayoutPortrait() {
        return layoutDirect == HRTCEnums.HRTCOrientationMode.HRTC_ORIENTATION_MODE_PORTRAIT;
    }

    private boolean isFrontCamera() {
        return FRONT_CAMERA == this.curCameraIndex;
    }

    private native int jniSwitchCamera(int cameraIndex, int cameraRotation,
                                       int wndType, int localRotation);

    public int getCurCameraIndex() {
        return curCameraIndex;
    }

    /**
     * No bounds check here and no native update; switchCamera keeps the index in range and
     * triggers the update itself.
     */
    public void setCurCameraIndex(int curCameraIndex) {
        this.curCameraIndex = curCameraIndex;
    }
}
