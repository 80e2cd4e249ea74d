/*
 * An abstract base gives each order test a logged-in, on-duty MainActivity on a fixed landscape
 * 1024x600 configuration. setUp waits for the duty toggle's initial label, clicks it, and then
 * waits until the server records the driver on duty and the label has changed. order, driver and
 * wsLog read the server through the admin "state" call. The order steps chain together as
 * newOrder, accept, drive, slide and nextNavigation, and startTrip runs that whole chain. accept
 * pauses the controller and drive resumes it, imitating MainActivity leaving for navigation and
 * coming back.
 */
package com.zenrofen.etcar.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.google.gson.JsonObject;
import com.zenrofen.etcar.Host;
import com.zenrofen.etcar.R;
import com.zenrofen.etcar.ui.activity.GpsNaviActivity;
import com.zenrofen.etcar.utils.SlideRightViewDragHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

/**
 * A logged-in, on-duty MainActivity against the stub server, with the steps of an order: a new
 * order, accepting it, driving with the navigation screen, sliding a handle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public abstract class OrderFlowBase {
    protected Application app;
    /**
     * Kept so tests can pause and resume MainActivity around the navigation screen.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    @After
    public void tearDown() {
        Host.close();
    }

    @Before
    public void setUp() {
        Host.reset();
        app = RuntimeEnvironment.getApplication();
        controller = Host.loginController();
        main = controller.get();
        // The toggle must show its off-duty label before the click, or the click could hit a
        // screen still loading.
        Host.waitFor(() -> text(R.id.tv_open).equals("开始接单"));
        main.findViewById(R.id.tv_open).performClick();
        // The toggle's own label, or the 2 s poll's once the server has the driver on duty.
        Host.waitFor(() -> driver().get("car_business").getAsInt() == 1
                && (text(R.id.tv_open).equals("休车") || text(R.id.tv_open).equals("持续听单中")));
    }

    protected String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Finds an order by number in the server state with a linear scan, and throws an
     * AssertionError when none matches.
     */
    protected static JsonObject order(String sn) {
        for (com.google.gson.JsonElement o : Host.admin("state").getAsJsonObject().getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("order_sn").getAsString().equals(sn)) {
                return o.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + sn);
    }

    protected static JsonObject driver() {
        // Only the first driver in the server state is read; the tests log in as that driver.
        return Host.admin("state").getAsJsonObject().getAsJsonArray("drivers").get(0).getAsJsonObject();
    }

    protected static String wsLog() {
        // The whole ws_log element as JSON text, which tests search with contains for message
        // lines.
        return Host.admin("state").getAsJsonObject().get("ws_log").toString();
    }

    /**
     * A passenger's order, offered to the on-duty driver; waits for its panel.
     */
    protected String newOrder() {
        // The order is created with fixed values: price 25.5, 5200 m, 900 s and a phone number.
        // OrderFlowTest checks that these show as 5 km, 15 minutes and the last four digits. The
        // method returns once the panel shows the start address.
        String sn = Host.admin("orders", "start_address", "深圳北站", "start_lat", "22.61", "start_lng", "114.03",
                "end_address", "深圳湾公园", "end_lat", "22.52", "end_lng", "113.95", "expect_price", "25.5",
                "expect_distance", "5200", "expect_duration", "900", "phone", "13912345678")
                .getAsJsonObject().get("order_sn").getAsString();
        Host.waitFor(() -> text(R.id.tv_start_address2).equals("起点：深圳北站"));
        return sn;
    }

    /**
     * Accepts the offered order and returns the navigation MainActivity opens.
     */
    protected Intent accept() {
        main.findViewById(R.id.tv_get_order).performClick();
        // The navigation intent is taken before pausing. Each accept must be followed by drive or
        // controller.resume.
        Intent navigation = nextNavigation();
        controller.pause();
        return navigation;
    }

    /**
     * The next navigation MainActivity starts for its result.
     */
    protected Intent nextNavigation() {
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] found = new Intent[1];
        Host.waitFor(() -> {
            ShadowActivity.IntentForResult started;
            // Drains every start-for-result recorded on MainActivity until one with request code
            // 1024 turns up. Any other entry is consumed along the way and cannot be read again.
            while ((started = shadowOf(main).getNextStartedActivityForResult()) != null) {
                if (started.requestCode == 1024) {
                    found[0] = started.intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Runs the navigation screen to arrival and hands its result back to MainActivity.
     */
    protected void drive(Intent navigation) {
        // Advancing the looper by AMapNavi.DRIVE_TIME_MS lets the simulated drive reach its end,
        // after which the screen must be finishing. Its result intent is then passed to
        // MainActivity as RESULT_OK, and the controller resumes.
        GpsNaviActivity navi = Robolectric.buildActivity(GpsNaviActivity.class, navigation).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(AMapNavi.DRIVE_TIME_MS));
        assertTrue(navi.isFinishing());
        shadowOf(main).receiveResult(navigation, Activity.RESULT_OK, shadowOf(navi).getResultIntent());
        controller.resume();
    }

    /**
     * Slides a handle all the way to the right and lets go.
     */
    protected static void slide(SlideRightViewDragHelper slider) {
        // The handle is taken to be the slider's last child, and the gesture starts from its
        // centre.
        View handle = slider.getChildAt(slider.getChildCount() - 1);
        float y = handle.getTop() + handle.getHeight() / 2f;
        float x = handle.getLeft() + handle.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, each shift x by a tenth of the slider's width. With a width of
        // 500 they reach x+50, x+100 and so on up to x+500, followed by the up event at 120 ms.
        for (int i = 1; i <= 10; i++) {
            slider.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    x + i * slider.getWidth() / 10f, y, 0));
        }
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x + slider.getWidth(), y, 0));
    }

    protected static String spoken() {
        // Reads the last text spoken by the most recently created TextToSpeech.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return shadowOf(tts).getLastSpokenText();
    }

    /**
     * Takes a new order to the start of its trip; returns the navigation to the destination.
     */
    protected Intent startTrip() {
        // Offers an order, accepts it, drives to pickup, waits for the arrival message in the ws
        // log, confirms boarding and slides to start the trip.
        String sn = newOrder();
        drive(accept());
        Host.waitFor(() -> wsLog().contains("in 1 DRIVER_STARTING_POINT"));
        Host.admin("orders/" + sn + "/confirm_boarding");
        Host.waitFor(() -> text(R.id.tv_new_order_tips).equals("乘客已上车"));
        slide(main.findViewById(R.id.slide_view_drag_helper));
        return nextNavigation();
    }
}
