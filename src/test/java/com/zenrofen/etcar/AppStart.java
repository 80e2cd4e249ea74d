/*
 * Walks the app's screens in the order the app opens them, and each step waits on the stub
 * server's admin state or on the main looper before the next screen comes up. Host supplies the
 * server, the launched activities and the polling waits. show and collect turn each screen into a
 * printed list of texts and a numbered PNG, sharing the counter shown so that file names follow
 * the order in which screens appear.
 */
package com.zenrofen.etcar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenrofen.etcar.ui.MainActivity;
import com.zenrofen.etcar.ui.XieYiActivity;
import com.zenrofen.etcar.ui.activity.CameraActivity;
import com.zenrofen.etcar.ui.activity.QRCodeActivity;
import com.zenrofen.etcar.ui.activity.WelcomeActivity;
import com.zenrofen.etcar.utils.SharedPreferencesHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Starts the app the way Android does, under Robolectric, against the stub server: the manifest's
 * launcher, then each screen the app opens, printed with its visible texts and saved as a PNG
 * under target/start/. As a new user, it accepts the agreement, grants the permissions, has a
 * location fix and taps the login button; the driver's phone approves the scan, and the face
 * check on the car camera passes. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private final File out = new File("target/start");
    /**
     * Screenshot counter; show increments it before naming the file, so the first PNG is numbered
     * 01.
     */
    private int shown;

    @Test
    public void start() throws Exception {
        // Reset comes first: it creates the camera folder and clears server state, saved
        // preferences and the HTTP client before any screen starts.
        Host.reset();
        Application app = RuntimeEnvironment.getApplication();
        out.mkdirs();
        System.out.println("stub server: " + Host.server().baseUrl());

        // The launcher activity comes from the manifest through the package manager, so the run
        // starts wherever the manifest points.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity guide = Robolectric.buildActivity(launcherClass(launcher), launcher).setup().get();
        show(guide);
        // Advances the main looper's simulated clock by 1600 ms at once, running posts delayed up
        // to that long without waiting in real time.
        run(1600);

        XieYiActivity xieYi = Host.next(XieYiActivity.class);
        show(xieYi);
        // The shadow WebView only records the URL it was given, so the page is fetched again over
        // HTTP to print its text.
        String url = shadowOf((WebView) xieYi.findViewById(R.id.web_view)).getLastLoadedUrl();
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        // Tags become spaces and runs of whitespace collapse: "<p>Hi</p>\n<b>x</b>" prints as "Hi
        // x".
        System.out.println("  web page " + url + ": " + page.replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());

        System.out.println("user taps 同意 and grants the permissions");
        xieYi.findViewById(R.id.tv_accept).performClick();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // permission reads as granted.
        int[] granted = new int[PERMISSIONS.length];
        // The permission callback is invoked by hand, with request code 1001 and those results.
        xieYi.onRequestPermissionsResult(1001, PERMISSIONS, granted);
        run(1600);

        Host.fix(22.5431, 114.0579);
        WelcomeActivity welcome = Host.next(WelcomeActivity.class);
        // The image arrives from the stub server on a background request, so Host.waitFor polls
        // with real sleeps, for up to ten seconds.
        Host.waitFor(() -> SharedPreferencesHelp.getInstance(app).getString("welcomeImg") != null);
        Host.waitFor(() -> ((android.widget.ImageView) welcome.findViewById(R.id.image)).getDrawable() != null);
        show(welcome);
        System.out.println("  login ad image: " + SharedPreferencesHelp.getInstance(app).getString("welcomeImg"));

        System.out.println("user taps 扫码登录");
        welcome.findViewById(R.id.tv_to_login).performClick();
        QRCodeActivity qr = Host.next(QRCodeActivity.class);
        // uuid_key stays null in the server's state until the app has requested a QR code.
        Host.waitFor(() -> !Host.admin("qr/latest").getAsJsonObject().get("uuid_key").isJsonNull());
        Host.waitFor(() -> ((android.widget.ImageView) qr.findViewById(R.id.image)).getDrawable() != null);
        show(qr);
        System.out.println("  QR code of key " + Host.admin("qr/latest").getAsJsonObject().get("uuid_key").getAsString() + ", waiting for the driver's phone");

        System.out.println("the driver's phone approves the scan");
        // Drops the queued start intents so that the next one peeked is the one the approval
        // causes, not a leftover.
        shadowOf(app).clearNextStartedActivities();
        CameraActivity camera = Host.approveScan();
        Host.waitFor(() -> ((ViewGroup) camera.findViewById(R.id.camera_preview)).getChildCount() == 1);
        show(camera);
        // The face check is done once it starts another activity, which is taken as MainActivity
        // below.
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        System.out.println("  face check: " + Host.admin("state").getAsJsonObject().get("face_log"));
        // The binder has to be registered with the shadow application before MainActivity is
        // created and binds.
        Host.bindWebSocketService();
        MainActivity main = Host.next(MainActivity.class);
        Host.waitFor(() -> ((TextView) main.findViewById(R.id.tv_open)).getText().toString().equals("开始接单"));
        show(main);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcherClass(Intent launcher) throws ClassNotFoundException {
        // The cast is unchecked under erasure; a launcher class that is not an Activity gets past
        // it.
        return (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
    }

    private static void run(long ms) {
        // Unlike Host.settle, this never sleeps, so background threads get no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void show(Activity activity) throws IOException {
        List<String> texts = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        collect(root, texts);
        System.out.println(activity.getClass().getSimpleName() + ": " + texts);
        // A decor view not yet laid out has size zero; the fallback of 1024 by 600 matches the
        // Config qualifiers, and EXACTLY makes the root fill that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : 1024, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // If the third screen shown is WelcomeActivity, it is saved as 03-WelcomeActivity.png.
        File png = new File(out, String.format("%02d-%s.png", ++shown, activity.getClass().getSimpleName()));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  saved " + png.getPath());
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false if this view or any ancestor is not visible, so a hidden subtree adds
        // nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
