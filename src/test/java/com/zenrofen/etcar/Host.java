package com.zenrofen.etcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.zenrofen.etcar.network.base.RetrofitUtils;
import com.zenrofen.etcar.stubserver.StubServer;
import com.zenrofen.etcar.ui.MainActivity;
import com.zenrofen.etcar.ui.activity.CameraActivity;
import com.zenrofen.etcar.ui.activity.QRCodeActivity;
import com.zenrofen.etcar.utils.Constant;
import com.zenrofen.etcar.utils.SharedPreferencesHelp;
import com.zenrofen.etcar.utils.websoket.JWebSocketClientService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The host's part in the tests and the start: the stub server the app's settings point at, the
 * app's singletons cleared between runs, started activities brought up, and the main looper run
 * while background work completes.
 */
public final class Host {
    private static StubServer sServer;
    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();
    /**
     * One client for all admin calls: the waits poll them every step, and a client each would
     * leave hundreds of pools and sockets open until the app's own requests stall.
     */
    private static final OkHttpClient ADMIN = new OkHttpClient();

    private Host() {
    }

    public static synchronized StubServer server() {
        if (sServer == null) {
            try {
                sServer = new StubServer(new File(System.getProperty("stub.root", "stubs/server")));
                sServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            sServer.exportSettings();
            System.setProperty("etcar.rtc.server", "localhost");
            System.setProperty("etcar.rtc.appid", "etcar-test");
        }
        return sServer;
    }

    /**
     * The car camera connected: a new device folder holding its device file; returns the folder.
     */
    public static File camera() {
        try {
            File dir = Files.createTempDirectory("dvr").toFile();
            new File(dir, "akfile").createNewFile();
            System.setProperty("dvr.dir", dir.getPath());
            return dir;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A fresh server state, no saved preferences or session, and the car camera connected.
     */
    public static StubServer reset() {
        camera();
        StubServer server = server();
        try {
            server.reset();
            Field instance = SharedPreferencesHelp.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            // A fresh HTTP client: screens torn down above cancel their requests, and OkHttp 3.14
            // can keep a connection closed mid-connect in its pool and retry on it forever.
            Field client = RetrofitUtils.class.getDeclaredField("singleton");
            client.setAccessible(true);
            client.set(null, null);
            // ButterKnife ignores clicks until its re-enable post runs; a screen torn down first
            // leaves that post unrun, so each run starts with clicks enabled.
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Constant.token = "";
        return server;
    }

    /**
     * Takes down the screens that this test brought up, while its application still stands, so
     * that their cameras, timers and toasts stop before the next test's application is made.
     */
    public static void close() {
        for (ActivityController<?> launched : LAUNCHED) {
            launched.close();
        }
        LAUNCHED.clear();
    }

    /**
     * An admin call over HTTP, as the driver's phone or the passenger would make it, with form
     * fields given as name, value pairs; returns the answer's data after checking its code.
     */
    public static JsonElement admin(String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(server().baseUrl() + "admin/" + path).post(form.build()).build();
        try (Response response = ADMIN.newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(body.toString(), 200, body.get("code").getAsInt());
            return body.get("data");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Driver 1's phone approves the scan on a new QR screen; brings up the face check it opens.
     */
    public static CameraActivity approve() {
        launch(QRCodeActivity.class, null);
        waitFor(() -> !admin("qr/latest").getAsJsonObject().get("uuid_key").isJsonNull());
        return approveScan();
    }

    /**
     * Driver 1's phone approves the QR code on show; brings up the face check it opens.
     */
    public static CameraActivity approveScan() {
        admin("qr/decide", "action", "approve", "driver_id", "1");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(CameraActivity.class);
    }

    /**
     * Logs driver 1 in through the QR screen and the face check, and brings up the MainActivity
     * it opens.
     */
    public static MainActivity login() {
        return loginController().get();
    }

    /**
     * As login, keeping the controller that moves the screen through its lifecycle.
     */
    public static ActivityController<MainActivity> loginController() {
        approve();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        bindWebSocketService();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return launch(MainActivity.class, intent);
    }

    /**
     * Creates the websocket service as Android would for MainActivity's startService and
     * bindService, and hands its binder to the binding.
     */
    public static JWebSocketClientService bindWebSocketService() {
        Application app = RuntimeEnvironment.getApplication();
        JWebSocketClientService service =
                Robolectric.buildService(JWebSocketClientService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, JWebSocketClientService.class),
                service.onBind(null));
        return service;
    }

    /**
     * Brings up an activity whose timers and services run until close takes it down.
     */
    public static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        LAUNCHED.add(controller);
        return controller;
    }

    /**
     * Brings up the activity that the app started last, checking its class.
     */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent).get();
    }

    /**
     * A GPS fix from the host's location provider.
     */
    public static void fix(double lat, double lng) {
        fix(lat, lng, null);
    }

    /**
     * As fix, in the region of the given code when there is one.
     */
    public static void fix(double lat, double lng, String adcode) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        if (adcode != null) {
            Bundle extras = new Bundle();
            extras.putString("adcode", adcode);
            fix.setExtras(extras);
        }
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /**
     * Runs the main looper for ms of real time, letting background requests answer.
     */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && step()) {
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds or the given time.
     */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10000);
    }

    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            if (!step()) {
                return;
            }
        }
    }

    /**
     * Runs what the main looper holds, then gives background work 10 ms; false once interrupted.
     */
    private static boolean step() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
