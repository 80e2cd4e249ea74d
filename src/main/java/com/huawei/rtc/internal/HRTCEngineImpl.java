/*
 * Implements the HRTCEngine API on top of a native real-time audio/video engine reached through
 * the HRTCEngineNativeImpl singleton and this class's own native methods. The constructor pushes
 * the static log and statistics settings plus the app id into native init, then creates the main
 * connection, whose handle mHandle is the first argument of most per-room native calls. It also
 * registers network and audio-route listeners. Static log settings, the statistics flag and the
 * list of extra connections are shared by all instances; the log settings are read only at
 * construction. Extra connections live in connectionList under mutex, and doDestroy tears them
 * down, then the main connection, then native state.
 */
package com.huawei.rtc.internal;

import android.os.Build;
import android.util.Log;
import android.view.SurfaceView;

import com.huawei.rtc.HRTCConnection;
import com.huawei.rtc.HRTCEngine;
import com.huawei.rtc.IHRTCConnectionEventHandler;
import com.huawei.rtc.IHRTCEngineEventHandler;
import com.huawei.rtc.audiorouter.AudioRouterChangeReceiver;
import com.huawei.rtc.audiorouter.HWAudioManager;
import com.huawei.rtc.internal.network.NetworkChangeManager;
import com.huawei.rtc.internal.network.NetworkChangeReceiver;
import com.huawei.rtc.models.HRTCConnectInfo;
import com.huawei.rtc.models.HRTCEngineConfig;
import com.huawei.rtc.models.HRTCImageBufferFormat;
import com.huawei.rtc.models.HRTCLogInfo;
import com.huawei.rtc.models.HRTCMediaOptions;
import com.huawei.rtc.models.HRTCNetworkTestConfig;
import com.huawei.rtc.models.HRTCSubStreamEncParam;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVideoEncParam;
import com.huawei.rtc.models.HRTCVideoFrame;
import com.huawei.rtc.screencapture.HRTCScreenCaptureManager;
import com.huawei.rtc.utils.HRTCEnums;
import com.huawei.rtc.utils.HRTCLocSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * This class defines an <code>HRTCEngine</code> object that
 * <p> provides run-time provision of various audio and video functionalities.
 */
public class HRTCEngineImpl extends HRTCEngine {
    /**
     * Static lock shared by every instance and by the static deleteConnection. It guards each add,
     * remove, iteration and clear of connectionList.
     */
    static final Object mutex = new Object();
    /**
     * Native bridge obtained once per instance from the singleton. All native engine, room and
     * media calls outside the audio-file and audio-clip group go through it.
     */
    HRTCEngineNativeImpl nativeMethod = HRTCEngineNativeImpl.getInstance();
    /**
     * Main connection created in the constructor and set to null by doDestroy. leaveRoom and
     * adjustPlaybackVolume check it for null before use.
     */
    HRTCConnectionImpl mMainConnection = null;
    /**
     * Handler stored by setEventHandler, which also passes it to the main connection. It is
     * distinct from the handler given to the constructor.
     */
    private IHRTCEngineEventHandler mEventHandler;
    /**
     * Handle returned by the main connection's init, or -1 when that init fails. Room-scoped
     * native calls such as joinRoom, setupRemoteView and muteRemoteAudio pass it to pick the main
     * connection.
     */
    private int mHandle = -1;
    /**
     * Written by setLogParam and read only in the constructor, so a change affects only engines
     * constructed afterwards.
     */
    private static boolean logEnable = false;
    /**
     * Static copy of the caller's log settings, filled field by field in setLogParam. The
     * constructor sends log parameters to native only when its level is non-null.
     */
    private static HRTCLogInfo logInfo = new HRTCLogInfo();
    /**
     * Set at the end of doDestroy so that finalize returns at once and does not tear down
     * connections and native state a second time.
     */
    private boolean mUninit = false;

    /**
     * Defaults to true and is sent to native in the constructor before rtcInit. The two static
     * setters change only this field; enableRtcStatsAftInit also sends it to native.
     */
    private static boolean rtcStatsEnable = true;
    /**
     * One observer shared by all instances. Each constructor registers it and doDestroy
     * unregisters it.
     */
    private static NetworkChangeManager networkManager = new NetworkChangeManager();
    /**
     * Holds only connections made by createConnection; the main connection is kept in
     * mMainConnection and is never added here.
     */
    static ArrayList<HRTCConnectionImpl> connectionList = new ArrayList<HRTCConnectionImpl>();

    /**
     * Final so that doDestroy removes from HWAudioManager exactly the listener instance the
     * constructor added.
     */
    private final AudioRouterChangeReceiver audioRouterChangeReceiver;

