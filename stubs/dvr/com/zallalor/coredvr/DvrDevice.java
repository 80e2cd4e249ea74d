/*
 * Stand-in for the car camera hardware (a device, not rebuilt): it behaves like a connected
 * camera. Opening an existing device file connects it; it reports initialized, answers commands,
 * writes a plain solid-colour JPEG for a photo and a placeholder file for a video, and sends
 * shared YUV frames of a plain picture at the asked rate.
 */
package com.zallalor.coredvr;

import android.graphics.Bitmap;
import android.view.Surface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DvrDevice {
  public static final int FRAME_WIDTH = 320;
  public static final int FRAME_HEIGHT = 240;
  private static final int CMD_LOAD_PLAYBACK = 0x80000005;
  private static final int CMD_DELETE = 20;
  private static final int CMD_LOCK = 21;
  private static final int CMD_UNLOCK = 22;

  public interface Listener {
    void onInitialized();

    void onMediaList(List<MediaItem> items);

    void onCaptureMjpegCompletion(String path);

    void onCaptureVideoCompletion(String path);

    void onShareFrame(byte[] yuv, int sourceId, int videoType, int width, int height, long pts);
  }

  /**
   * The camera opened last, as a host would see the hardware.
   */
  public static volatile DvrDevice last;
  private final Listener mListener;
  private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
  private final List<Surface> mSurfaces = new ArrayList<>();
  private final List<MediaItem> mMedia = new ArrayList<>();
  public final List<int[]> commands = new CopyOnWriteArrayList<>();

  private DvrDevice(Listener listener) {
    mListener = listener;
    for (int i = 1; i <= 3; i++) {
      mMedia.add(new MediaItem(MediaItem.TYPE_VIDEO, i, false));
    }
    mMedia.add(new MediaItem(MediaItem.TYPE_PICTURE, 1, false));
  }

  /**
   * Null when there is no camera at filename.
   */
  public static DvrDevice open(String filename, Listener listener) {
    if (filename == null || !new File(filename).exists()) {
      return null;
    }
    last = new DvrDevice(listener);
    return last;
  }

  public void start() {
    mExecutor.execute(mListener::onInitialized);
  }

  public synchronized int command(int cmd, int arg, byte[] payload) {
    commands.add(new int[]{cmd, arg});
    if (cmd == CMD_LOAD_PLAYBACK) {
      List<MediaItem> copy = new ArrayList<>();
      for (MediaItem item : mMedia) {
        copy.add(new MediaItem(item.getType(), item.getIndex(), item.isLocked()));
      }
      mListener.onMediaList(copy);
    } else if (cmd == CMD_DELETE || cmd == CMD_LOCK || cmd == CMD_UNLOCK) {
      for (int i = mMedia.size() - 1; i >= 0; i--) {
        MediaItem item = mMedia.get(i);
        if ((item.getType() | item.getIndex()) == arg) {
          if (cmd == CMD_DELETE) {
            mMedia.remove(i);
          } else if (cmd == CMD_LOCK) {
            item.lock();
          } else {
            item.unlock();
          }
        }
      }
    }
    return 0;
  }

  public synchronized int surfaces() {
    return mSurfaces.size();
  }

  public synchronized void addSurface(Surface surface) {
    mSurfaces.add(surface);
  }

  public synchronized void removeSurface(Surface surface) {
    mSurfaces.remove(surface);
  }

  public boolean captureMjpeg(final String path) {
    mExecutor.execute(() -> {
      Bitmap bitmap = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
      bitmap.eraseColor(0xFF3A7BD5);
      try (FileOutputStream out = new FileOutputStream(path)) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
      } catch (IOException e) {
        return;
      }
      mListener.onCaptureMjpegCompletion(path);
    });
    return true;
  }

  public boolean captureVideo(final String path, int seconds) {
    mExecutor.schedule(() -> {
      try (FileOutputStream out = new FileOutputStream(path)) {
        out.write(new byte[1024]);
      } catch (IOException e) {
        return;
      }
      mListener.onCaptureVideoCompletion(path);
    }, seconds, TimeUnit.SECONDS);
    return true;
  }

  public void openShareYUV(final int sourceId, int fps) {
    final byte[] frame = new byte[FRAME_WIDTH * FRAME_HEIGHT * 3 / 2];
    Arrays.fill(frame, 0, FRAME_WIDTH * FRAME_HEIGHT, (byte) 0x80);
    Arrays.fill(frame, FRAME_WIDTH * FRAME_HEIGHT, frame.length, (byte) 0x80);
    final long start = System.nanoTime();
    mExecutor.scheduleAtFixedRate(() -> mListener.onShareFrame(frame.clone(), sourceId, 0, FRAME_WIDTH, FRAME_HEIGHT,
            (System.nanoTime() - start) / 1000), 0, 1000 / Math.max(1, fps), TimeUnit.MILLISECONDS);
  }

  public void close() {
    mExecutor.shutdownNow();
  }
}
