/*
 * Checks that a started trip shows the car camera's preview, joins the RTC room whose id is the
 * order's serial number, and that arriving at the destination ends the call and empties the
 * preview. Progress is observed by polling with Host.waitFor: log lines captured by ShadowLog, the
 * renderer's surface table, and the audio manager's in-call flag. A remote user joining is
 * simulated by passing a notify string to the native engine, which must add one more render
 * surface.
 */
package com.zenrofen.etcar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.huawei.media.video.ViERenderer;
import com.huawei.rtc.audiorouter.HWAudioManager;
import com.huawei.rtc.internal.HRTCEngineNativeImpl;
import com.zenrofen.etcar.Host;
import com.zenrofen.etcar.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Job J26: the car camera's video goes into the RTC room named by the order while the trip runs.
 */
public class TripVideoRoomTest extends OrderFlowBase {
    /**
     * Scans every captured log message for the substring; messages without text are skipped.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the renderer indexes 1 to 16 that hold a surface; a surface at any higher index is
     * not counted.
     */
    private static int views() {
        int n = 0;
        for (int i = 1; i <= 16; i++) {
            n += ViERenderer.getSurfaceFromIndex(i) != null ? 1 : 0;
        }
        return n;
    }

    @Test
    public void j26_tripJoinsTheOrdersRoomWithTheCameraAndLeavesOnArrival() throws Exception {
        android.content.Intent toDestination = startTrip();
        String sn = toDestination.getStringExtra("order_sn");
        controller.pause();

        FrameLayout preview = main.findViewById(R.id.camera_preview);
        Host.waitFor(() -> preview.getChildCount() == 1);
        Host.waitFor(() -> logged("onJoinRoomSuccess: " + sn));
        assertTrue(HWAudioManager.getInstance().getInCall());
        SurfaceView local = (SurfaceView) preview.getChildAt(0);
        // The local preview must be registered with the renderer under a positive index.
        assertTrue(ViERenderer.getIndexOfSurface(local) > 0);
        Host.waitFor(() -> logged("ShareYUVUpdated") || org.robolectric.shadows.ShadowToast.showedToast("ShareYUVUpdated"));

        // The baseline is taken before the notification, so the wait below expects exactly one
        // more surface, e.g. 1 before and 2 after.
        int views = views();
        HRTCEngineNativeImpl.getInstance().processNotifyCallback(5,
                "<handle>1</handle><roomId>" + sn + "</roomId><userId>p1</userId><userName>乘客</userName>");
        Host.waitFor(() -> views() == views + 1);

        drive(toDestination);
        // Waits until the order's status, as the host reports it, reaches 6, then for the call to
        // end.
        Host.waitFor(() -> order(sn).get("status").getAsInt() == 6);
        Host.waitFor(() -> !HWAudioManager.getInstance().getInCall());
        assertEquals(0, preview.getChildCount());
    }
}
