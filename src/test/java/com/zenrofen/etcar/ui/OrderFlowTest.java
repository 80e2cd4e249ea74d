/*
 * Order tests run on OrderFlowBase, each starting on duty, with the passenger's actions sent
 * through admin calls. Countdowns are fast-forwarded by sending MainActivity's handler messages
 * directly and then idling the looper: 1001 ticks the 60 s offer and 1002 ticks the pickup wait
 * timer. The tests read server order statuses to follow progress: 2 after accepting, 4 at pickup,
 * 5 on the trip, 6 on arrival, 9 once paid, and 7 when cancelled.
 */
package com.zenrofen.etcar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNavi;
import com.zenrofen.etcar.Host;
import com.zenrofen.etcar.R;
import com.zenrofen.etcar.ui.activity.GpsNaviActivity;
import com.zenrofen.etcar.ui.view.LoadingDialog;
import com.zenrofen.etcar.utils.DownloadUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * Jobs J15 to J22: an order taken all the way through MainActivity and GpsNaviActivity against
 * the stub server, with the passenger's side played by its admin calls.
 */
public class OrderFlowTest extends OrderFlowBase {
    @Test
    public void j15_newOrderPanelCountdownMarkersAndRoute() {
        newOrder();
        assertTrue(text(R.id.tv_title2).startsWith("普通快车订单 "));
        // 5200 m shows as 5 km and 900 s as 15 minutes, the phone number shows only 5678, and the
        // price is 25.5.
        assertEquals("¥ 25.5元", text(R.id.tv_price2));
        assertEquals("尾号5678", text(R.id.tv_user_phone));
        assertEquals("订单行程5公里  约需15分钟", text(R.id.tv_distance2));
        assertEquals("终点：深圳湾公园", text(R.id.tv_end_address2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_get_order).getVisibility());
        // The offer countdown must have started ticking down from 60.
        Host.waitFor(() -> Integer.parseInt(text(R.id.tv_end_time)) < 60);
        AMap map = main.aMap;
        Host.waitFor(() -> !map.getPolylines().isEmpty());
        assertTrue(map.getMapScreenMarkers().size() >= 2);
        // A loading dialog must have been shown at some point, and none may still be showing once
        // the route is drawn.
        boolean loadingShown = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            loadingShown |= dialog instanceof LoadingDialog;
            assertFalse(dialog instanceof LoadingDialog && dialog.isShowing());
        }
        assertTrue(loadingShown);
    }

    @Test
    public void j15_declinedOrderIsNotOfferedAgain() {
        newOrder();
        main.findViewById(R.id.tv_no_get).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home).getVisibility());
        // After 2.5 s, longer than the 2 s poll, the declined order must not have been offered
        // again.
        Host.settle(2500);
        assertEquals(View.GONE, main.findViewById(R.id.ll_details).getVisibility());
    }

    @Test
    public void j15_unansweredOrderExpiresAfterSixtySeconds() {
        newOrder();
        // Sixty 1001 ticks use up the offer's 60 seconds, which returns the screen to the home
        // panel.
        for (int i = 0; i < 60; i++) {
            main.handler.sendEmptyMessage(1001);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home).getVisibility());
        Host.settle(2500);
        assertEquals(View.GONE, main.findViewById(R.id.ll_details).getVisibility());
    }

    @Test
    public void j15_orderConfirmedForAnotherDriverIsLost() {
        String sn = newOrder();
        accept();
        // Waits for the server to record the acceptance, then resumes the activity that accept
        // paused.
        Host.waitFor(() -> order(sn).get("status").getAsInt() == 2);
        controller.resume();
        // Confirming the car for driver 2 gives the order to another driver, which is expected to
        // show the lost-order toast.
        Host.admin("orders/" + sn + "/confirm_car", "driver_id", "2");
        Host.waitFor(() -> ShadowToast.showedToast("抢单失败"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home).getVisibility());
    }

    @Test
    public void j16_to_j21_oneOrderAllTheWay() {
        String sn = newOrder();
        Intent toPickup = accept();
        Host.waitFor(() -> wsLog().contains("in 1 DRIVER_ACCEPT_ORDER"));
        assertEquals(2, order(sn).get("status").getAsInt());
        // The pickup navigation targets the order's start latitude, 22.61, and plays no ad.
        assertEquals(22.61, toPickup.getDoubleExtra("end_lat", 0), 1e-9);
        assertFalse(toPickup.getBooleanExtra("isPlayAd", true));

        drive(toPickup);
        Host.waitFor(() -> order(sn).get("status").getAsInt() == 4);
        Host.waitFor(() -> "到达乘车点，请等候乘客上车".equals(spoken()));
        // The timer starting at 04:5x means the 5-minute pickup wait has just begun, so cancelling
        // now must leave the status at 4.
        Host.waitFor(() -> text(R.id.tv_cancel_order).startsWith("计时：04:5"));
        main.findViewById(R.id.tv_cancel_order).performClick();
        assertEquals(4, order(sn).get("status").getAsInt());

        Host.admin("orders/" + sn + "/confirm_boarding");
        Host.waitFor(() -> "乘客已确认上车".equals(spoken()));
        Host.waitFor(() -> text(R.id.tv_new_order_tips).equals("乘客已上车"));
        slide(main.findViewById(R.id.slide_view_drag_helper));
        Intent toDestination = nextNavigation();
        assertEquals(5, order(sn).get("status").getAsInt());
        // The trip navigation carries status 5, targets the destination latitude 22.52 and plays
        // the ad.
        assertEquals(5, toDestination.getIntExtra("status", 0));
        assertEquals(22.52, toDestination.getDoubleExtra("end_lat", 0), 1e-9);
        assertTrue(toDestination.getBooleanExtra("isPlayAd", false));
        // nextNavigation does not pause the way accept does, so the pause is done here before
        // drive resumes it.
        controller.pause();

        drive(toDestination);
        Host.waitFor(() -> main.findViewById(R.id.rl_pay).getVisibility() == View.VISIBLE);
        assertEquals(6, order(sn).get("status").getAsInt());
        assertEquals("25.5", text(R.id.tv_price_pay));
        assertEquals("", text(R.id.edit_road_price));
        ((EditText) main.findViewById(R.id.edit_road_price)).setText("5");
        ((EditText) main.findViewById(R.id.edit_clean_fee)).setText("2");
        slide(main.findViewById(R.id.slide_view_drag_helper_pay));
        Host.waitFor(() -> main.findViewById(R.id.rl_comment).getVisibility() == View.VISIBLE);
        // The payment adds the entered fees: 25.5 + 5 road + 2 clean = 32.5, which becomes the
        // day's earnings.
        assertEquals("32.5", text(R.id.tv_price_comment));
        assertEquals(9, order(sn).get("status").getAsInt());

        main.findViewById(R.id.tv_continue).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home).getVisibility());
        Host.waitFor(() -> text(R.id.tv_today_money).equals("32.50"));
        assertEquals("1", text(R.id.tv_order_num));
        assertEquals(32.5, driver().get("money").getAsDouble(), 1e-9);
    }

    @Test
    public void j17_navigationReturnsFourAtPickupSixAtDestinationWithTheTripsAdAndNothingWhenLeft() {
        // The location fix starts the ad download; the trip ad is expected once ad1.mp4 exists.
        Host.fix(22.6, 114.0);
        Host.waitFor(() -> new File(DownloadUtils.mSavePath + "ad1.mp4").exists());
        Intent toDestination = startTrip();
        controller.pause();
        GpsNaviActivity navi = Robolectric.buildActivity(GpsNaviActivity.class, toDestination).setup().get();
        ImageView ad = navi.findViewById(R.id.iv_navi_ad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        Host.waitFor(() -> ad.getDrawable() != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(AMapNavi.DRIVE_TIME_MS));
        // Reaching the destination returns new_status 6.
        assertEquals(6, shadowOf(navi).getResultIntent().getIntExtra("new_status", 0));

        // The same intent marked as status 3 without an ad acts as the pickup leg, which returns
        // 4.
        Intent toPickup = new Intent(toDestination).putExtra("status", 3).putExtra("isPlayAd", false);
        navi = Robolectric.buildActivity(GpsNaviActivity.class, toPickup).setup().get();
        assertEquals(View.GONE, navi.findViewById(R.id.iv_navi_ad).getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(AMapNavi.DRIVE_TIME_MS));
        assertEquals(4, shadowOf(navi).getResultIntent().getIntExtra("new_status", 0));

        // Leaving by back and destroying the screen before the drive time ends must set no result.
        ActivityController<GpsNaviActivity> left = Robolectric.buildActivity(GpsNaviActivity.class, toPickup).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(AMapNavi.DRIVE_TIME_MS));
        assertNull(shadowOf(left.get()).getResultIntent());
    }

    @Test
    public void j17_passengerCancelDuringNavigationClosesItAndReturnsHome() {
        String sn = newOrder();
        Intent toPickup = accept();
        GpsNaviActivity navi = Robolectric.buildActivity(GpsNaviActivity.class, toPickup).setup().get();
        Host.admin("orders/" + sn + "/cancel");
        // Waits for a showing dialog not owned by MainActivity, which is the navigation screen's
        // cancel dialog.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getOwnerActivity() != main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("乘客已取消订单", ((TextView) dialog.findViewById(R.id.text1)).getText().toString());
        dialog.findViewById(R.id.tv_confirm1).performClick();
        assertTrue(navi.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home).getVisibility());
        assertEquals(7, order(sn).get("status").getAsInt());
    }

    @Test
    public void j18_noFaultCancelAfterFiveMinutesAtPickup() {
        String sn = newOrder();
        drive(accept());
        Host.waitFor(() -> wsLog().contains("in 1 DRIVER_STARTING_POINT"));
        assertTrue(text(R.id.tv_cancel_order).startsWith("计时"));
        // 300 ticks of 1002 use up the 5-minute wait, and the label switches to the no-fault
        // cancel text.
        for (int i = 0; i < 300; i++) {
            main.handler.sendEmptyMessage(1002);
        }
        ShadowLooper.idleMainLooper();
        assertEquals("无责取消", text(R.id.tv_cancel_order));
        main.findViewById(R.id.tv_cancel_order).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("确定无责取消？", ((TextView) tips.findViewById(R.id.tv_content)).getText().toString());
        tips.findViewById(R.id.tv_confirm).performClick();
        Host.waitFor(() -> order(sn).get("status").getAsInt() == 7);
        Host.waitFor(() -> wsLog().contains("in 1 DRIVER_CANCEL_CALL_CAR"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home).getVisibility());
    }

    @Test
    public void j22_passengerCancelShowsTheDialogAndReturnsHome() {
        String sn = newOrder();
        drive(accept());
        Host.waitFor(() -> wsLog().contains("in 1 DRIVER_STARTING_POINT"));
        Host.admin("orders/" + sn + "/cancel");
        // Waits for a dialog that has the text1 view, since other dialogs may be the latest one in
        // the meantime.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text1)) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("乘客已取消订单", ((TextView) dialog.findViewById(R.id.text1)).getText().toString());
        dialog.findViewById(R.id.tv_confirm1).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_details).getVisibility());
        // After 2.5 s the cancelled order must still not come back.
        Host.settle(2500);
        assertEquals(View.GONE, main.findViewById(R.id.ll_details).getVisibility());
    }

    @Test
    public void countdownFormatsShowMinutesAndSeconds() {
        newOrder();
        // Each 1002 tick takes one second off 300: one tick shows 04:59, and 239 more leave 299 −
        // 239 = 60 s, shown as 01:00.
        main.handler.sendEmptyMessage(1002);
        ShadowLooper.idleMainLooper();
        assertEquals("计时：04:59", text(R.id.tv_cancel_order));
        for (int i = 0; i < 239; i++) {
            main.handler.sendEmptyMessage(1002);
        }
        ShadowLooper.idleMainLooper();
        assertEquals("计时：01:00", text(R.id.tv_cancel_order));
    }
}
