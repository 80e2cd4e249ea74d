/*
 * Robolectric tests for the DVR library obtained from MyDvr.create. They cover the commands sent
 * to the device, the cached playback list after delete and lock, the connection callbacks, preview
 * surfaces, photo and video capture, shared frames and the lookup of the device file. Host.camera
 * supplies the directory where getFilename looks for that file. DvrDevice.last exposes the
 * recorded commands and the surface count of the most recently used device. The DVR does its work
 * on its own handler thread, so most results are awaited with waitFor.
 */
package com.zallalor.coredvr;

import static com.zenrofen.etcar.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.view.SurfaceView;

import com.zenrofen.etcar.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Jobs J29 and J30: the DVR library as MyDvr.create returns it, on the camera stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DvrTest {
    private Application app;
    private File dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dir = Host.camera();
    }

    /**
     * Returns true if any recorded command has this command number and argument; the whole list is
     * scanned again on each poll.
     */
    private static boolean sent(int cmd, int arg) {
        for (int[] c : DvrDevice.last.commands) {
            if (c[0] == cmd && c[1] == arg) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the private mHandler to find the looper thread the DVR posts its work to.
     */
    private static Thread dvrThread(IDvr dvr) throws ReflectiveOperationException {
        Field handler = AbstractDvr.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        return ((Handler) handler.get(dvr)).getLooper().getThread();
    }

    @Test
    public void j29_commandsGoToTheDeviceAndTheCacheFollowsDeleteAndLock() throws Exception {
        IDvr dvr = MyDvr.create();
        Thread thread = dvrThread(dvr);
        // The DVR runs on a separate thread, which destroy is later shown to stop.
        assertTrue(thread != Thread.currentThread());
        dvr.connect(DvrFilenameUtils.getFilename(app));
        waitFor(dvr::isConnected);
        AbstractDvr cache = (AbstractDvr) dvr;
        dvr.loadPlayback(0);
        // The playback list for index 0 fills asynchronously, reaching four items.
        waitFor(() -> cache.getCacheList().size() == 4);
        List<MediaItem> items = cache.getCacheList();

        // Deleting removes the item from the cache at once, before the device command is seen; for
        // the first item the argument is MediaItem.TYPE_VIDEO ORed with 1.
        dvr.delete(items.get(0));
        assertEquals(3, cache.getCacheList().size());
        waitFor(() -> sent(20, MediaItem.TYPE_VIDEO | 1));

        // After the delete, the old second item sits at cache index 0, so locking it shows there,
        // and the lock command carries TYPE_VIDEO | 2.
        MediaItem second = items.get(1);
        dvr.lock(second);
        assertTrue(second.isLocked());
        assertTrue(cache.getCacheList().get(0).isLocked());
        waitFor(() -> sent(21, MediaItem.TYPE_VIDEO | 2));
        dvr.unlock(second);
        assertFalse(cache.getCacheList().get(0).isLocked());

        // After the delete, the fourth item is at cache index 2.
        dvr.lock(items.get(3));
        assertTrue(cache.getCacheList().get(2).isLocked());
        dvr.unlock(items.get(3));
        assertFalse(cache.getCacheList().get(2).isLocked());
        dvr.startRecord();
        waitFor(() -> sent(1, 0));
        // No lock command goes out with the picture type flag and 1.
        assertFalse(sent(21, MediaItem.TYPE_PICTURE | 1));

        dvr.destroy();
        // join waits up to 5000 ms for the DVR thread to end after destroy.
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertEquals("v1.3.3 (Build 358)", MyDvr.Build.getVersion());
    }

    @Test
    public void j30_connectPreviewCapturesAndSharedFrames() throws Exception {
        assertEquals(new File(dir, "akfile").getAbsolutePath(), DvrFilenameUtils.getFilename(app));
        List<String> events = new CopyOnWriteArrayList<>();
        IDvr dvr = MyDvr.create();
        dvr.setOnConnectedCallback(d -> events.add("connected"));
        dvr.setOnInitializedCallback(d -> events.add("initialized"));
        dvr.setOnDisconnectedCallback(d -> events.add("disconnected"));
        dvr.setOnCaptureMjpegCompletionCallback((d, path) -> events.add("photo " + path));
        dvr.setOnCaptureVideoCompletionCallback((d, path) -> events.add("video " + path));
        dvr.setOnShareSrcUpdatedCallback((d, yuv, w, h, length, source, type, pts) -> events.add("src " + w + "x" + h + " " + length));
        dvr.setOnShareYUVUpdatedCallback((d, yuv, source, type, length, w, h, pts) -> events.add("yuv " + w + "x" + h + " " + length));
        // Capturing before connect returns false instead of queuing the capture.
        assertFalse(dvr.captureMjpeg(new File(dir, "no.jpg").getPath()));

        dvr.connect(DvrFilenameUtils.getFilename(app));
        waitFor(() -> events.contains("initialized"));
        // The connected callback fires before the initialized one.
        assertEquals("connected", events.get(0));
        SurfaceView view = new SurfaceView(app);
        dvr.addSurface(view.getHolder());
        // addSurface and removeSurface reach the device at once, so their counts are checked
        // without waiting.
        assertEquals(1, DvrDevice.last.surfaces());
        dvr.removeSurface(view.getHolder());
        assertEquals(0, DvrDevice.last.surfaces());

        File photo = new File(dir, "photo.jpg");
        assertTrue(dvr.captureMjpeg(photo.getPath()));
        waitFor(() -> events.contains("photo " + photo.getPath()));
        byte[] jpeg = Files.readAllBytes(photo.toPath());
        // 0xFF 0xD8 are the JPEG start-of-image bytes, showing that the photo file holds JPEG
        // data.
        assertEquals(0xFF, jpeg[0] & 0xff);
        assertEquals(0xD8, jpeg[1] & 0xff);
        File video = new File(dir, "video.mp4");
        assertTrue(dvr.captureVideo(video.getPath(), 1));
        waitFor(() -> events.contains("video " + video.getPath()));
        assertTrue(video.length() > 0);

        dvr.openShareYUV(0, 30);
        // 115200 bytes is 320 * 240 * 3 / 2, a 4:2:0 YUV frame at 320x240, and both the source
        // callback and the YUV callback report that size.
        waitFor(() -> events.contains("src 320x240 115200") && events.contains("yuv 320x240 115200"));

        dvr.disconnect();
        waitFor(() -> events.contains("disconnected"));
        assertFalse(dvr.isConnected());
        dvr.destroy();
    }

    @Test
    public void j30_withoutTheDeviceFileThereIsNoCamera() {
        // With akfile gone, getFilename finds nothing; once a yzfile entry exists in the same
        // directory, getFilename returns it instead.
        new File(dir, "akfile").delete();
        assertNull(DvrFilenameUtils.getFilename(app));
        new File(dir, "yzfile").mkdir();
        assertEquals(new File(dir, "yzfile").getAbsolutePath(), DvrFilenameUtils.getFilename(app));
    }
}
