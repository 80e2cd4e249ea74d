/*
 * Sends recording, playback, media and settings commands to a DVR by turning each public method
 * into one cmdAny call with a command id, an int argument and an optional byte payload. Instances
 * are built only through create(), which starts a DvrThread, prepares its Looper, constructs the
 * MyDvr on that thread and blocks the caller until it is published. The Looper runs until
 * release() quits it, after which the thread clears its reference. Lock, unlock and delete also
 * update the cached media list through the inherited cache methods.
 */
package com.zallalor.coredvr;

import android.os.Looper;

import com.zallalor.coredvr.callback.IDvrListener;

public class MyDvr extends AbstractDvr {
  private static final String TAG = "MyDvr";
  private static final boolean DEBUG = false;

  public static IDvr create() {
    return create(null);
  }

  /**
   * Blocks the calling thread until the new thread has constructed the MyDvr. The result can be
   * null if that wait is interrupted.
   */
  public static IDvr create(IDvrListener listener) {
    DvrThread thread = new DvrThread(listener);
    thread.start();
    return thread.getDvr();
  }

  private MyDvr(IDvrListener dvrListener) {
    super(dvrListener);
  }

  @Override
  public void startRecord() {
    //开始录像
    cmdAny(Cmd.CMD_ID_START_RECORD, 0, null);
  }

  @Override
  public void stopRecord() {
    //停止录像
    cmdAny(Cmd.CMD_ID_STOP_RECORD, 0, null);
  }

  @Override
  public void snapshot() {
    cmdAny(Cmd.CMD_ID_SNAPSHOT, 0, null);
  }

  @Override
  public void sosRecord() {
    //SOS紧急录像
    cmdAny(Cmd.CMD_ID_SOS_RECORD, 0, null);
  }

  @Override
  public void formatTF() {
    //格式化SD卡
    cmdAny(Cmd.CMD_ID_FORMAT_TF, 0, null);
  }

  /**
   * The argument -1 marks the automatic mode, which keeps it apart from the explicit 1 and 0 that
   * reverse(boolean) sends.
   */
  @Override
  public void reverse() {
    //倒车后视，自动识别是否倒车信号 进入倒车
    cmdAny(Cmd.CMD_ID_REVERSE, -1, null);
  }

  @Override
  public void reverse(boolean reverse) {
    //传入true 画面进入 倒车 false 画面退出 倒车
    cmdAny(Cmd.CMD_ID_REVERSE, reverse ? 1 : 0, null);
  }

  @Override
  public void setRecordTime(int seconds) {
    //设置录像时长
    cmdAny(Cmd.CMD_ID_RECORD_TIME, seconds, null);
  }

  @Override
  public void setBrightness(int brightness) {
    //设置亮度
    cmdAny(Cmd.CMD_ID_BRIGHTNESS, brightness, null);
  }

  @Override
  public void audioOn() {
    //打开声音
    cmdAny(Cmd.CMD_ID_AUDIO_SWITCH, 1, null);
  }

  @Override
  public void audioOff() {
    //关闭声音
    cmdAny(Cmd.CMD_ID_AUDIO_SWITCH, 0, null);
  }

  @Override
  public void gpsOn() {
    //打开GPS
    cmdAny(Cmd.CMD_ID_GPS_SWITCH, 1, null);
  }

  @Override
  public void gpsOff() {
    //关闭GPS
    cmdAny(Cmd.CMD_ID_GPS_SWITCH, 0, null);
  }

  @Override
  public void changePosition(int position) {
    //设置GPS位置
    cmdAny(Cmd.CMD_ID_CHANGE_POSITION, position, null);
  }

  @Override
  public void exitPlayback() {
    cmdAny(Cmd.CMD_ID_EXIT_PLAYBACK, 0, null);
  }

  @Override
  public void loadPlayback(int screenId) {
    //加载回放视频
    cmdAny(Cmd.CMD_ID_LOAD_PLAYBACK, screenId, null);
  }

  @Override
  public void startPlayback(MediaItem item) {
    // Packs the item's type and index into a single id with a bitwise OR. delete, lock, unlock and
    // both download methods build their ids the same way.
    int mediaId = item.getType() | item.getIndex();
    cmdAny(Cmd.CMD_ID_START_PLAYBACK, mediaId, null);
  }

  @Override
  public void stopPlayback() {
    //停止回放视频
    cmdAny(Cmd.CMD_ID_STOP_PLAYBACK, 0, null);
  }

  @Deprecated
  @Override
  public void turnPlayback() {
    cmdAny(Cmd.CMD_ID_TURN_PLAYBACK, 0, null);
  }

  @Override
  public void pausePlayback() {
    // Uses the same command id as turnPlayback and restartPlayback, with the argument choosing the
    // action: turnPlayback sends 0, restartPlayback 1 and this method 2.
    cmdAny(Cmd.CMD_ID_TURN_PLAYBACK, 2, null);
  }

  @Override
  public void restartPlayback() {
    cmdAny(Cmd.CMD_ID_TURN_PLAYBACK, 1, null);
  }

  @Override
  public void seekPlayback(int offset) {
    cmdAny(Cmd.CMD_ID_SEEK_PLAYBACK, offset, null);
  }

  @Override
  public void delete(MediaItem item) {
    int mediaId = item.getType() | item.getIndex();
    cmdAny(Cmd.CMD_ID_DELETE_PLAYBACK, mediaId, null);
    // The cached entry is removed as soon as the command has been issued.
    deleteCacheList(item);
  }

