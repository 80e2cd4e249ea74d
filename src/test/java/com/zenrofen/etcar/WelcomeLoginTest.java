/*
 * Robolectric tests check WelcomeActivity and QRCodeActivity against the stub server that
 * Host.reset returns. Each test shapes the server through Host.admin, either before launch
 * (version, ads) or while the screen runs (QR decisions). Results arrive asynchronously, so the
 * tests poll with Host.waitFor instead of asserting straight away. The QR tests read the current
 * key through the admin "qr/latest" call, and a changed key shows the screen fetched a new one.
 * The last test checks the shared NetworkObserver rule: code 200 reaches onSuccess, while any
 * other code shows the server's message as a toast.
 */
package com.zenrofen.etcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenrofen.etcar.network.bean.UserBean;
import com.zenrofen.etcar.stubserver.StubServer;
import com.zenrofen.etcar.ui.activity.CameraActivity;
import com.zenrofen.etcar.ui.activity.QRCodeActivity;
import com.zenrofen.etcar.ui.activity.WelcomeActivity;
import com.zenrofen.etcar.utils.Constant;
import com.zenrofen.etcar.utils.SharedPreferencesHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Set;

/**
 * Jobs J6 to J9: the version check, the login ad, and the QR login against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeLoginTest {
    private Application app;
    /**
     * This is the server instance Host.reset returns. Tests use it to build expected URLs from its
     * base URL.
     */
    private StubServer server;

    @After
    public void tearDown() {
        Host.close();
    }

    @Before
    public void setUp() {
        server = Host.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the uuid_key of the most recently issued QR key. The refusal tests compare it before
     * and after a refusal.
     */
    private static String latestKey() {
        return Host.admin("qr/latest").getAsJsonObject().get("uuid_key").getAsString();
    }

    @Test
    public void j6_newerVersionOffersUpdateAndDownloadsTheApk() {
        // With version_code 5 an update dialog is expected, while j6_sameVersionOffersNothing uses
        // 1 and expects none. The downloaded file name is built from this code, giving
        // etcar_5.apk.
        Host.admin("config", "version",
                "{\"version_code\":5,\"version_number\":\"2.0.0\",\"download_url\":\"etcar.apk\",\"version_type\":0}");
        Host.launch(WelcomeActivity.class, null);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("2.0.0"));
        // Confirming starts the download. The test waits for an ACTION_VIEW intent carrying the
        // APK MIME type, and the file in the app's files directory must not be empty.
        dialog.findViewById(R.id.tv_confirm).performClick();
        Host.waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        assertTrue(new File(app.getFilesDir(), "etcar_5.apk").length() > 0);
    }

    @Test
    public void j6_sameVersionOffersNothing() {
        Host.admin("config", "version",
                "{\"version_code\":1,\"version_number\":\"1.0\",\"download_url\":\"etcar.apk\",\"version_type\":0}");
        Host.launch(WelcomeActivity.class, null);
        // After one second any dialog that was shown must be a LoadingDialog that is already
        // hidden, so no update dialog ever appeared.
        Host.settle(1000);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(dialog instanceof com.zenrofen.etcar.ui.view.LoadingDialog);
            assertTrue(!dialog.isShowing());
        }
    }

    @Test
    public void j7_locationFixLoadsAndCachesTheLoginAd() {
        WelcomeActivity welcome = Host.launch(WelcomeActivity.class, null).get();
        // The location fix is what triggers the login ad request. Its image URL is cached under
        // welcomeImg, and Constant.lat takes the fix's latitude.
        Host.fix(22.5431, 114.0579);
        Host.waitFor(() -> SharedPreferencesHelp.getInstance(app).getString("welcomeImg") != null);
        assertEquals(server.baseUrl() + "static/login.png", SharedPreferencesHelp.getInstance(app).getString("welcomeImg"));
        assertEquals(22.5431, Constant.lat, 1e-9);
        Host.waitFor(() -> ((ImageView) welcome.findViewById(R.id.image)).getDrawable() != null);
    }

    @Test
    public void j7_emptyAdListFallsBackToTheCachedImage() {
        String cached = server.baseUrl() + "static/ad1.png";
        SharedPreferencesHelp.getInstance(app).putString("welcomeImg", cached);
        // An empty car_login list leaves the cached welcomeImg unchanged, and the screen still
        // shows an image, loaded from the cached URL.
        Host.admin("config", "ads", "{\"car_login\":[]}");
        WelcomeActivity welcome = Host.launch(WelcomeActivity.class, null).get();
        Host.fix(22.5431, 114.0579);
        Host.waitFor(() -> ((ImageView) welcome.findViewById(R.id.image)).getDrawable() != null);
        assertEquals(cached, SharedPreferencesHelp.getInstance(app).getString("welcomeImg"));
    }

    @Test
    public void j8_loginButtonOpensTheQrScreen() {
        WelcomeActivity welcome = Host.launch(WelcomeActivity.class, null).get();
        welcome.findViewById(R.id.tv_to_login).performClick();
        assertEquals(QRCodeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j9_approvedScanSavesTokenAndUserAndOpensTheFaceCheck() {
        QRCodeActivity qr = Host.launch(QRCodeActivity.class, null).get();
        assertEquals("请打开司机手机端的链车机", ((TextView) qr.findViewById(R.id.text2)).getText().toString());
        Host.waitFor(() -> ((ImageView) qr.findViewById(R.id.image)).getDrawable() != null);
        // Approving for driver 1 is expected to do several things: start CameraActivity with
        // NEW_TASK | CLEAR_TASK so it replaces the task, finish the QR screen, and store the token
        // in Constant.token and in the saved user.
        Host.admin("qr/decide", "action", "approve", "driver_id", "1");
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, camera.getFlags());
        assertTrue(qr.isFinishing());
        // The expected token is the first driver's, as the server's state reports it.
        JsonObject driver = Host.admin("state").getAsJsonObject().getAsJsonArray("drivers").get(0).getAsJsonObject();
        assertEquals(driver.get("token").getAsString(), Constant.token);
        UserBean user = SharedPreferencesHelp.getInstance(app).getUser();
        assertEquals("张三", user.getName());
        assertEquals(Constant.token, user.getToken());
    }

    @Test
    public void j9_refusedScanToastsAndFetchesANewKey() {
        QRCodeActivity qr = Host.launch(QRCodeActivity.class, null).get();
        // Waits until the screen has obtained a key; before that, the latest key reads as JSON
        // null.
        Host.waitFor(() -> !Host.admin("qr/latest").getAsJsonObject().get("uuid_key").isJsonNull());
        String first = latestKey();
        // The refusal is expected to produce the refusal toast and a new key, and the comparison
        // with the first key detects the new one.
        Host.admin("qr/decide", "action", "refuse");
        Host.waitFor(() -> !first.equals(latestKey()));
        assertEquals("司机端拒绝登录，请重新扫描", ShadowToast.getTextOfLatestToast());
        qr.finish();
    }

    /**
     * Reports whether any thread named with the "Timer-" prefix that java.util.Timer gives its
     * unnamed threads exists now but was not in the earlier snapshot.
     */
    private static boolean timerThreadsBeyond(Set<Thread> before) {
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().startsWith("Timer-") && !before.contains(t));
    }

    @Test
    public void j9_lateRefusedRepliesLeaveNoPollingAfterTheScreenCloses() throws InterruptedException {
        // The snapshot is taken before launch, so only timer threads the screen started count
        // against it.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Host.launch(QRCodeActivity.class, null);
        Host.waitFor(() -> !Host.admin("qr/latest").getAsJsonObject().get("uuid_key").isJsonNull());
        String first = latestKey();
        // The main thread is busy, so the next polls wait and go out together.
        Thread.sleep(3500);
        Host.admin("qr/decide", "action", "refuse");
        Host.waitFor(() -> !first.equals(latestKey()));
        // After the refusal settles the screen is closed, and every timer thread started since the
        // snapshot must end within 3000 ms.
        Host.settle(1500);
        Host.close();
        Host.waitFor(() -> !timerThreadsBeyond(before), 3000);
    }

    @Test
    public void requestsDeliverDataOnCode200AndToastTheServersMessageOtherwise() {
        WelcomeActivity screen = Host.launch(WelcomeActivity.class, null).get();
        com.zenrofen.etcar.network.IBaseApi api = screen.initApi(com.zenrofen.etcar.network.IBaseApi.class);
        String[] got = new String[2];
        // openStatus is expected to answer with a non-200 code, so onSuccess must not run and the
        // server's message appears as a toast. versionInfo answers 200 and delivers its data.
        screen.addObserver(api.openStatus(),
                screen.new NetworkObserver<com.zenrofen.etcar.network.base.ApiResult<com.zenrofen.etcar.network.bean.OpenStatusData>>(false) {
                    @Override
                    public void onSuccess(com.zenrofen.etcar.network.base.ApiResult<com.zenrofen.etcar.network.bean.OpenStatusData> result) {
                        got[0] = "dispatch";
                    }
                });
        screen.addObserver(api.versionInfo("android", "car"),
                screen.new NetworkObserver<com.zenrofen.etcar.network.base.ApiResult<com.zenrofen.etcar.network.bean.UpdateData>>(false) {
                    @Override
                    public void onSuccess(com.zenrofen.etcar.network.base.ApiResult<com.zenrofen.etcar.network.bean.UpdateData> result) {
                        got[1] = result.getData().getVersion_number();
                    }
                });
        // Waits for both outcomes; the null in got[0] then shows the non-200 answer never reached
        // onSuccess.
        Host.waitFor(() -> ShadowToast.showedToast("请先登录") && got[1] != null);
        assertNull(got[0]);
        assertEquals("1.0.0", got[1]);
    }
}
