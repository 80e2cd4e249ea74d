package com.zenrofen.etcar.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.FrameLayout;

import com.google.gson.JsonArray;
import com.zenrofen.etcar.Host;
import com.zenrofen.etcar.R;
import com.zenrofen.etcar.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Job J25: the face check, as the host starts CameraActivity with the car camera present.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    private Application app;

    @Before
    public void setUp() throws IOException {
        Host.reset();
        app = RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("dvr").toFile();
        new File(dir, "akfile").createNewFile();
        System.setProperty("dvr.dir", dir.getPath());
    }

    private static JsonArray faceLog() {
        return Host.admin("state").getAsJsonObject().getAsJsonArray("face_log");
    }

    @Test
    public void j25_aPhotoThatPassesTheCheckOpensMain() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        Host.waitFor(() -> ((FrameLayout) camera.findViewById(R.id.camera_preview)).getChildCount() == 1);
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertTrue(ShadowToast.showedToast("人脸识别成功"));
        assertEquals("jpeg:pass", faceLog().get(0).getAsString());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void j25_fiveFailuresShowTheDialogWhoseConfirmTriesAgain() {
        Host.admin("config", "face_result", "fail");
        Robolectric.buildActivity(CameraActivity.class).setup();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null, 25000);
        assertEquals(5, faceLog().size());
        assertEquals("jpeg:fail", faceLog().get(4).getAsString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        Host.waitFor(() -> faceLog().size() == 6);
    }
}