  @Override
  public void lock(MediaItem item) {
    // Pictures get no device command and their lock state is left unchanged, but the cached list
    // is updated for every item.
    if (!item.isPicture()) {
      int mediaId = item.getType() | item.getIndex();
      cmdAny(Cmd.CMD_ID_LOCK_PLAYBACK, mediaId, null);
      item.lock();
    }
    lockCacheList(item);
  }

  @Override
  public void unlock(MediaItem item) {
    if (!item.isPicture()) {
      int mediaId = item.getType() | item.getIndex();
      cmdAny(Cmd.CMD_ID_UNLOCK_PLAYBACK, mediaId, null);
      item.unlock();
    }
    unlockCacheList(item);
  }

  @Override
  public void downloadFile(MediaItem item, String savePath) {
    int mediaId = item.getType() | item.getIndex();
    // The path is sent as bytes in the platform default charset, which is UTF-8 on Android. A null
    // savePath throws before any command goes out.
    cmdAny(Cmd.CMD_ID_DOWNLOAD_FILE, mediaId, savePath.getBytes());
  }

  @Override
  public void downloadThumbnail(MediaItem item, String savePath) {
    int mediaId = item.getType() | item.getIndex();
    cmdAny(Cmd.CMD_ID_DOWNLOAD_THUMBNAIL, mediaId, savePath.getBytes());
  }

  @Override
  public String getDvrFilenameFeature(String opt) {
    // Returns null for every opt.
    return null;
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
  }

  @Override
  protected void release() {
    // Quits the Looper of the calling thread. Called on the DvrThread, this ends Looper.loop() in
    // run(), which then clears the thread's MyDvr.
    Looper.myLooper().quit();
  }

  private interface Cmd {
    //开始录像
    int CMD_ID_START_RECORD = 1;
    //停止录像
    int CMD_ID_STOP_RECORD = 2;
    //拍照
    int CMD_ID_SNAPSHOT = 3;
    //加载回放列表
    int CMD_ID_LOAD_PLAYBACK = 0x80000005;
    //开始回放视频
    int CMD_ID_START_PLAYBACK = 6;
    //停止回放视频
    int CMD_ID_STOP_PLAYBACK = 8;
    //暂停、恢复
    int CMD_ID_TURN_PLAYBACK = 0x80000007;
    //寻播，即拖动进度条
    int CMD_ID_SEEK_PLAYBACK = 48;
    //声音开关
    int CMD_ID_AUDIO_SWITCH = 13;
    //设置gps状态
    int CMD_ID_GPS_SWITCH = 33;
    //设置gps位置
    int CMD_ID_CHANGE_POSITION = 34;
    //设置录像时长
    int CMD_ID_RECORD_TIME = 0x8000000c;
    //亮度调节
    int CMD_ID_BRIGHTNESS = 0x80000027;
    //SOS紧急录像
    int CMD_ID_SOS_RECORD = 0x80000004;
    //退出回放
    int CMD_ID_EXIT_PLAYBACK = 0x80000001;
    //删除视频
    int CMD_ID_DELETE_PLAYBACK = 20;
    //锁定视频
    int CMD_ID_LOCK_PLAYBACK = 21;
    //解锁视频
    int CMD_ID_UNLOCK_PLAYBACK = 22;
    //倒车
    int CMD_ID_REVERSE = 0x80000025;
    //下载视频
    int CMD_ID_DOWNLOAD_FILE = 35;
    //下载缩略图
    int CMD_ID_DOWNLOAD_THUMBNAIL = 57;
    //格式化SD卡
    int CMD_ID_FORMAT_TF = 0x80000011;
  }

  private static final class DvrThread extends Thread {
    /**
     * Guards the hand-off of mDvr between run() and getDvr(). The checks inside the synchronized
     * blocks mean a notify that fires before the caller starts waiting is not missed.
     */
    private final Object mSync = new Object();
    private IDvrListener mDvrListener;
    /**
     * Volatile so that getDvr() can read it outside the lock on its first check.
     */
    private volatile IDvr mDvr;

    private DvrThread(IDvrListener dvrListener) {
      mDvrListener = dvrListener;
    }

    /**
     * Waits once for run() to publish the MyDvr. If the wait is interrupted, it returns whatever
     * mDvr holds then, possibly null.
     */
    private IDvr getDvr() {
      if (mDvr == null) {
        synchronized (mSync) {
          if (mDvr == null) {
            try {
              mSync.wait();
            } catch (InterruptedException e) {
            }
          }
        }
      }
      return mDvr;
    }

    @Override public void run() {
      Looper.prepare();

      synchronized (mSync) {
        // Constructed after Looper.prepare(), so the MyDvr is created on a thread that already has
        // a Looper.
        mDvr = new MyDvr(mDvrListener);
        // Dropped once handed to the MyDvr, so the thread no longer holds its own reference to the
        // listener.
        mDvrListener = null;
        mSync.notifyAll();
      }

      Looper.loop();

      // Reached only after the Looper quits. Waiters are woken and later getDvr() calls see
      // null.
      synchronized (mSync) {
        mDvr = null;
        mSync.notifyAll();
      }
    }
  }

  public static class Build {
    public static String getVersion() {
      // With the current BuildConfig this gives "v1.3.3 (Build 358)".
      return BuildConfig.VERSION_NAME + " (Build " + BuildConfig.VERSION_CODE + ')';
    }

    public static long getTime() {
      return BuildConfig.TIME;
    }

    public static String getHash() {
      return BuildConfig.HASH;
    }

    public static String getDate() {
      return BuildConfig.DATE;
    }
  }
}
