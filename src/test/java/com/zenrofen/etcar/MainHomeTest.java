/*
 * Logs driver 1 in through Host in each test, then drives MainActivity's home screen by clicks,
 * pushed broadcasts and location fixes, checking both the labels on screen and the driver record
 * the stub server keeps. Requests answer on background threads, so checks that depend on them go
 * through Host.waitFor, which steps the main looper and polls until the condition holds. setUp
 * resets the server and the app's singletons, and tearDown closes every launched screen, so that
 * no test sees another's state. Ringtone plays are counted through the RecordingRingtone shadow.
 */
package com.zenrofen.etcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.gson.JsonObject;
import com.zenrofen.etcar.stubserver.StubServer;
import com.zenrofen.etcar.ui.MainActivity;
import com.zenrofen.etcar.ui.XieYiActivity;
import com.zenrofen.etcar.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Jobs J10 to J14 and J24: MainActivity's home screen as the QR login opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", shadows = RecordingRingtone.class)
public class MainHomeTest {
    private StubServer server;
    private Application app;

    @After
    public void tearDown() {
        // As an @After method this runs even when the test fails, so a failed test's screens are
        // still closed.
        Host.close();
    }

    @Before
    public void setUp() {
        server = Host.reset();
        app = RuntimeEnvironment.getApplication();
        // The count is static and outlives a test; without zeroing it, a ring from an earlier test
        // would satisfy played == 1.
        RecordingRingtone.played = 0;
        // The host's media: the notification sound the new-order ring opens.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(app, android.provider.Settings.System.DEFAULT_NOTIFICATION_URI),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Takes the first driver in the server's admin state, which these tests treat as driver 1, the
     * one Host.login logs in.
     */
    static JsonObject driver() {
        return Host.admin("state").getAsJsonObject().getAsJsonArray("drivers").get(0).getAsJsonObject();
    }

    @Test
    public void j10_driverCardAndDutyPanelFromTheServer() {
        MainActivity main = Host.login();
        // The match is exact, including the trailing space after the name.
        assertEquals("张师傅 ", text(main, R.id.tv_name_ad));
        assertEquals("粤B12345", text(main, R.id.tv_car_num_ad));
        assertEquals("128 单 好评率 4.9", text(main, R.id.tv_msg_ad));
        // The duty panel's labels fill in after later requests answer, so this waits rather than
        // asserts.
        Host.waitFor(() -> text(main, R.id.tv_open).equals("开始接单"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_init_page).getVisibility());
        assertEquals("0", text(main, R.id.tv_online_time));
        assertEquals("分钟", text(main, R.id.tv_hour));
        assertEquals("0.00", text(main, R.id.tv_today_money));
        assertEquals("0", text(main, R.id.tv_order_num));
        assertEquals("自动接单", text(main, R.id.tv_auto));
    }

    @Test
    public void j10_onlineTimeOfHoursShowsTheHourLabel() {
        // 185 minutes is 3 hours and 5 minutes; the screen is expected to show "3" with "小时".
        Host.admin("drivers", "id", "1", "online_minutes", "185");
        MainActivity main = Host.login();
        Host.waitFor(() -> text(main, R.id.tv_hour).equals("小时"));
        assertEquals("3", text(main, R.id.tv_online_time));
    }

    @Test
    public void j11_dutyToggleAsksOnlyBeforeGoingOff() {
        MainActivity main = Host.login();
        Host.waitFor(() -> text(main, R.id.tv_open).equals("开始接单"));
        main.findViewById(R.id.tv_open).performClick();
        // car_business is read back from the server and turns 1 once the server has the driver on
        // duty.
        Host.waitFor(() -> driver().get("car_business").getAsInt() == 1);
        Host.waitFor(() -> text(main, R.id.tv_open).equals("持续听单中"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_search_order).getVisibility());

        // A second click while on duty opens the confirm dialog instead of going straight off
        // duty.
        main.findViewById(R.id.tv_open).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("确定休车？", ((TextView) tips.findViewById(R.id.tv_content)).getText().toString());
        // Still 1 while the dialog is open: nothing reaches the server until tv_confirm is
        // clicked.
        assertEquals(1, driver().get("car_business").getAsInt());
        tips.findViewById(R.id.tv_confirm).performClick();
        Host.waitFor(() -> driver().get("car_business").getAsInt() == 0);
        Host.waitFor(() -> text(main, R.id.tv_open).equals("开始听单") || text(main, R.id.tv_open).equals("开始接单"));
    }

    @Test
    public void j11_autoAcceptToggles() {
        MainActivity main = Host.login();
        Host.waitFor(() -> text(main, R.id.tv_auto).equals("自动接单"));
        main.findViewById(R.id.tv_auto).performClick();
        // Server state and label are checked in one condition, so the wait needs both to agree.
        Host.waitFor(() -> driver().get("listening_status").getAsInt() == 1 && text(main, R.id.tv_auto).equals("取消自动接单"));
        main.findViewById(R.id.tv_auto).performClick();
        Host.waitFor(() -> driver().get("listening_status").getAsInt() == 0 && text(main, R.id.tv_auto).equals("自动接单"));
    }

    @Test
    public void j12_noticeBottomGifAndExpressAd() {
        MainActivity main = Host.login();
        Host.waitFor(() -> text(main, R.id.tv_notice).equals("欢迎使用ET出行车机端，安全驾驶，文明服务"));
        // Glide decodes a GIF into a GifDrawable, so the drawable's type shows that the banner
        // loaded as an animation.
        Host.waitFor(() -> ((ImageView) main.findViewById(R.id.iv_banner)).getDrawable() instanceof GifDrawable);
        FrameLayout ad = main.findViewById(R.id.frame_layout_ad);
        Host.waitFor(() -> ad.getChildCount() == 1);
        View rendered = ad.getChildAt(0);
        float density = main.getResources().getDisplayMetrics().density;
        int adWidth = main.findViewById(R.id.rl_ad).getWidth();
        // rl_ad's width goes to dp through px2dp and back to pixels by density, and the tolerance
        // of one density allows for rounding; at mdpi, density 1.0, 300 px gives 300 dp and then
        // 300 px again.
        assertEquals(main.px2dp(adWidth) * density, rendered.getLayoutParams().width, density);
    }

    @Test
    public void j13_locationFixesGoOverTheSocketAndLocateRecentres() {
        MainActivity main = Host.login();
        // One socket for driver 1 must be open, because the position is checked as a websocket
        // message.
        Host.waitFor(() -> server.socketsOf(1) == 1);
        Host.fix(22.55, 114.06);
        Host.waitFor(() -> driver().get("lat").getAsDouble() == 22.55);
        assertEquals(22.55, Constant.lat, 1e-9);
        // ws_log records the DRIVER_POSITION message coming in from driver 1.
        assertTrue(Host.admin("state").getAsJsonObject().get("ws_log").toString().contains("in 1 DRIVER_POSITION"));
        MapView map = main.findViewById(R.id.mapView);
        // The camera is moved to 0, 0 first so that recentring on the location fix can be seen.
        map.getMap().moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLng(new com.amap.api.maps.model.LatLng(0, 0)));
        main.findViewById(R.id.card_location).performClick();
        assertEquals(22.55, map.getMap().getCamera().target.latitude, 1e-9);
        assertEquals(114.06, map.getMap().getCamera().target.longitude, 1e-9);

        // After the screens close and the looper runs 3 s of simulated time, a new location fix at
        // 23.0 must leave Constant.lat at 22.55, which shows that location updates stopped with
        // the screen.
        Host.close();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Host.fix(23.0, 113.0);
        Host.settle(100);
        assertEquals(22.55, Constant.lat, 1e-9);
    }

