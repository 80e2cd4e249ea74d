/*
 * Runs the face check that Host.approve opens after an approved QR login. It uses the host's face
 * service, whose verdict is set with "face_result" and whose received photos are logged in
 * "face_log". Each test starts with Host.reset and ends with Host.close. A pass must show the
 * camera preview, start MainActivity with exactly the new-task and clear-task flags, toast and
 * finish. Five failures must bring up a dialog whose confirm sends a sixth photo, and closing the
 * host must stop the capture thread.
 */
package com.zenrofen.etcar.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Job J25: the face check that an approved QR login opens, with the car camera connected.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    /**
     * Used to read the activities the face check starts.
     */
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

    /**
     * One entry per photo received, in order, such as "jpeg:pass".
     */
    private static JsonArray faceLog() {
        return Host.admin("state").getAsJsonObject().getAsJsonArray("face_log");
    }

    @Test
    public void j25_approvedScanOpensTheFaceCheckWhosePassingPhotoOpensMain() {
        CameraActivity camera = Host.approve();
        Host.waitFor(() -> ((FrameLayout) camera.findViewById(R.id.camera_preview)).getChildCount() == 1);
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags must equal these two exactly; any extra flag fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertTrue(ShadowToast.showedToast("人脸识别成功"));
        assertEquals("jpeg:pass", faceLog().get(0).getAsString());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void j25_fiveFailuresShowTheDialogWhoseConfirmTriesAgain() {
        Host.admin("config", "face_result", "fail");
        Host.approve();
        // The 25 s timeout leaves room for five attempts; the dialog is recognised by having a
        // tv_confirm view.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null, 25000);
        // Exactly five photos arrive before the dialog, and the fifth, at index 4, failed.
        assertEquals(5, faceLog().size());
        assertEquals("jpeg:fail", faceLog().get(4).getAsString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        Host.waitFor(() -> faceLog().size() == 6);
    }

    @Test
    public void j25_leavingTheFaceCheckEndsItsCaptures() throws Exception {
        Host.admin("config", "face_result", "fail");
        CameraActivity camera = Host.approve();
        Host.waitFor(() -> faceLog().size() == 1);
        // Reads the private field "thread" by reflection, so renaming that field breaks this test.
        Field field = CameraActivity.class.getDeclaredField("thread");
        field.setAccessible(true);
        Thread worker = (Thread) field.get(camera);
        Host.close();
        // Waits up to 1 s for the capture thread to end after the host closes; if it is still
        // alive, the test fails.
        worker.join(1000);
        assertFalse(worker.isAlive());
    }
}