    /**
     * Constructor and initialize attributes .
     *
     * @param config Configuration of initialize engine.</br>{@link HRTCEngineConfig}
     * @param eventHandler Engine Listener instance for callback
     */
    public HRTCEngineImpl(HRTCEngineConfig config, IHRTCEngineEventHandler eventHandler) {
        // Must run first because setAndroidObjects, on the next steps, reads the context back
        // through HRTCLocSystem.getContext(), and doDestroy later uses it to unregister the
        // network receiver.
        HRTCLocSystem.setContext(config.getContext());
        // mHandle is still -1 here because the main connection has not been created yet.
        Log.e("HRTCEngine", "HRTCEngineImpl : mHander:" + mHandle);
        setAndroidObjects();
        // A null, empty or whitespace-only app id skips every native init step below. For example,
        // "  " trims to "" and only a warning is logged. The main connection, the listeners and
        // the audio manager are still set up.
        if (config.getAppId() == null || config.getAppId().trim().equals("")) {
            Log.w("HRTCEngine", "appId null");
        } else {
            // The log XML from getLogParam is sent only when setLogParam, or an earlier default,
            // supplied a level. The level enum's ordinal is the number written into the XML.
            if (logInfo.getLevel() != null) {
                String jniLogParam = getLogParam(logEnable, logInfo.getLevel().ordinal(), logInfo.getPath());
                int ret = nativeMethod.setLogParam(jniLogParam);
                if (ret != 0) {
                    Log.e("HRTCEngine", "jniSetLogParam failed! ret:" + ret);
                }
            }

            // Default native log directory is the app-specific external files subdirectory
            // "rtcLog". Each native failure in this block is only logged, so construction always
            // continues.
            int ret = nativeMethod.setDefaultLogPath(config.getContext().getExternalFilesDir("rtcLog").getPath());

            if (ret != 0) {
                Log.e("HRTCEngine", "jniSetDefaultLogPath failed! ret:" + ret);
            }

            // The statistics flag is applied before rtcInit, so a value set through
            // enableRtcStatsBfrInit or enableRtcStats beforehand is in force from initialization.
            ret = nativeMethod.enableRtcStats(rtcStatsEnable);

            if (ret != 0) {
                Log.e("HRTCEngine", "jniEnableRtcStats failed! ret:" + ret);
            }

            // The area code crosses to native as its enum ordinal, so reordering that enum changes
            // the value the native side receives.
            ret = nativeMethod.rtcInit(config.getDomain(), config.getAppId(), config.getAreaCode().ordinal());
            if (ret != 0) {
                Log.e("HRTCEngine", "jniRtcInit failed! ret:" + ret);
            }
            // Native route management is turned off. Routing is driven from Java by
            // HWAudioManager, whose listener, added at the end of the constructor, reports each
            // route change to native.
            ret = nativeMethod.enableAudioRouteManager(false);
            if (ret != 0) {
                Log.e("HRTCEngine", "jniEnableAudioRouteManager failed! ret:" + ret);
            }
        }

        // Created even when native init was skipped or failed. Its init result becomes mHandle,
        // and -1 is only logged.
        mMainConnection = new HRTCConnectionImpl();
        mHandle = mMainConnection.init(eventHandler);
        if (mHandle == -1) {
            Log.e("HRTCEngine", "main connection init failed! mHander:" + mHandle);
        }

        // The observer is registered before the broadcast receiver so that it is in place when the
        // first network change arrives. doDestroy undoes both.
        NetworkChangeReceiver.registerObserver(networkManager);
        NetworkChangeReceiver.registerReceiver(config.getContext());
        // Screen capture needs API level 21 or higher. startScreenCapture and stopScreenCapture
        // check the same condition before touching the manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            HRTCScreenCaptureManager.getInstance().init(eventHandler);
        }

