package com.zallalor.coredvr;

import android.view.SurfaceHolder;

import com.zallalor.coredvr.callback.OnCaptureMjpegCompletionCallback;
import com.zallalor.coredvr.callback.OnCaptureVideoCompletionCallback;
import com.zallalor.coredvr.callback.OnConnectedCallback;
import com.zallalor.coredvr.callback.OnDisconnectedCallback;
import com.zallalor.coredvr.callback.OnInitializedCallback;
import com.zallalor.coredvr.callback.OnShareSrcUpdatedCallback;
import com.zallalor.coredvr.callback.OnShareYUVUpdatedCallback;

/**
 * A car camera. Callbacks may fire on any thread.
 */
public interface IDvr {
  void setOnConnectedCallback(OnConnectedCallback callback);

  void setOnDisconnectedCallback(OnDisconnectedCallback callback);

  void setOnInitializedCallback(OnInitializedCallback callback);

  void setOnCaptureMjpegCompletionCallback(OnCaptureMjpegCompletionCallback callback);

  void setOnCaptureVideoCompletionCallback(OnCaptureVideoCompletionCallback callback);

  void setOnShareSrcUpdatedCallback(OnShareSrcUpdatedCallback callback);

  void setOnShareYUVUpdatedCallback(OnShareYUVUpdatedCallback callback);

  void addSurface(SurfaceHolder holder);

  void removeSurface(SurfaceHolder holder);

  boolean isConnected();

  void connect(String filename);

  void disconnect();

  void destroy();

  boolean captureMjpeg(String path);

  boolean captureVideo(String path, int seconds);

  void openShareYUV(int sourceId, int fps);

  void startRecord();

  void stopRecord();

  void snapshot();

  void sosRecord();

  void formatTF();

  void reverse();

  void reverse(boolean reverse);

  void setRecordTime(int seconds);

  void setBrightness(int brightness);

  void audioOn();

  void audioOff();

  void gpsOn();

  void gpsOff();

  void changePosition(int position);

  void exitPlayback();

  void loadPlayback(int screenId);

  void startPlayback(MediaItem item);

  void stopPlayback();

  @Deprecated
  void turnPlayback();

  void pausePlayback();

  void restartPlayback();

  void seekPlayback(int offset);

  void delete(MediaItem item);

  void lock(MediaItem item);

  void unlock(MediaItem item);

  void downloadFile(MediaItem item, String savePath);

  void downloadThumbnail(MediaItem item, String savePath);

  String getDvrFilenameFeature(String opt);
}
