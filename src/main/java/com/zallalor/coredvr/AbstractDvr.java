package com.zallalor.coredvr;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.zallalor.coredvr.callback.IDvrListener;
import com.zallalor.coredvr.callback.OnCaptureMjpegCompletionCallback;
import com.zallalor.coredvr.callback.OnCaptureVideoCompletionCallback;
import com.zallalor.coredvr.callback.OnConnectedCallback;
import com.zallalor.coredvr.callback.OnDisconnectedCallback;
import com.zallalor.coredvr.callback.OnInitializedCallback;
import com.zallalor.coredvr.callback.OnShareSrcUpdatedCallback;
import com.zallalor.coredvr.callback.OnShareYUVUpdatedCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera link: connection, preview surfaces, captures, shared frames and the media list.
 * It is built on its own looper thread, where commands and release run.
 */
public abstract class AbstractDvr implements IDvr, DvrDevice.Listener {
  private final Handler mHandler = new Handler(Looper.myLooper());
  private final List<MediaItem> mCacheList = new ArrayList<>();
  private final List<SurfaceHolder> mSurfaces = new ArrayList<>();
  private volatile DvrDevice mDevice;
  private OnConnectedCallback mOnConnected;
  private OnDisconnectedCallback mOnDisconnected;
  private OnInitializedCallback mOnInitialized;
  private OnCaptureMjpegCompletionCallback mOnCaptureMjpeg;
  private OnCaptureVideoCompletionCallback mOnCaptureVideo;
  private OnShareSrcUpdatedCallback mOnShareSrc;
  private OnShareYUVUpdatedCallback mOnShareYUV;

  protected AbstractDvr(IDvrListener dvrListener) {
  }

  /**
   * Sends one command to the camera on the DVR thread; ignored while not connected.
   */
  protected void cmdAny(final int cmd, final int arg, final byte[] payload) {
    mHandler.post(() -> {
      DvrDevice device = mDevice;
      if (device != null) {
        device.command(cmd, arg, payload);
      }
    });
  }

  protected List<MediaItem> getCacheList() {
    synchronized (mCacheList) {
      return new ArrayList<>(mCacheList);
    }
  }

  protected void deleteCacheList(MediaItem item) {
    synchronized (mCacheList) {
      for (int i = mCacheList.size() - 1; i >= 0; i--) {
        if (mCacheList.get(i).sameAs(item)) {
          mCacheList.remove(i);
        }
      }
    }
  }

  protected void lockCacheList(MediaItem item) {
    setCachedLock(item, true);
  }

  protected void unlockCacheList(MediaItem item) {
    setCachedLock(item, false);
  }

  private void setCachedLock(MediaItem item, boolean locked) {
    synchronized (mCacheList) {
      for (MediaItem cached : mCacheList) {
        if (cached.sameAs(item)) {
          if (locked) {
            cached.lock();
          } else {
            cached.unlock();
          }
        }
      }
    }
  }

  /**
   * Runs on the DVR thread when the camera is destroyed.
   */
  protected void release() {
  }

  @Override
  public void setOnConnectedCallback(OnConnectedCallback callback) {
    mOnConnected = callback;
  }

  @Override
  public void setOnDisconnectedCallback(OnDisconnectedCallback callback) {
    mOnDisconnected = callback;
  }

  @Override
  public void setOnInitializedCallback(OnInitializedCallback callback) {
    mOnInitialized = callback;
  }

  @Override
  public void setOnCaptureMjpegCompletionCallback(OnCaptureMjpegCompletionCallback callback) {
    mOnCaptureMjpeg = callback;
  }

  @Override
  public void setOnCaptureVideoCompletionCallback(OnCaptureVideoCompletionCallback callback) {
    mOnCaptureVideo = callback;
  }

  @Override
  public void setOnShareSrcUpdatedCallback(OnShareSrcUpdatedCallback callback) {
    mOnShareSrc = callback;
  }

  @Override
  public void setOnShareYUVUpdatedCallback(OnShareYUVUpdatedCallback callback) {
    mOnShareYUV = callback;
  }

  @Override
  public void addSurface(SurfaceHolder holder) {
    synchronized (mSurfaces) {
      if (!mSurfaces.contains(holder)) {
        mSurfaces.add(holder);
      }
    }
    DvrDevice device = mDevice;
    if (device != null) {
      device.addSurface(holder.getSurface());
    }
  }

  @Override
  public void removeSurface(SurfaceHolder holder) {
    synchronized (mSurfaces) {
      mSurfaces.remove(holder);
    }
    DvrDevice device = mDevice;
    if (device != null) {
      device.removeSurface(holder.getSurface());
    }
  }

  @Override
  public boolean isConnected() {
    return mDevice != null;
  }

  /**
   * Opens the camera at filename on the DVR thread: connected is reported, then initialized once
   * the camera is ready.
   */
  @Override
  public void connect(final String filename) {
    mHandler.post(() -> {
      if (mDevice != null) {
        return;
      }
      DvrDevice device = DvrDevice.open(filename, this);
      if (device == null) {
        return;
      }
      mDevice = device;
      synchronized (mSurfaces) {
        for (SurfaceHolder holder : mSurfaces) {
          device.addSurface(holder.getSurface());
        }
      }
      if (mOnConnected != null) {
        mOnConnected.onConnected(this);
      }
      device.start();
    });
  }

  @Override
  public void disconnect() {
    mHandler.post(() -> {
      DvrDevice device = mDevice;
      if (device == null) {
        return;
      }
      mDevice = null;
      device.close();
      if (mOnDisconnected != null) {
        mOnDisconnected.onDisconnected(this);
      }
    });
  }

  /**
   * Disconnects, then runs release on the DVR thread.
   */
  @Override
  public void destroy() {
    disconnect();
    mHandler.post(this::release);
  }

  @Override
  public boolean captureMjpeg(String path) {
    DvrDevice device = mDevice;
    return device != null && device.captureMjpeg(path);
  }

  @Override
  public boolean captureVideo(String path, int seconds) {
    DvrDevice device = mDevice;
    return device != null && device.captureVideo(path, seconds);
  }

  @Override
  public void openShareYUV(int sourceId, int fps) {
    DvrDevice device = mDevice;
    if (device != null) {
      device.openShareYUV(sourceId, fps);
    }
  }

  @Override
  public void onInitialized() {
    if (mOnInitialized != null) {
      mOnInitialized.onInitialized(this);
    }
  }

  @Override
  public void onMediaList(List<MediaItem> items) {
    synchronized (mCacheList) {
      mCacheList.clear();
      mCacheList.addAll(items);
    }
  }

  @Override
  public void onCaptureMjpegCompletion(String path) {
    if (mOnCaptureMjpeg != null) {
      mOnCaptureMjpeg.onCaptureMjpegCompletion(this, path);
    }
  }

  @Override
  public void onCaptureVideoCompletion(String path) {
    if (mOnCaptureVideo != null) {
      mOnCaptureVideo.onCaptureVideoCompletion(this, path);
    }
  }

  @Override
  public void onShareFrame(byte[] yuv, int sourceId, int videoType, int width, int height, long pts) {
    if (mOnShareSrc != null) {
      mOnShareSrc.onUpdated(this, yuv, width, height, yuv.length, sourceId, videoType, pts);
    }
    if (mOnShareYUV != null) {
      mOnShareYUV.onUpdated(this, yuv, sourceId, videoType, yuv.length, width, height, pts);
    }
  }
}