        HWAudioManager.getInstance().init(config.getContext(), 0);
        // Forwards each route type reported by HWAudioManager unchanged to native. It runs on
        // whatever thread HWAudioManager calls it from.
        audioRouterChangeReceiver = new AudioRouterChangeReceiver() {
            @Override
            public void onAudioRouterChanged(int routerType) {
                nativeMethod.setAudioRouteChanged(routerType);
            }
        };
        HWAudioManager.getInstance().addRouterChangeListener(audioRouterChangeReceiver);
    }

    /**
     * Return Version of engine.
     *
     * @return version SDK version.
     */
    public static String getVersion() {
        // Static so that the version can be read before any engine exists. It calls native
        // directly.
        return HRTCEngineNativeImpl.jniGetVersion();
    }

    /**
     * Set param of log.
     *
     * @param enable whether to enable or not.
     * @param logInfo information about the log.{@link HRTCLogInfo}
     *
     */
    public static int setLogParam(boolean enable, HRTCLogInfo logInfo) {
        // Enabling requires a non-blank path, while disabling accepts any path, including null.
        // For example, enable=true with path " " logs an error and returns 90000005, leaving the
        // stored settings untouched.
        if (enable && (logInfo.getPath() == null || logInfo.getPath().trim().isEmpty())) {
            Log.e("HRTCEngine", "invalid log path");
            return 90000005;
        }
        // The values take effect only when a later constructor builds the log XML; engines that
        // already exist are not updated.
        logEnable = enable;
        // Level and path are copied into the static holder, so later changes to the caller's
        // object do not alter the stored settings.
        HRTCEngineImpl.logInfo.setLevel(logInfo.getLevel());
        HRTCEngineImpl.logInfo.setPath(logInfo.getPath());
        return 0;
    }

    /**
     * enable rtc route result report.
     * need to call before  init.
     *
     * @param enable whether to enable or not.
     */
    public static int enableRtcStatsBfrInit(boolean enable) {
        // Stores the flag only. It reaches native when the next engine's constructor calls
        // enableRtcStats before rtcInit.
        rtcStatsEnable = enable;
        return 0;
    }

    /**
     * enable rtc report
     *
     * @param enable whether to enable or not.
     */
    public static int enableRtcStats(boolean enable) {
        // Does not reach native. For an already-constructed engine, enableRtcStatsAftInit is the
        // path that applies the flag.
        rtcStatsEnable = enable;
        return 0;
    }

    /**
     * Removes a connection from the shared list under mutex. When the list ends up empty, native
     * leave-room processing runs. Because the check follows the remove, it also fires when the
     * connection was not in the list and the list was already empty. A null connection does
     * nothing.
     */
    public static void deleteConnection(HRTCConnectionImpl connection) {
        synchronized (mutex) {
            if (connectionList != null && connection != null) {
                connectionList.remove(connection);
                if (connectionList.isEmpty()) {
                    HRTCEngineNativeImpl.getInstance().onLeaveRoomProcess();
                }
            }
        }
    }

    /**
     * Builds the XML string sent to native. Disabled output carries only <enable>0</enable>.
     * Enabled output adds the level and path, for example enable=true, level=2, path=/x gives
     * <rtc><logInfo><enable>1</enable><level>2</level><path>/x</path></logInfo></rtc>.
     */
    private String getLogParam(boolean enable, int level, String path) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!enable) {
            stringBuilder.append("<rtc>");
            stringBuilder.append("<logInfo>");
            stringBuilder.append("<enable>").append(0).append("</enable>");
            stringBuilder.append("</logInfo>");
            stringBuilder.append("</rtc>");
        } else {
            stringBuilder.append("<rtc>");
            stringBuilder.append("<logInfo>");
            stringBuilder.append("<enable>").append(1).append("</enable>");
            stringBuilder.append("<level>").append(level).append("</level>");
            stringBuilder.append("<path>").append(path).append("</path>");
            stringBuilder.append("</logInfo>");
            stringBuilder.append("</rtc>");
        }
        return stringBuilder.toString();
    }

    /* load libs */
    static private boolean initialized;
    /**
     * Class-level synchronization plus the initialized flag make the rtc_sdk library load at most
     * once per process, even with concurrent callers.
     */
    public static synchronized void loadLibs() {
        if (!initialized) {
            System.loadLibrary("rtc_sdk");
            initialized = true;
        }
    }

    /**
     * The flag is set before the native call. On failure it is set to the opposite of the request,
     * not to its earlier value, and the native code is returned. For example, enable=true with a
     * native failure leaves rtcStatsEnable false.
     */
    public int enableRtcStatsAftInit(boolean enable) {
        rtcStatsEnable = enable;
        int ret = nativeMethod.enableRtcStats(enable);
        if (ret != 0) {
            rtcStatsEnable = !enable;
            Log.e("HRTCEngine", "jniEnableRtcStats fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * Passes the handler through to the main connection, so it requires mMainConnection to be
     * non-null, that is, doDestroy not yet called.
     */
    public void setEventHandler(IHRTCEngineEventHandler eventHandler) {
        mEventHandler = eventHandler;
        mMainConnection.setEngineEventHandler(eventHandler);
    }

    /**
     * Tears down in order: orientation listener, network observer and receiver, audio route
     * listener, extra connections, main connection, then native rtcUninit and leave-room
     * processing. Because the main connection is nulled, most methods that use it need a new
     * engine afterwards.
     */
    public void doDestroy() {
        HRTCVideoOrientation.getInstance().removeOrientationEvent(this);
        NetworkChangeReceiver.unregisterObserver(networkManager);
        NetworkChangeReceiver.unregisterReceiver(HRTCLocSystem.getContext());
        HWAudioManager.getInstance().removeRouterChangeListener(audioRouterChangeReceiver);
        // Extra connections are destroyed and the list cleared while holding mutex, so
        // createConnection and deleteConnection cannot change the list during the loop.
        synchronized (mutex) {
            for (HRTCConnectionImpl connection : connectionList) {
                if (connection != null) {
                    connection.destroyConnection();
                }
            }
            connectionList.clear();
        }
        mMainConnection.destroyConnection();
        // Nulled after destruction; leaveRoom and adjustPlaybackVolume then become no-ops that
        // return 0.
        mMainConnection = null;
        int ret = nativeMethod.rtcUninit();
        if (ret == 0) {
            Log.i("HRTCEngine", "jniRtcUninit successfully done!");
        } else {
            Log.e("HRTCEngine", "jniRtcInit failed! ret:" + ret);
        }
        // Marks teardown as done so finalize skips its own cleanup.
        mUninit = true;
        nativeMethod.onLeaveRoomProcess();
    }

    /** {@inheritDoc}. */
    @Override
    protected void finalize() throws Throwable {
        // Runs cleanup only when doDestroy never ran. It destroys the extra connections and the
        // main connection and calls native uninit, but it does not remove the network, orientation
        // or audio route listeners.
        if (mUninit) {
            return;
        }
        synchronized (mutex) {
            for (HRTCConnectionImpl connection : connectionList) {
                if (connection != null) {
                    connection.destroyConnection();
                }
            }
            connectionList.clear();
        }
        mMainConnection.destroyConnection();
        nativeMethod.uninit();
    }

    /** {@inheritDoc}. */
    @Override
    public HRTCConnection createConnection(String connectionId, IHRTCConnectionEventHandler eventHandler) {
        // Each extra connection gets its own id and handler. An init result of -1 destroys the
        // half-built connection and returns null without adding it to connectionList.
        HRTCConnectionImpl connection = new HRTCConnectionImpl();
        int ret = connection.init(connectionId, eventHandler);
        if (ret == -1) {
            connection.destroyConnection();
            Log.e("HRTCEngine", "createConnection init failed! ret:" + ret);
            return null;
        }
        synchronized (mutex) {
            // Added under mutex so that doDestroy, finalize and deleteConnection see a consistent
            // list.
            if (connectionList != null) {
                connectionList.add(connection);
            }
        }

        return connection;
    }

    /** {@inheritDoc}. */
    @Override
    public int joinRoom(HRTCUserInfo userInfo, String token, HRTCEnums.HRTCMediaType mediaType) {
        // join channel can not set ConnectionId, everytime set main connection
        int ret = nativeMethod.connectionBindRoomId(mHandle, token);
        if (ret != 0) {
            Log.e("HRTCEngine", "join room connectionBindRoomId failed! ret: " + ret);
            return -1;
        } else {
            // The media type alone is wrapped in a fresh HRTCMediaOptions, so every other option
            // keeps that class's defaults.
            HRTCMediaOptions option = new HRTCMediaOptions();
            option.setMediaType(mediaType);
            return nativeMethod.joinRoom(mHandle, userInfo, token, option);
        }
    }

    /** {@inheritDoc}. */
    @Override
    public int joinRoom(HRTCUserInfo userInfo, String token, HRTCMediaOptions mediaOptions) {
        // Same bind-then-join sequence as the media-type overload, but the caller's options object
        // is passed through as given.
        int ret = nativeMethod.connectionBindRoomId(mHandle, token);
        if (ret != 0) {
            Log.e("HRTCEngine", "join room connectionBindRoomId failed! ret: " + ret);
            return -1;
        } else {
            return nativeMethod.joinRoom(mHandle, userInfo, token, mediaOptions);
        }
    }

    /** {@inheritDoc}. */
    @Override
    public int leaveRoom() {
        // Always returns 0; the main connection's own leave result is not propagated to the
        // caller.
        if (mMainConnection != null) {
            mMainConnection.leaveRoom();
        }
        return 0;
    }

    /** {@inheritDoc}. */
    @Override
    public int setupLocalView(SurfaceView surfaceView, HRTCEnums.HRTCVideoDisplayMode displayMode) {
        // Display-mode variant of setupLocalView. The local view is engine-wide, so no connection
        // handle is passed.
        return nativeMethod.setupLocalVideoEx(surfaceView, displayMode);
    }

    /** {@inheritDoc}. */
    @Override
    public int setupLocalView(SurfaceView surfaceView) {
        return nativeMethod.setupLocalVideo(surfaceView);
    }


    /** {@inheritDoc}. */
    @Override
    public int setupRemoteView(String userId, SurfaceView surfaceView) {
        // The remote view is attached on the main connection, identified by mHandle.
        return nativeMethod.setupRemoteView(mHandle, userId ,surfaceView);
    }

    /**
     * Gives native audio and video the stored application context and the device model string. It
     * must follow HRTCLocSystem.setContext in the constructor.
     */
    private void setAndroidObjects() {
        nativeMethod.setAndroidObjectsForAudio(HRTCLocSystem.getContext());
        nativeMethod.setAndroidObjectsForVideo(HRTCLocSystem.getContext());
        nativeMethod.setAndroidDeviceModel(Build.MODEL);
    }

    /** {@inheritDoc}. */
    @Override
    public void setLayoutDirect(HRTCEnums.HRTCOrientationMode model) {
        // Orientation and camera switching live in the HRTCVideoOrientation singleton, which
        // doDestroy detaches this engine from.
        HRTCVideoOrientation.getInstance().setLayoutDirect(model);
    }

    /** {@inheritDoc}. */
    @Override
    public int switchCamera() {
        return HRTCVideoOrientation.getInstance().switchCamera();
    }

    /** {@inheritDoc}. */
    @Override
    public int muteLocalAudio(boolean bMute) {
        return nativeMethod.muteLocalAudio(bMute);
    }

    /** {@inheritDoc}. */
    @Override
    public int setSpeakerModel(HRTCEnums.HRTCSpeakerModel model) {
        // Only HRTC_SPEAKER_MODE_SPEAKER maps to true. Every other mode asks HWAudioManager for
        // the non-speaker route.
        boolean speaker = false;
        if (model != HRTCEnums.HRTCSpeakerModel.HRTC_SPEAKER_MODE_SPEAKER) {
            speaker = false;
        } else {
            speaker = true;
        }

        return HWAudioManager.getInstance().changeAudioRouter(speaker);
    }

    /** {@inheritDoc}. */
    @Override
    public int setDefaultSpeakerModel(HRTCEnums.HRTCSpeakerModel model) {
        // Passed to HWAudioManager as the enum itself, not converted to a boolean as in
        // setSpeakerModel.
        return HWAudioManager.getInstance().setDefaultSpeakerMode(model);
    }

    /** {@inheritDoc}. */
    @Override
    public int muteLocalVideo(boolean bMute)
    {
        return nativeMethod.muteLocalVideo(bMute);
    }

    /** {@inheritDoc}. */
    @Override
    public int setVideoMuteImage(String imageUrl, int fps) {
        return nativeMethod.setVideoMuteImage(imageUrl,fps);
    }

    /** {@inheritDoc}. */
    @Override
    public int logUpload() {
        return nativeMethod.logUpload();
    }

    /** {@inheritDoc}. */
    @Override
    public int setVideoEncParam(int profile, List<HRTCVideoEncParam> list) {
        // The encoder list is applied to the main connection through mHandle.
        return nativeMethod.setVideoEncoder(mHandle, list);
    }

    /** {@inheritDoc}. */
    @Override
    public int setVideoEncParam(HRTCVideoEncParam param) {
        // The single-parameter form is engine-wide and takes no connection handle.
        return nativeMethod.setVideoEncParam(param);
    }

    /** {@inheritDoc}. */
    @Override
    public int enableSmallVideoStream(boolean enable, HRTCVideoEncParam param) {
        // Turns the small stream on or off, using param for its encoder settings.
        return nativeMethod.enableSmallVideoStream(enable, param);
    }

    /** {@inheritDoc}. */
    @Override
    public int setUserRole(HRTCUserInfo.HRTCRoleType roleType) {
        // Sets the role for the main connection through mHandle.
        return nativeMethod.setUserRole(mHandle, roleType);
    }

    /** {@inheritDoc}. */
    @Override
    public int setUserRole(String roomId, HRTCUserInfo.HRTCRoleType roleType) {
        // Targets a room by id. The role goes to native as its enum ordinal, so the enum's order
        // must match native expectations.
        return nativeMethod.setUserRoleWithRoomId(roomId, roleType.ordinal());
    }

    /** {@inheritDoc}. */
    @Override
    public int adjustRecordingVolume(int volume) {
        return nativeMethod.adjustRecordingVolume(volume);
    }

    /** {@inheritDoc}. */
    @Override
    public int adjustPlaybackVolume(int volume) {
        return nativeMethod.adjustPlaybackVolume(volume);
    }

    /** {@inheritDoc}. */
    @Override
    public int adjustPlaybackVolume(String roomId, int volume) {
        // Delegated to the main connection. The method returns 0 whether or not mMainConnection
        // exists and whatever that call does.
        if (mMainConnection != null) {
            mMainConnection.adjustPlaybackVolume(roomId, volume);
        }
        return 0;
    }

    /** {@inheritDoc}. */
    @Override
    public int startPreview() {
        return nativeMethod.startPreview();
    }

    /** {@inheritDoc}. */
    @Override
    public int stopPreview() {
        return nativeMethod.stopPreview();
    }

    /** {@inheritDoc}. */
    @Override
    public int setExternalAudioFrameOutputEnable(boolean enable, boolean raw) {
        // The external frame-output switches are engine-wide native settings. raw is passed
        // through without interpretation here.
        return nativeMethod.setExternalAudioFrameOutputEnable(enable, raw);
    }

    /** {@inheritDoc}. */
    @Override
    public int setExternalVideoFrameOutputEnable(boolean enable, boolean raw) {
        return nativeMethod.setExternalVideoFrameOutputEnable(enable, raw);
    }

    /** {@inheritDoc}. */
    @Override
    public int setExternalVideoFrameOutputEnable(boolean enable, boolean raw, HRTCImageBufferFormat format) {
        // Overload that also chooses the image buffer format for video frame output.
        return nativeMethod.setExternalVideoFrameOutputEnable(enable, raw, format);
    }

    /** {@inheritDoc}. */
    @Override
    public int setExternalDataFrameOutputEnable(boolean enable, boolean raw) {
        return nativeMethod.setExternalDataFrameOutputEnable(enable, raw);
    }

    /** {@inheritDoc}. */
    @Override
    public int selectVideoFrameOutput(String streamId) {
        // Selects a stream by id for video frame output; unSelectVideoFrameOutput reverses it.
        return nativeMethod.selectVideoFrameOutput(streamId);
    }

    /** {@inheritDoc}. */
    @Override
    public int unSelectVideoFrameOutput(String streamId) {
        return nativeMethod.unSelectVideoFrameOutput(streamId);
    }

    /** {@inheritDoc}. */
    @Override
    public int setExternalAudioCapture(boolean enable, int sampleRate, int channel) {
        // The sample rate and channel count describe the frames later handed to
        // pushExternalAudioFrame.
        return nativeMethod.setExternalAudioCapture(enable, sampleRate, channel);
    }

    /** {@inheritDoc}. */
    @Override
    public int setExternalVideoCapture(boolean enable) {
        return nativeMethod.setExternalVideoCapture(enable);
    }

    /** {@inheritDoc}. */
    @Override
    public int pushExternalAudioFrame(byte[] data) {
        // Frame bytes go to native as given, with no length or format check here.
        return nativeMethod.pushExternalAudioFrame(data);
    }

    /** {@inheritDoc}. */
    @Override
    public int pushExternalVideoFrame(HRTCVideoFrame videoFrame) {
        return nativeMethod.pushExternalVideoFrame(videoFrame);
    }

    /** {@inheritDoc}. */
    @Override
    public int renewSignature(String token, long updateSigTime) {
        // Renews the signature for the main connection through mHandle.
        return nativeMethod.renewSignature(mHandle, token, updateSigTime);
    }

    /** {@inheritDoc}. */
    @Override
    public int startRemoteStreamView(String uid, SurfaceView surfaceView, HRTCEnums.HRTCStreamType streamType) {
        // Mirroring defaults to false; the other overload lets the caller choose it.
        return nativeMethod.startRemoteStreamView(mHandle, uid, surfaceView, streamType, false);
    }

    /** {@inheritDoc}. */
    @Override
    public int startRemoteStreamView(String uid, SurfaceView surfaceView, HRTCEnums.HRTCStreamType streamType,
                                     boolean mirror) {
        return nativeMethod.startRemoteStreamView(mHandle, uid, surfaceView, streamType, mirror);
    }

    /** {@inheritDoc}. */
    @Override
    public int setPriorRemoteVideoStreamType(HRTCEnums.HRTCVideoStreamType enable){
        // The remote-stream calls below all work on the main connection through mHandle and pass
        // the enum values unchanged.
        return nativeMethod.setPriorRemoteVideoStreamType(mHandle,enable);
    }

    /** {@inheritDoc}. */
    @Override
    public int setRemoteVideoStreamType(String uid , HRTCEnums.HRTCVideoStreamType enable) {
        return nativeMethod.setRemoteVideoStreamType(mHandle, uid, enable);
    }
    /** {@inheritDoc}. */
    @Override
    public int setRemoteVideoAdjustResolution(boolean enable) {
        return nativeMethod.setRemoteVideoAdjustResolution(mHandle,enable);
    }
    /** {@inheritDoc}. */
    @Override
    public int stopRemoteStreamView(String uid) {
        // Stops a view started by either startRemoteStreamView overload.
        return nativeMethod.stopRemoteStreamView(mHandle, uid);
    }

    /** {@inheritDoc}. */
    @Override
    public int setRemoteViewDisplayMode(String uid, HRTCEnums.HRTCVideoDisplayMode renderMode) {
        return nativeMethod.setRemoteViewDisplayMode(mHandle, uid, renderMode);
    }

    /** {@inheritDoc}. */
    @Override
    public int startRemoteSubStreamView(String uid, SurfaceView surfaceView) {
        // Sub-stream views have their own start, stop, rotation and display-mode calls, all on
        // mHandle.
        return nativeMethod.startRemoteSubStreamView(mHandle, uid, surfaceView);
    }

    /** {@inheritDoc}. */
    @Override
    public int stopRemoteSubStreamView(String uid) {
        return nativeMethod.stopRemoteSubStreamView(mHandle, uid);
    }

    /** {@inheritDoc}. */
    @Override
    public int setRemoteSubStreamViewRotation(String uid, HRTCEnums.HRTCRotationType rotationType) {
        return nativeMethod.setRemoteSubStreamViewRotation(mHandle, uid, rotationType);
    }

    /** {@inheritDoc}. */
    @Override
    public int setRemoteSubStreamViewDisplayMode(String uid, HRTCEnums.HRTCVideoDisplayMode displayMode) {
        return nativeMethod.setRemoteSubStreamViewDisplayMode(mHandle, uid, displayMode);
    }

    /** {@inheritDoc}. */
    @Override
    public int setRemoteAudioTopNVoice(int topNum) {
        // Passes topNum to native for the main connection. No range check is done here.
        return nativeMethod.setRemoteAudioTopNVoice(mHandle, topNum);
    }

    /** {@inheritDoc}. */
    @Override
    public int muteRemoteAudio(String uid, boolean mute) {
        return nativeMethod.muteRemoteAudio(mHandle, uid, mute);
    }

    /** {@inheritDoc}. */
    @Override
    public int setLocalViewMirror(HRTCEnums.HRTCVideoMirrorType mirrorType) {
        // The local preview mirror and the encoder mirror are set separately;
        // setVideoEncoderMirror below controls what is encoded.
        return nativeMethod.setLocalViewMirror(mirrorType);
    }

    /** {@inheritDoc}. */
    @Override
    public int setVideoEncoderMirror(HRTCEnums.HRTCVideoMirrorType mirrorType) {
        return nativeMethod.setVideoEncoderMirror(mirrorType);
    }

    /** {@inheritDoc}. */
    @Override
    public int  setLocalViewDisplayMode(HRTCEnums.HRTCVideoDisplayMode mode) {
        return nativeMethod.setLocalViewDisplayMode(mode);
    }

    /** {@inheritDoc}. */
    @Override
    public int muteAllRemoteAudio(boolean bMute) {
        // Mutes or unmutes all remote audio on the main connection, whereas muteRemoteAudio
        // targets a single uid.
        return nativeMethod.muteAllRemoteAudio(mHandle, bMute);
    }

    /** {@inheritDoc}. */
    @Override
    public int enableLocalVideo(boolean enable) {
        return nativeMethod.enableLocalVideo(enable);
    }

    /** {@inheritDoc}. */
    @Override
    public int enableLocalAudio(boolean enable) {
        return nativeMethod.enableLocalAudio(enable);
    }

    /** {@inheritDoc}. */
    @Override
    public int enableUserVolumeNotify(int interval) {
        // The interval passes to native unchanged; its unit and range are decided by native.
        return nativeMethod.enableUserVolumeNotify(interval);
    }

    /** {@inheritDoc}. */
    @Override
    public int muteRemoteVideo(String uid, boolean mute) {
        return nativeMethod.muteRemoteVideo(mHandle, uid, mute);
    }

    /** {@inheritDoc}. */
    @Override
    public int muteAllRemoteVideo(boolean mute) {
        return nativeMethod.muteAllRemoteVideo(mHandle, mute);
    }

    /** {@inheritDoc}. */
    @Override
    public int startNetworkTest(HRTCNetworkTestConfig config) {
        // The network test is engine-wide; stopNetworkTest ends it.
        return nativeMethod.startNetworkTest(config);
    }

    /** {@inheritDoc}. */
    @Override
    public int stopNetworkTest () {
        return nativeMethod.stopNetworkTest();
    }

    /** {@inheritDoc}. */
    @Override
    public int enableHowlingDetect(boolean enable) {
        return nativeMethod.enableHowlingDetect(enable);
    }

    /** {@inheritDoc}. */
    @Override
    public int enableVideoBeauty(boolean enable) {
        return nativeMethod.enableVideoBeauty(enable) ;
    }

    /** {@inheritDoc}. */
    @Override
    public int setDefaultImage(String path) {
        return nativeMethod.setDefaultImage(path);
    }

    /** {@inheritDoc}. */
    @Override
    public int disableRejoinRoom(boolean enable) {
        // Rejoin control is per connection, so it goes through mHandle.
        return nativeMethod.disableRejoinRoom(mHandle, enable);
    }

    /** {@inheritDoc}. */
    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean enable) {
        return  nativeMethod.setDefaultMuteAllRemoteVideoStreams(mHandle, enable);
    }

    /**
     * Returns 0 without any native call.
     */
    @Override
    /** {@inheritDoc}. */
    public int connectOtherRoom(HRTCConnectInfo otherRoomInfo) {
        return 0;
    }

    /**
     * Returns 0 without any native call.
     */
    @Override
    /** {@inheritDoc}. */
    public int disconnectOtherRoom(HRTCConnectInfo otherRoomInfo) {
        return 0;
    }
    @Override
    /** {@inheritDoc}. */
    public int setDefaultMuteLocalVideoStreams(boolean enable) {
        // The local default is engine-wide, while the remote defaults are set per connection
        // through mHandle.
        return  nativeMethod.setDefaultMuteLocalVideoStreams(enable);
    }

    @Override
    /** {@inheritDoc}. */
    public int setDefaultMuteAllRemoteAudioStreams(boolean enable) {
        return  nativeMethod.setDefaultMuteAllRemoteAudioStreams(mHandle, enable);
    }

    @Override
    /** {@inheritDoc}. */
    public int setVideoEncodeResolutionMode(HRTCEnums.HRTCVideoEncodeResolutionMode resolutionMode) {
        return nativeMethod.setVideoEncodeResolutionMode(resolutionMode);
    }

    @Override
    /** {@inheritDoc}. */
    public int setParameters(String parameters) {
        // The parameters string is passed to native unparsed.
        return nativeMethod.setParameters(parameters);
    }

    @Override
    /** {@inheritDoc}. */
    public int enableStreamRecvPacketNotify(boolean subVideo, int interval) {
        // Per-connection packet notification. subVideo and interval go to native unchanged.
        return nativeMethod.enableStreamRecvPacketNotify(mHandle, subVideo, interval);
    }

    /**
     * From here through getAudioClipDuration, each method calls a native method declared on this
     * class, logs and returns a nonzero result, and otherwise returns 0.
     */
    @Override
    /** {@inheritDoc}. */
    public int startAudioFile(String filePath, int loopCount, int stopPlayerPos, int lastPlayerPos) {
        // The native method takes lastPlayerPos before stopPlayerPos, so the two arguments are
        // swapped relative to this method's parameter order. startPos is fixed at 0 in this
        // overload.
        int ret = jniStartAudioMixing(filePath, loopCount, lastPlayerPos, stopPlayerPos, 0);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniStartAudioMixing fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int startAudioFile(String filePath, int loopCount, int stopPlayerPos, int lastPlayerPos, int startPos) {
        // Same argument swap as the four-argument overload, with the caller's startPos passed
        // last.
        int ret = jniStartAudioMixing(filePath, loopCount, lastPlayerPos, stopPlayerPos, startPos);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniStartAudioMixing fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int stopAudioFile() {
        // Stops whatever startAudioFile began.
        int ret = jniStopAudioMixing();
        if (ret != 0) {
            Log.e("HRTCEngine", "jniStopAudioMixing fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int pauseAudioFile() {
        int ret = jniPauseAudioMixing();
        if (ret != 0) {
            Log.e("HRTCEngine", "jniPauseAudioMixing fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int resumeAudioFile() {
        int ret = jniResumeAudioMixing();
        if (ret != 0) {
            Log.e("HRTCEngine", "jniResumeAudioMixing fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int adjustAudioFileVolume(int volume) {
        // Sends volume unchanged to jniAdjustAudioMixingVolume.
        int ret = jniAdjustAudioMixingVolume(volume);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniAdjustAudioMixingVolume fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int adjustAudioFilePlayoutVolume(int volume) {
        // Calls jniAdjustAudioMixingVolume with the same argument as adjustAudioFileVolume.
        int ret = jniAdjustAudioMixingVolume(volume);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniAdjustAudioMixingVolume fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int adjustAudioFilePublishVolume(int volume) {
        // Calls jniAdjustAudioMixingVolume with the same argument as adjustAudioFileVolume.
        int ret = jniAdjustAudioMixingVolume(volume);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniAdjustAudioMixingVolume fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int getAudioFileVolume() {
        // Follows the shared pattern, so a nonzero native result is returned as is and zero yields
        // 0.
        int ret = jniGetAudioMixingVolume();
        if (ret != 0) {
            Log.e("HRTCEngine", "jniGetAudioMixingVolume fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int getAudioFilePlayoutVolume() {
        int ret = jniGetAudioMixingVolume();
        if (ret != 0) {
            Log.e("HRTCEngine", "jniGetAudioMixingVolume fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int getAudioFilePublishVolume() {
        int ret = jniGetAudioMixingVolume();
        if (ret != 0) {
            Log.e("HRTCEngine", "jniGetAudioMixingVolume fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int getAudioFileDuration() {
        // Returns the native result when it is nonzero, otherwise 0.
        int ret = jniGetAudioMixingDuration();
        if (ret != 0) {
            Log.e("HRTCEngine", "jniGetAudioMixingDuration fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int getAudioFilePosition() {
        int ret = jniGetAudioMixingPosition();
        if (ret != 0) {
            Log.e("HRTCEngine", "jniGetAudioMixingPosition fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int setAudioFilePosition(int pos) {
        // The position goes to native unchanged; its unit is set by the native side.
        int ret = jniSetAudioMixingPosition(pos);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetAudioMixingPosition fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int getAudioClipsVolume() {
        int ret = jniGetEffectsVolume();
        if (ret != 0) {
            Log.e("HRTCEngine", "jniGetEffectsVolume fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int setAudioClipsVolume(double volume) {
        // Clip volume is a double here, while the audio-file volume methods take an int.
        int ret = jniSetEffectsVolume(volume);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetEffectsVolume fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int getVolumeOfAudioClip(int id) {
        int ret = jniGetVolumeOfEffect(id);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniGetVolumeOfEffect fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int setVolumeOfAudioClip(int id, double volume) {
        // Sets the volume of the single clip identified by id.
        int ret = jniSetVolumeOfEffect(id, volume);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetVolumeOfEffect fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int playAudioClip(int id, String filePath, int loopCount, double pitch, double pan, double volume, int playOption, int publishOption) {
        // Every argument goes to native in the declared order; id identifies the clip for the
        // later stop, pause, resume and position calls.
        int ret = jniPlayEffect(id, filePath, loopCount, pitch, pan, volume, playOption, publishOption);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniPlayEffect fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int stopAudioClip(int id) {
        // Stops only the clip identified by id; stopAllAudioClips ends all of them.
        int ret = jniStopEffect(id);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniStopEffect fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int stopAllAudioClips() {
        int ret = jniStopAllEffects();
        if (ret != 0) {
            Log.e("HRTCEngine", "jniStopAllEffects fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int preloadAudioClip(int id, String filePath) {
        // Preloading ties filePath to id ahead of playback, and unloadAudioClip releases it by the
        // same id.
        int ret = jniPreloadEffect(id, filePath);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniPreloadEffect fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int unloadAudioClip(int id) {
        int ret = jniUnloadEffect(id);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniUnloadEffect fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int pauseAudioClip(int id) {
        // Pauses one clip by id; resumeAudioClip continues it.
        int ret = jniPauseEffect(id);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniPauseEffect fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int pauseAllAudioClips() {
        int ret = jniPauseAllEffects();
        if (ret != 0) {
            Log.e("HRTCEngine", "jniPauseAllEffects fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int resumeAudioClip(int id) {
        // Continues a clip paused by pauseAudioClip or pauseAllAudioClips.
        int ret = jniResumeEffect(id);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniResumeEffect fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int resumeAllAudioClips() {
        int ret = jniResumeAllEffects();
        if (ret != 0) {
            Log.e("HRTCEngine", "jniResumeAllEffects fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int getAudioClipCurrentPosition(int id) {
        int ret = jniGetEffectCurrentPosition(id);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniGetEffectCurrentPosition fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int setAudioClipPosition(int id, int pos) {
        // Moves the clip identified by id to pos.
        int ret = jniSetEffectPosition(id, pos);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetEffectPosition fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int getAudioClipDuration(String filePath) {
        // Duration is queried by file path rather than by clip id.
        int ret = jniGetEffectDuration(filePath);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniGetEffectDuration fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    /** {@inheritDoc}. */
    public int getVideoSuperResolutionAbility() {
        // The super-resolution calls are engine-wide and take no connection handle.
        return  nativeMethod.getVideoSuperResolutionAbility();
    }

    @Override
    /** {@inheritDoc}. */
    public int loadVideoSuperResolutionModel(String modelPath, int auth, int sModel) {
        // modelPath, auth and sModel go to native unchanged.
        return nativeMethod.loadVideoSuperResolutionModel(modelPath, auth, sModel);
    }

    @Override
    /** {@inheritDoc}. */
    public int unloadVideoSuperResolutionModel() {
        return nativeMethod.unloadVideoSuperResolutionModel();
    }

    @Override
    /** {@inheritDoc}. */
    public int enableVideoSuperResolution(boolean enable) {
        return nativeMethod.enableVideoSuperResolution(enable);
    }


    @Override
    /** {@inheritDoc}. */
    public int enableTopThreeAudioMode(boolean bMode ) {
        // Applies to the main connection through mHandle.
        return  nativeMethod.enableTopThreeAudioMode(mHandle, bMode);
    }

    @Override
    /** {@inheritDoc}. */
    public int setRemoteAudioMode(HRTCEnums.HRTCRemoteAudioMode audioMode) {
        // The mode enum goes to native through the bridge for mHandle, not through this class's
        // jniSetRemoteAudioMode.
        return  nativeMethod.setRemoteAudioMode(mHandle, audioMode);
    }

    @Override
    /** {@inheritDoc}. */
    public void enableTls(boolean enable) {
        // TLS and SRTP are set per connection through mHandle, and their native results are not
        // returned.
        nativeMethod.enableTls(mHandle, enable);
    }

    @Override
    /** {@inheritDoc}. */
    public void enableSrtp(boolean enable) {
        nativeMethod.enableSrtp(mHandle, enable);
    }

    @Override
    /** {@inheritDoc}. */
    public int startScreenCapture() {
        // Below API level 21 the call returns 90000001 without touching the screen capture
        // manager, which the constructor also left uninitialized on such devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return HRTCScreenCaptureManager.getInstance().start();
        } else {
            return 90000001;
        }
    }

    @Override
    /** {@inheritDoc}. */
    public int stopScreenCapture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return HRTCScreenCaptureManager.getInstance().stop();
        } else {
            return 90000001;
        }
    }

    @Override
    /** {@inheritDoc}. */
    public int setScreenSmooth(boolean smooth) {
        // Engine-wide setting passed straight to native.
        return  nativeMethod.setScreenSmooth(smooth);
    }

    @Override
    /** {@inheritDoc}. */
    public int setSubStreamEncParam(HRTCSubStreamEncParam subStreamEncParam) {
        // Sub-stream encoder parameters go to native as a single object.
        return  nativeMethod.setSubStreamEncParam(subStreamEncParam);
    }

    /**
     * Native methods bound to this class rather than to HRTCEngineNativeImpl. They are used by the
     * audio-file and audio-clip methods above, and each returns an int result code.
     */
    private native int jniStartAudioMixing(String path, int loopCount, int lastPlayerPos, int stopPlayerPos, int startPos);
    private native int jniStopAudioMixing();
    private native int jniPauseAudioMixing();
    private native int jniResumeAudioMixing();
    private native int jniAdjustAudioMixingVolume(int volume);
    private native int jniGetAudioMixingVolume();
    private native int jniGetAudioMixingDuration();
    private native int jniGetAudioMixingPosition();
    private native int jniSetAudioMixingPosition(int pos);
    private native int jniGetEffectsVolume();
    private native int jniSetEffectsVolume(double volume);
    private native int jniGetVolumeOfEffect(int soundId);
    private native int jniSetVolumeOfEffect(int soundId, double volume);
    private native int jniPlayEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double volume, int playOption, int publishOption);
    private native int jniStopEffect(int soundId);
    private native int jniStopAllEffects();
    private native int jniPreloadEffect(int id, String filePath);
    private native int jniUnloadEffect(int id);
    private native int jniPauseEffect(int id);
    private native int jniPauseAllEffects();

    /**
     * Counterpart of jniPauseEffect for a single clip id.
     */
    private native int jniResumeEffect(int id);

    /**
     * Counterpart of jniPauseAllEffects.
     */
    private native int jniResumeAllEffects();
    private native int jniGetEffectCurrentPosition(int id);
    private native int jniSetEffectPosition(int id, int pos);
    private native int jniGetEffectDuration(String filePath);
    /**
     * Takes the mode as an int.
     */
    private native int jniSetRemoteAudioMode(int iMode);

}
