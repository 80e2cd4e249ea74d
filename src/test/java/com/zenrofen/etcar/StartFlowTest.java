/*
 * Robolectric tests cover the app's start-up: what the Application registers, the crash handler
 * passing crashes on, the first-run agreement screen, the permission request under code 1001, and
 * the later-run path from the launcher to WelcomeActivity. Every test calls Host.reset before it
 * runs and Host.close after it. The helpers splash and grant stand in for elapsed time and for the
 * user's answer to the permission prompt. Tests call grant only after the screen has asked for
 * permissions, then call splash so the delayed start of the next screen can run.
 */
package com.zenrofen.etcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import com.amap.api.maps.MapsInitializer;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zenrofen.etcar.ui.GuideActivity;
import com.zenrofen.etcar.ui.XieYiActivity;
import com.zenrofen.etcar.ui.activity.WelcomeActivity;
import com.zenrofen.etcar.utils.MyCrashHandler;
import com.zenrofen.etcar.utils.SharedPreferencesHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Jobs J1 to J5 and J27: the application, the launcher, the agreement and the permissions.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * grant answers onRequestPermissionsResult with exactly this array, and the j5 tests grant it
     * in advance to make the request unnecessary, so adding or removing an entry affects both.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private Application app;

    @After
    public void tearDown() {
        Host.close();
    }

    @Before
    public void setUp() {
        Host.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private void splash() {
        // Moves the main looper's clock forward 1.6 s so that delayed posts due within that window
        // run. A screen hand-off scheduled later than this would leave getNextStartedActivity
        // empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    /**
     * Builds one result code per permission, all granted or all denied, and delivers them straight
     * to the activity with request code 1001, the code the tests expect the screens to ask with.
     */
    private static void grant(android.app.Activity activity, boolean granted) {
        int[] results = new int[PERMISSIONS.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // Only on a grant does the shadow application also record the permissions as held, so
        // later permission checks agree with the delivered result; a denial leaves them unheld.
        if (granted) {
            shadowOf((Application) activity.getApplicationContext()).grantPermissions(PERMISSIONS);
        }
        activity.onRequestPermissionsResult(1001, PERMISSIONS, results);
    }

    @Test
    public void j1_applicationRegistersCrashHandlerAndRefreshCreators() {
        // These checks depend on the Application's onCreate having already run when Robolectric
        // set up the test application.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof MyCrashHandler);
        assertTrue(SmartRefreshLayout.sHeaderCreator.createRefreshHeader(app, null) instanceof ClassicsHeader);
        assertNotNull(SmartRefreshLayout.sFooterCreator.createRefreshFooter(app, null));
    }

    @Test
    public void j1_acceptedAgreementInitialisesSdksAtStart() {
        // The privacy flag is cleared first, so finding it true afterwards shows that this
        // onCreate call set it.
        MapsInitializer.privacyAgreed = false;
        // Stores the accepted-agreement marker before onCreate is called a second time by hand.
        SharedPreferencesHelp.getInstance(app).putInt("isFirst", 1);
        app.onCreate();
        assertTrue(TTAdSdk.isInitSuccess());
        assertTrue(MapsInitializer.privacyAgreed);
    }

    @Test
    public void j27_crashHandlerLogsAndHandsOn() {
        AtomicReference<Throwable> handed = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is swapped for one that records what it receives. MyCrashHandler is
        // created only after the swap, and the test expects the same exception object to reach the
        // recording handler.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed.set(e));
        try {
            MyCrashHandler handler = new MyCrashHandler();
            RuntimeException crash = new RuntimeException("boom");
            handler.uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handed.get());
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MyCrashHandler");
            // The newest log entry under this tag must carry the very same throwable instance.
            assertSame(crash, logs.get(logs.size() - 1).throwable);
        } finally {
            // Restores the earlier default handler even when an assertion fails, so later tests
            // still find the app's handler in place.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void j2_firstRunShowsAgreementFromServer() throws Exception {
        // Unlike the j5 tests, nothing stores isFirst before launch, which is the first-run case.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        splash();
        // Once the splash delay has passed, the guide screen is finishing and the agreement screen
        // is the next one started.
        assertTrue(guide.isFinishing());
        XieYiActivity xieYi = Host.next(XieYiActivity.class);
        assertEquals(View.VISIBLE, xieYi.findViewById(R.id.tv_accept).getVisibility());
        assertEquals(View.VISIBLE, xieYi.findViewById(R.id.tv_no).getVisibility());
        String url = shadowOf((WebView) xieYi.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The expected URL is the stub server's web URL with the agreement code appended. Fetching
        // that URL over HTTP shows the server really serves it, and the page it returns echoes the
        // code.
        assertEquals(Host.server().webUrl() + "code=car_agreement", url);
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(page.contains("code=car_agreement"));
    }

    @Test
    public void j3_acceptInitialisesAndRequestsPermissionsThenWelcome() {
        XieYiActivity xieYi = Robolectric.buildActivity(XieYiActivity.class).setup().get();
        // Accepting is expected to do three things: store isFirst = 1, initialise the ad SDK, and
        // request permissions with code 1001.
        xieYi.findViewById(R.id.tv_accept).performClick();
        assertEquals(1, SharedPreferencesHelp.getInstance(app).getInt("isFirst"));
        assertTrue(TTAdSdk.isInitSuccess());
        assertEquals(1001, shadowOf(xieYi).getLastRequestedPermission().requestCode);
        // All permissions are granted, then the splash delay passes, and only then is
        // WelcomeActivity expected.
        grant(xieYi, true);
        splash();
        assertTrue(xieYi.isFinishing());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j3_deniedPermissionLeadsToSettingsAndAsksAgainOnReturn() {
        // The controller is kept so the activity can later be paused and resumed to imitate a
        // return from the settings screen.
        org.robolectric.android.controller.ActivityController<XieYiActivity> controller =
                Robolectric.buildActivity(XieYiActivity.class).setup();
        XieYiActivity xieYi = controller.get();
        xieYi.findViewById(R.id.tv_accept).performClick();
        grant(xieYi, false);
        // Denying permissions is expected to show an AlertDialog whose positive button leads to
        // the app's system settings.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clears started activities so that the next one read is the one the positive button
        // started.
        shadowOf(app).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before its result is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Keeps the last request object. After pause and resume there must be a different object
        // with the same code, which proves a fresh request was made on return.
        Object first = shadowOf(xieYi).getLastRequestedPermission();
        controller.pause().resume();
        assertTrue(first != shadowOf(xieYi).getLastRequestedPermission());
        assertEquals(1001, shadowOf(xieYi).getLastRequestedPermission().requestCode);
    }

    @Test
    public void j3_deniedPermissionDialogQuitButtonFinishes() {
        XieYiActivity xieYi = Robolectric.buildActivity(XieYiActivity.class).setup().get();
        xieYi.findViewById(R.id.tv_accept).performClick();
        grant(xieYi, false);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets the dismissal work posted by the negative button run before checking that the
        // screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(xieYi.isFinishing());
    }

    @Test
    public void j4_refuseDialogNextClosesAndExitFinishes() {
        XieYiActivity xieYi = Robolectric.buildActivity(XieYiActivity.class).setup().get();
        // Refusing opens a custom dialog, not an AlertDialog, so it is read through ShadowDialog.
        xieYi.findViewById(R.id.tv_no).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("若你不同意本隐私政策,很遗憾我们将无法为您服务",
                ((android.widget.TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The tv_next button only dismisses the dialog and leaves the agreement screen open.
        // Refusing again and pressing tv_exit is what finishes it.
        dialog.findViewById(R.id.tv_next).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(xieYi.isFinishing());
        xieYi.findViewById(R.id.tv_no).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit).performClick();
        assertTrue(xieYi.isFinishing());
    }

    @Test
    public void j5_laterRunRequestsPermissionsThenWelcome() {
        // isFirst = 1 marks a later run. The guide screen then requests permissions itself, with
        // no agreement screen in between.
        SharedPreferencesHelp.getInstance(app).putInt("isFirst", 1);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(1001, shadowOf(guide).getLastRequestedPermission().requestCode);
        grant(guide, true);
        splash();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j5_allPermissionsHeldSkipsTheRequest() {
        SharedPreferencesHelp.getInstance(app).putInt("isFirst", 1);
        // With every permission already held, no request is recorded at all, yet the start still
        // reaches WelcomeActivity after the splash delay.
        shadowOf(app).grantPermissions(PERMISSIONS);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(null, shadowOf(guide).getLastRequestedPermission());
        splash();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