    @Test
    public void j14_pushedNewOrderRingsAndOpensIt() {
        MainActivity main = Host.login();
        Host.waitFor(() -> text(main, R.id.tv_open).equals("开始接单"));
        // The push needs the driver on duty and the socket open, and both are waited for before
        // the order is made.
        main.findViewById(R.id.tv_open).performClick();
        Host.waitFor(() -> driver().get("car_business").getAsInt() == 1);
        Host.waitFor(() -> server.socketsOf(1) == 1);
        // The order is made through the admin API; the ring and the details that follow come from
        // its push.
        Host.admin("orders", "start_address", "深圳北站", "end_address", "深圳湾公园");
        // Exactly one ring, because setUp zeroed the count.
        Host.waitFor(() -> RecordingRingtone.played == 1);
        Host.waitFor(() -> main.findViewById(R.id.ll_details).getVisibility() == View.VISIBLE);
        Host.waitFor(() -> text(main, R.id.tv_start_address2).equals("起点：深圳北站"));
        main.findViewById(R.id.tv_no_get).performClick();
    }

    @Test
    public void j14_receiverDropsMessagesWithoutCode200OrDataAndSpeaksAChange() {
        MainActivity main = Host.login();
        Intent bad = new Intent("com.xch.servicecallback.content")
                .putExtra("message", "{\"event\":\"CALL_A_CAR\",\"code\":500,\"data\":{}}");
        app.sendBroadcast(bad);
        // The first message has code 500, and this one has code 200 but no data; settle gives both
        // of them real time, and played still at 0 shows that neither rang.
        app.sendBroadcast(new Intent("com.xch.servicecallback.content").putExtra("message", "{\"event\":\"CALL_A_CAR\",\"code\":200}"));
        Host.settle(200);
        assertEquals(0, RecordingRingtone.played);
        // CHANGE_CAR with code 200 and data is expected to show a toast and speak the same text.
        app.sendBroadcast(new Intent("com.xch.servicecallback.content")
                .putExtra("message", "{\"event\":\"CHANGE_CAR\",\"code\":200,\"data\":{\"order_sn\":\"x\"}}"));
        Host.settle(200);
        assertEquals("乘客已取消该订单", ShadowToast.getTextOfLatestToast());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("乘客已取消该订单", shadowOf(tts).getLastSpokenText());
        main.finish();
    }

    @Test
    public void j24_logoOpensTheAgreementWithoutButtons() {
        MainActivity main = Host.login();
        main.findViewById(R.id.iv_logo).performClick();
        // getBooleanExtra defaults to true, so a missing extra fails the check just as a true one
        // does.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertFalse(intent.getBooleanExtra("showAgreeBtn", true));
        // Built directly rather than through Host.launch, so Host.close does not take this screen
        // down.
        XieYiActivity xieYi = Robolectric.buildActivity(XieYiActivity.class, intent).setup().get();
        assertEquals(View.GONE, xieYi.findViewById(R.id.tv_accept).getVisibility());
        assertEquals(View.GONE, xieYi.findViewById(R.id.tv_no).getVisibility());
    }

    @Test
    public void j24_backKeyWarnsFirstAndIsBlockedDuringAnOrder() {
        MainActivity main = Host.login();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first press only warns, and the activity keeps running.
        assertFalse(main.isFinishing());
        // The views are switched by hand to put the screen in its in-order state without a real
        // order.
        main.findViewById(R.id.ll_home).setVisibility(View.GONE);
        main.findViewById(R.id.ll_details).setVisibility(View.VISIBLE);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // settle runs the looper before the latest toast is read.
        Host.settle(100);
        assertEquals("订单进行中...", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.rl_back_details).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.ll_details).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home).getVisibility());
    }
}
