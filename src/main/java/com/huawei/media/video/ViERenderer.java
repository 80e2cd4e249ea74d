package com.huawei.media.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;

/**
 * The render slots native code draws into: a view is registered once and named by its slot.
 * Slot 0 means "no view", so real slots run from 1 to MAX_SLOTS.
 */
public class ViERenderer {
    static final int MAX_SLOTS = 16;
    private static final SurfaceView[] SLOTS = new SurfaceView[MAX_SLOTS + 1];

    public static SurfaceView createRenderer(Context context, boolean useOpenGL) {
        return new GLSurfaceView(context);
    }

    /**
     * The view's slot, taking the lowest free one for a new view; -1 when all are taken.
     */
    public static synchronized int getIndexOfSurface(SurfaceView view) {
        int free = -1;
        for (int i = 1; i <= MAX_SLOTS; i++) {
            if (SLOTS[i] == view) {
                return i;
            }
            if (SLOTS[i] == null && free == -1) {
                free = i;
            }
        }
        if (free != -1) {
            SLOTS[free] = view;
        }
        return free;
    }

    /**
     * The view in a slot, for native code; null for a free slot or an index out of range.
     */
    public static synchronized SurfaceView getSurfaceFromIndex(int index) {
        return index > 0 && index <= MAX_SLOTS ? SLOTS[index] : null;
    }

    public static synchronized void setSurfaceNullFromIndex(int index) {
        if (index > 0 && index <= MAX_SLOTS) {
            SLOTS[index] = null;
        }
    }

    public static synchronized void clearSurfaceList() {
        for (int i = 0; i <= MAX_SLOTS; i++) {
            SLOTS[i] = null;
        }
    }
}
