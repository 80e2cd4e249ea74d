/*
 * Bridges a Java API for real-time audio and video rooms to native code. Each public call checks
 * or serializes its arguments, often into small XML strings such as
 * <rtc><joinRoomParam>...</joinRoomParam></rtc>, then forwards them to a private native method and
 * returns its result code. In the other direction, native code calls processNotifyCallback with a
 * message number and an XML payload; notifyCallback parses the fields with HRTCParser into model
 * objects and passes them to the HRTCDispatchEventHandler given to setEventHandler. Frame
 * callbacks read video and audio from direct ByteBuffers that this class allocates and registers
 * with native code. Shared state is the getInstance singleton, the local renderer slot, the
 * per-user video output buffers, one playback buffer and a joined-room count.
 */
package com.huawei.rtc.internal;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceView;

import com.huawei.media.video.ViERenderer;
import com.huawei.rtc.audiorouter.HWAudioManager;
import com.huawei.rtc.models.HRTCAudioFrame;
import com.huawei.rtc.models.HRTCConnectInfo;
import com.huawei.rtc.models.HRTCImageBufferFormat;
import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCLocalVideoStats;
import com.huawei.rtc.models.HRTCMediaOptions;
import com.huawei.rtc.models.HRTCNetworkTestConfig;
import com.huawei.rtc.models.HRTCNetworkTestResult;
import com.huawei.rtc.models.HRTCNetworkTestResultParam;
import com.huawei.rtc.models.HRTCOnStats;
import com.huawei.rtc.models.HRTCQualityInfo;
import com.huawei.rtc.models.HRTCRemoteAudioStats;
import com.huawei.rtc.models.HRTCRemoteVideoStats;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.models.HRTCStreamPacketInfo;
import com.huawei.rtc.models.HRTCSubStreamEncParam;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVideoEncParam;
import com.huawei.rtc.models.HRTCVideoFrame;
import com.huawei.rtc.models.HRTCVideoFrameBuffer;
import com.huawei.rtc.models.HRTCVolumeInfo;
import com.huawei.rtc.utils.HRTCEnums;
import com.huawei.rtc.utils.HRTCLocSystem;
import com.huawei.rtc.utils.HRTCParser;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 为Java-JNI提供接口.
 */
public class HRTCEngineNativeImpl {
    /**
     * Receives every event and frame this class forwards. notifyCallback checks it for null and
     * drops the event with a log line. The frame callbacks, onConnectionRelease and
     * setAudioRouteChanged call it directly, so setEventHandler must run before native code can
     * reach them, or they throw NullPointerException.
     */
    private HRTCDispatchEventHandler mNativeEventHandler;

    /**
     * Created lazily by getInstance; native callbacks and all callers share this one object.
     */
    private static HRTCEngineNativeImpl instance = null;

    /**
     * Renderer slot index of the current local view, or -1 when there is none. setupLocalVideo and
     * setupLocalVideoEx read it to detach the old surface when replacing or removing the local
     * view. Failed setups and onLeaveRoomProcess reset it to -1.
     */
    private int localViewIndex = -1;

    /**
     * Holds one entry per selectVideoFrameOutput call, pairing a user id with the direct buffer
     * that native code writes that user's frames into. The copy-on-write list lets
     * onRenderVideoFrame iterate while other threads add or remove entries. Every iterator walks a
     * snapshot, so removing entries inside a loop never throws ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<HRTCVideoFrameBuffer> videoFrameBufferArrayList =
        new CopyOnWriteArrayList<HRTCVideoFrameBuffer>();

    /**
     * Capacity of each video output buffer: 1920 * 1080 * 3 / 2 = 3110400 bytes. That is one
     * 1920x1080 frame at 1.5 bytes per pixel, as in YUV420P: 2073600 luma bytes plus two
     * 518400-byte chroma planes. onRenderVideoFrame cannot read a frame longer than this.
     */
    private static final int VIDEO_MAX_BUFFER_SIZE = 1920 * 1080 * 3 / 2;

    /**
     * Capacity of the playback buffer in bytes. onPlaybackAudioFrame needs channels * samples *
     * bytesPerSample to fit: 2 * 480 * 2 = 1920 fits, and 2 * 512 * 2 = 2048 fits exactly.
     */
    private static final int AUDIO_MAX_BUFFER_SIZE = 2048;

    /**
     * Allocated once as a direct buffer so native code can write into its memory.
     * setAudioFramePlaybackBuffer registers this same object on every call, and
     * onPlaybackAudioFrame copies each frame out of it.
     */
    private ByteBuffer audioPlaybackByteBuffer = ByteBuffer.allocateDirect(AUDIO_MAX_BUFFER_SIZE);

    /**
     * Number of rooms joined and not yet left, counted from the join-success and leave
     * notifications in notifyCallback. Going from 0 to 1 switches the audio manager into call
     * mode, and returning to 0 switches it out.
     */
    private int joinedRoomCount = 0;

    /**
     * Creates the instance on first use and calls jniInit on it right after construction, so
     * native setup happens when the object is created. Later calls return the same object without
     * touching native code.
     */
    public static HRTCEngineNativeImpl getInstance() {
        if (instance == null) {
            instance = new HRTCEngineNativeImpl();
            instance.jniInit();
        }

        return instance;
    }

    /**
     * 获取Native SDK的版本
     *
     * @return 版本字符串
     */
    public static String getVersion() {
        return jniGetVersion();
    }

    /**
     * 设置Event回调对象
     *
     * @param eventHandler 事件处理类
     */
    public void setEventHandler(HRTCDispatchEventHandler eventHandler) {
        // Replaces any earlier handler. While the handler is null, notifyCallback logs and drops
        // events; the other callbacks dereference it directly.
        mNativeEventHandler = eventHandler;
    }

    /**
     * 解初始化SDK
     */
    public void uninit() {
        jniUninit();
    }

    /***
     * 设置日志参数
     *
     * @param iLogParam 日志参数
     */
    public int setLogParam(String iLogParam) {
        return jniSetLogParam(iLogParam);
    }

    /***
     * 设置日志文件的存放路径
     *
     * @param logPath 日志文件的存放路径
     */
    public int setDefaultLogPath(String logPath) {
        return jniSetDefaultLogPath(logPath);
    }

    /***
     * SDK的初始化
     *
     * @param appId appId
     * @param appKey appKey
     * @param modeFlag 模式配置
     */
    public int rtcInit(String appId, String appKey, int modeFlag) {
        // modeFlag reaches native code unchanged, as the nSession argument of jniRtcInit.
        return jniRtcInit(appId, appKey, modeFlag);
    }

    public int rtcUninit() {
        return jniRtcUninit();
    }

    /***
     * 创建一个用于实时通话的RTC网络连接
     *
     * @return 连接句柄
     */
    public int createConnection() {
        return jniCreateConnection();
    }

    /***
     * 释放由 createConnection 创建的RTC网络连接
     *
     * <p>
     * 释放完成后通过 onDestroyConnectionSuccess 回调通知
     * </p>
     *
     * @param handle 需要被释放的连接句柄
     * @return 返回操作结果码
     */
    public int destroyConnection(int handle) {
        // The release completes later: native code calls onConnectionRelease, which forwards the
        // handle to the handler's onDestroyConnectionSuccess.
        return jniDestroyConnection(handle);
    }

    /***
     * 静默一个连接
     *
     * @param handle 需要被静默的连接句柄
     */
    public void deactivateConnection(int handle) {
        jniDeactivateConnection(handle);
    }

    /**
     * 将连接与指定的房间绑定
     *
     * @param connectHandle 连接句柄
     * @param roomId 房间id
     * @return 返回操作结果码
     */
    public int connectionBindRoomId(int connectHandle, String roomId) {
        return jniConnectionBindRoomId(connectHandle, roomId);
    }

    /**
     * 查询某个连接绑定的 roomId
     *
     * @param connectHandle 连接句柄
     * @return 房间id
     */
    public String getConnectionRoomId(int connectHandle) {
        return jniGetConnectionRoomId(connectHandle);
    }

    /**
     * 设置Android设备型号
     *
     * @param model 设备型号
     */
    public int setAndroidDeviceModel(String model) {
        return jniSetAndroidDeviceModel(model);
    }

    /**
     * 设置Android音频相关对象
     *
     * @param context
     */
    public int setAndroidObjectsForAudio(Context context) {
        return jniSetAndroidObjectsForAudio(context);
    }

    /**
     * 设置Android视频相关对象
     *
     * @param context
     */
    public int setAndroidObjectsForVideo(Context context) {
        return jniSetAndroidObjectsForVideo(context);
    }

    /**
     * 加入房间
     *
     * @param connectHandle 由 createConnection 返回的RTC连接句柄
     * @param myUserInfo 本地用户信息
     * @param roomId 房间标识
     * @param mediaOptions 媒体选项
     * @return 成功返回0，失败返回其他数值
     */
    public int joinRoom(int connectHandle, HRTCUserInfo myUserInfo, String roomId, HRTCMediaOptions mediaOptions) {
        // Without an application context nothing is sent to native code and 1 is returned, before
        // any XML is built.
        if (HRTCLocSystem.getContext() == null) {
            return 1;
        }

        // Serializes the user, the room and the media options into one XML string.
        // getJoinRoomParam shows how null fields and booleans are written.
        final String JoinRoomParam =
            getJoinRoomParam(myUserInfo, roomId, mediaOptions);
        // Track info is sent before the join request, so native code already holds it when the
        // join runs. It carries access network, carrier, platform ("android " plus the OS release,
        // e.g. "android 13") and "<brand>-<model>" as the user agent.
        jniSetBasicTrackInfo(getBasicTrackInfo(HRTCLocSystem.getAccessNet(),
            HRTCLocSystem.getCarrier(), "android " + Build.VERSION.RELEASE, Build.BRAND + "-" + Build.MODEL));
        // A nonzero native result is returned unchanged, and the camera and orientation setup
        // below is skipped.
        int errorCode = jniJoinRoom(connectHandle, JoinRoomParam);
        if(errorCode != 0){
            return errorCode;
        }
        // After a successful join request the front camera is recorded as current and orientation
        // tracking is registered. notifyCallback's join-success case calls onJoinRoomProcess again
        // once the room is actually joined.
        HRTCVideoOrientation.getInstance().setCurCameraIndex(Camera.CameraInfo.CAMERA_FACING_FRONT);
        onJoinRoomProcess();
        return 0;
    }

    /**
     * 离开房间
     *
     * @param connectHandle 连接句柄
     * @return 返回操作结果码
     */
    public int leaveRoom(int connectHandle) {
        return jniLeaveRoom(connectHandle);
    }

    /**
     * 本地视频显示
     * 
     * <p>
     * 使用此接口将本地视频显示到界面，传入null时移除本地视频显示。
     * </p>
     *
     * @return 成功返回0，失败返回错误码
     */
    public int setupLocalVideo(SurfaceView surface) {
        // Stays 0 for a null surface, so jniSetupLocalVideo receives slot 0 on removal.
        int renderIndex = 0;
        // A null surface means removal. It needs a current local view and returns 90000005 when
        // localViewIndex is -1. Otherwise that slot's surface is detached and the index cleared
        // before native code is told.
        if (surface == null) {
            Log.d("HRTCEngine", "input local view is null, remove local video.");
            if (-1 == localViewIndex) {
                Log.e("HRTCEngine", "local video does not exist!");
                return 90000005;
            }

            ViERenderer.setSurfaceNullFromIndex(localViewIndex);
            localViewIndex = -1;
        } else {
            // Maps the surface to a renderer slot. A result of -1 is logged as the surface limit
            // being exceeded and returned as 90000007, leaving the current local view untouched.
            renderIndex = ViERenderer.getIndexOfSurface(surface);
            if (-1 == renderIndex) {
                Log.e("HRTCEngine", "surfaceview exceeds maximum number!");
                return 90000007;
            }

            // Any existing local view is detached before the new slot is recorded, so only one
            // surface stays bound as the local view.
            if (-1 != localViewIndex) {
                Log.w("HRTCEngine", "local video already exists, replace it!");
                ViERenderer.setSurfaceNullFromIndex(localViewIndex);
            }

            localViewIndex = renderIndex;
        }

        // If native code rejects the request, the slot is detached and localViewIndex reset to -1,
        // so Java state never points at a view that native code refused.
        int ret = jniSetupLocalVideo(renderIndex);
        if (ret != 0) {
            ViERenderer.setSurfaceNullFromIndex(renderIndex);
            localViewIndex = -1;
            return ret;
        }

        return 0;
    }

    /**
     * 本地视频显示，并指定显示模式
     * 
     * <p>
     * 使用此接口将本地视频显示到界面，传入null时移除本地视频显示。
     * </p>
     *
     * @return 成功返回0，失败返回错误码
     */
    public int setupLocalVideoEx(SurfaceView surface, HRTCEnums.HRTCVideoDisplayMode mode) {
        // Same flow and error codes as setupLocalVideo, plus a display mode for native code.
        int renderIndex = 0;
        if (surface == null) {
            Log.d("HRTCEngine", "input local view is null, remove local video.");
            if (-1 == localViewIndex) {
                Log.e("HRTCEngine", "local video does not exist!");
                return 90000005;
            }

            ViERenderer.setSurfaceNullFromIndex(localViewIndex);
            localViewIndex = -1;
        } else {
            renderIndex = ViERenderer.getIndexOfSurface(surface);
            if (-1 == renderIndex) {
                Log.e("HRTCEngine", "surfaceview exceeds maximum number!");
                return 90000007;
            }

            if (-1 != localViewIndex) {
                Log.w("HRTCEngine", "local video already exists, replace it!");
                ViERenderer.setSurfaceNullFromIndex(localViewIndex);
            }

            localViewIndex = renderIndex;
        }

        // The display mode goes to native code as its enum ordinal, so reordering
        // HRTCVideoDisplayMode constants changes the value native code receives.
        int ret = jniSetupLocalVideoEx(renderIndex, mode.ordinal());
        if (ret != 0) {
            ViERenderer.setSurfaceNullFromIndex(renderIndex);
            localViewIndex = -1;
            return ret;
        }

        return 0;
    }

    /**
     * 远端视频显示
     * 
     * <p>
     * 使用此接口将远端视频流显示到界面，传入null时清除该用户的显示窗口。
     * </p>
     *
     * @param connectHandle 会议的句柄
     * @param uid 被设置的用户id
     * @param surface 视频帧显示容器
     * 
     * @return 成功返回0，失败返回错误码
     */
    public int setupRemoteView(final int connectHandle, final String uid, final SurfaceView surface) {
        int renderIndex = 0;
        // A null surface clears the view: the slot that native code reports for this user's main
        // stream (isAuxStream false) is detached, then jniSetupRemoteView is called with slot 0.
        if (surface == null) {
            // 置空显示窗口
            ViERenderer.setSurfaceNullFromIndex(jniGetRemoteViewFromUserId(connectHandle, uid, false));
        } else {
            // A full renderer table gives -1 here, and 90000045 is returned before native code is
            // called.
            renderIndex = ViERenderer.getIndexOfSurface(surface);
            if (-1 == renderIndex) {
                Log.e("HRTCEngine", "surfaceview exceeds maximum number!");
                return 90000045;
            }
        }

        // On a native failure the slot from this call is detached before the native code is
        // returned; success is normalized to 0.
        int ret = jniSetupRemoteView(connectHandle, uid, renderIndex);
        if (ret != 0) {
            ViERenderer.setSurfaceNullFromIndex(renderIndex);
            return ret;
        }

        return 0;
    }

    /**
     * 设置是否静音本地音频
     * 
     * @param muteFlag true：静音 false：不静音
     * @return 返回操作结果码
     */
    public int muteLocalAudio(boolean muteFlag) {
        return jniMuteLocalAudio(muteFlag);
    }

    /**
     * 设置音频输出模式
     * 
     * @param speakerModel 输出模式
     * @return 返回操作结果码
     */
    public int setSpeakerModel(int speakerModel) {
        return jniSetSpeakerModel(speakerModel);
    }

    /**
     * 设置默认的音频输出模式
     * 
     * @param speakerModel 输出模式
     * @return 返回操作结果码
     */
    public int setDefaultSpeakerModel(int speakerModel) {
        return jniSetDefaultSpeakerModel(speakerModel);
    }

    /**
     * 查询某个用户的本地显示窗口索引
     * 
     * @param connectHandle 连接句柄
     * @param uid 查询的用户id
     * @param isAuxStream 是否为辅流
     * @return 显示窗口索引
     */
    public int getRemoteViewFromUserId(int connectHandle, String uid, boolean isAuxStream) {
        // isAuxStream chooses between the user's main-stream slot and auxiliary-stream slot. The
        // same lookup feeds the detach steps in setupRemoteView and in the stop*StreamView
        // methods.
        return jniGetRemoteViewFromUserId(connectHandle, uid, isAuxStream);
    }

    /**
     * 设置是否停止发送本地视频流。
     * 
     * @param muteFlag true: 停止发送本地视频流。 false: 继续发送本地视频流。
     * @return 返回操作结果码
     */
    public int muteLocalVideo(boolean muteFlag) {
        return jniMuteLocalVideo(muteFlag);
    }

    /**
     * 设置关闭视频时显示的图片
     * 
     * @param imgPath 图片地址
     * @param type 图片地址类型
     * 
     * @return 成功返回0，失败返回错误码
     */
    public int setVideoMuteImage(String imgPath, int type) {
        // The same pattern recurs in many wrappers below: a native failure is logged with its code
        // and returned unchanged, and success always comes back as 0.
        int ret = jniSetVideoMuteImage(imgPath, type);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetVideoMuteImage fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 设置基础打点信息
     * 
     * @param info
     */
    public int setBasicTrackInfo(String info) {
        return jniSetBasicTrackInfo(info);
    }

    /**
     * 将日志文件上传
     * 
     * @return 返回操作结果码
     */
    public int logUpload() {
        return jniLogUpload();
    }

    /**
     * 设置本地码流的编码信息。
     *
     * @param connectHandle 连接句柄
     * @param paramList 各路流的编码参数
     * @return 返回操作结果码
     */
    public int setVideoEncoder(int connectHandle, List<HRTCVideoEncParam> paramList) {
        // Builds one XML document for all streams, with each field tag suffixed by the stream's
        // position in the list. For two params the body is
        // <counts>2</counts><streamType0>..</streamType0>...<disableAdjustRes0>..</disableAdjustRes0><streamType1>...
        // and so on. An empty list sends counts 0 and no stream tags. A null list throws
        // NullPointerException at size().
        StringBuilder stringBuilder = new StringBuilder();
        int paramCounts = paramList.size();
        stringBuilder.append("<rtc>");
        stringBuilder.append("<allVideoEncParam>");
        stringBuilder.append("<counts>");
        stringBuilder.append(paramCounts);
        stringBuilder.append("</counts>");
        for (int i = 0; i < paramCounts; i++) {
            HRTCVideoEncParam param = paramList.get(i);
            String labelString = String.valueOf(i);
            stringBuilder.append("<streamType" + labelString + ">");
            // The stream type goes as its HRTCStreamType ordinal, so the enum's constant order is
            // part of the format native code reads.
            stringBuilder.append(param.getStreamType().ordinal());
            stringBuilder.append("</streamType" + labelString + ">");
            stringBuilder.append("<width" + labelString + ">");
            stringBuilder.append(param.getWidth());
            stringBuilder.append("</width" + labelString + ">");
            stringBuilder.append("<height" + labelString + ">");
            stringBuilder.append(param.getHeight());
            stringBuilder.append("</height" + labelString + ">");
            stringBuilder.append("<frameRate" + labelString + ">");
            stringBuilder.append(param.getFrameRate());
            stringBuilder.append("</frameRate" + labelString + ">");
            stringBuilder.append("<minFrameRate" + labelString + ">");
            stringBuilder.append(param.getMinFrameRate());
            stringBuilder.append("</minFrameRate" + labelString + ">");
            stringBuilder.append("<bitrate" + labelString + ">");
            stringBuilder.append(param.getBitrate());
            stringBuilder.append("</bitrate" + labelString + ">");
            stringBuilder.append("<minBitrate" + labelString + ">");
            stringBuilder.append(param.getMinBitrate());
            stringBuilder.append("</minBitrate" + labelString + ">");
            // The boolean is written as 1 for true and 0 for false, the same encoding used in
            // setVideoEncParam and enableSmallVideoStream.
            if (param.getDisableAdjustRes()) {
                stringBuilder.append("<disableAdjustRes" + labelString + ">");
                stringBuilder.append(1);
                stringBuilder.append("</disableAdjustRes" + labelString + ">");
            } else {
                stringBuilder.append("<disableAdjustRes" + labelString + ">");
                stringBuilder.append(0);
                stringBuilder.append("</disableAdjustRes" + labelString + ">");
            }
        }
        stringBuilder.append("</allVideoEncParam>");
        stringBuilder.append("</rtc>");
        return jniSetVideoEncoder(connectHandle, stringBuilder.toString());
    }

    /**
     * 网络状态变化通知接口
     * 
     * @param accessNet 当前接入网络类型
     * @return 成功返回0，失败返回其他数值
     */
    public int trackNetworkChanged(String accessNet) {
        return jniTrackNetworkChanged(accessNet);
    }

    /**
     * 设置用户角色
     * 
     * @param connectHandle 连接句柄
     * @param role 角色
     */
    public int setUserRole(int connectHandle, HRTCUserInfo.HRTCRoleType role) {
        // The role goes as its HRTCRoleType ordinal. setUserRoleWithRoomId instead passes the
        // caller's int unchanged, so both must use the same numbering.
        return jniSetUserRole(connectHandle, role.ordinal());
    }

    public int setUserRoleWithRoomId(String roomId, int role) {
        return jniSetUserRoleWithRoomId(roomId, role);
    }

    /**
     * 调节本地音频采集音量
     * 
     * @param volume 调节的音量
     * 
     * @return 返回操作结果码
     */
    public int adjustRecordingVolume(int volume) {
        return jniAdjustRecordingVolume(volume);
    }

    /**
     * 调节所有远端用户的音频播放音量
     * 
     * @param volume 音量
     * 
     * @return 返回操作结果码
     */
    public int adjustPlaybackVolume(int volume) {
        // This overload takes no connection handle and applies to all remote users; the
        // three-argument overload below targets one user on one connection.
        return jniAdjustPlaybackVolume(volume);
    }

    /**
     * 调节指定远端用户的音频播放音量
     *
     * @param connectHandle 连接句柄
     * @param remote_user_id 远端用户id
     * @param volume 音量
     * 
     * @return 返回操作结果码
     */
    public int adjustPlaybackVolume(int connectHandle, String remote_user_id, int volume) {
        return jniAdjustUserPlaybackVolume(connectHandle, remote_user_id, volume);
    }

    /**
     * 启动视频预览
     *
     * @return 返回操作结果码
     */
    public int startPreview() {
        // Only a successful native preview start sets the front camera as current and registers
        // orientation tracking, the same steps joinRoom takes after a successful join request.
        int ret = jniStartPreview();
        if (ret != 0) {
            return ret;
        }
        HRTCVideoOrientation.getInstance().setCurCameraIndex(Camera.CameraInfo.CAMERA_FACING_FRONT);
        onJoinRoomProcess();

        return 0;
    }

    /**
     * 停止视频预览
     * 
     * @return 返回操作结果码
     */
    public int stopPreview() {
        // Java-side cleanup runs first and always, even if jniStopPreview then fails. It releases
        // the output buffers, the orientation listener, every renderer surface and the local view
        // index.
        onLeaveRoomProcess();

        return jniStopPreview();
    }

    /***
     * 设置是否启用音频数据输出，启用时同时设置音频播放数据的buffer
     *
     * @param enable true(启用)/false(不启用)
     * @param bForced 是否设置音频播放数据的buffer
     *
     * @return 返回操作结果码
     */
    public int setExternalAudioFrameOutputEnable(boolean enable, boolean bForced) {
        // With bForced, the preallocated playback buffer is registered with native code first, so
        // it is already in place when output is switched on.
        if (bForced) {
            setAudioFramePlaybackBuffer();
        }
        return jniSetExternalAudioFrameOutputEnable(enable, bForced);
    }

    /***
     * 设置是否启用视频数据输出，使用默认的输出图像格式
     *
     * @param enable true(启用)/false(不启用)
     * @param bForced
     *
     * @return 返回操作结果码
     */
    public int setExternalVideoFrameOutputEnable(boolean enable, boolean bForced) {
        // Delegates with a default-constructed HRTCImageBufferFormat, so the defaults of that
        // class decide the format and buffer type.
        return setExternalVideoFrameOutputEnable(enable, bForced, new HRTCImageBufferFormat());
    }

    /***
     * 设置是否启用视频数据输出
     *
     * @param enable true(启用)/false(不启用)
     * @param bForced
     * @param format 输出图像格式及类型
     *
     * @return 返回操作结果码
     */
    public int setExternalVideoFrameOutputEnable(boolean enable, boolean bForced, HRTCImageBufferFormat format) {
        // The two enums travel differently: the format as its numeric value from getNumVal, the
        // buffer type as its ordinal.
        return jniSetExternalVideoFrameOutputEnable(enable, bForced, format.getFormat().getNumVal(),
            format.getBufferType().ordinal());
    }

    /***
     * 设置是否启用透传数据输出
     *
     * @param enable true(启用)/false(不启用)
     * @param bForced
     *
     * @return 返回操作结果码
     */
    public int  setExternalDataFrameOutputEnable(boolean enable, boolean bForced) {
        return jniSetExternalDataFrameOutputEnable(enable, bForced);
    }

    /**
     * 选择要输出视频数据的用户
     * 
     * @param userId 输出的 userId
     * 
     * @return 返回操作结果码
     */
    public int selectVideoFrameOutput(String userId) {
        Log.i("HRTCEngine", "selectVideoFrameOutput userId:" + userId);
        // Each call allocates a new 3110400-byte direct buffer and appends an entry. Entries are
        // not deduplicated, so selecting the same user twice leaves two entries;
        // unSelectVideoFrameOutput removes them all.
        ByteBuffer videoOutputByteBuffer = ByteBuffer.allocateDirect(VIDEO_MAX_BUFFER_SIZE);
        videoFrameBufferArrayList.add(new HRTCVideoFrameBuffer(userId, videoOutputByteBuffer));
        return setVideoFrameByteBuffer(userId, videoOutputByteBuffer, VIDEO_MAX_BUFFER_SIZE);
    }

    /**
     * 设置音频播放数据输出的buffer
     *
     * @return 返回操作结果码
     */

    public int setAudioFramePlaybackBuffer() {
        Log.i("HRTCEngine", "setAudioFramePlaybackBuffer!");
        // Passes the same preallocated buffer and the fixed 2048-byte size each time, so repeated
        // calls register that buffer again instead of allocating a new one.
        return jniSetAuidoFramePlaybackBuffer(audioPlaybackByteBuffer, AUDIO_MAX_BUFFER_SIZE);
    }

    /**
     * 取消指定用户的视频数据输出
     * 
     * @param userId 输出的 userId
     * 
     * @return 返回操作结果码
     */
    public int unSelectVideoFrameOutput(String userId) {
        Log.i("HRTCEngine", "unSelectVideoFrameOutput userId:" + userId);
        // Removing entries inside the loop is allowed because it walks a snapshot of the
        // copy-on-write list. The loop runs once per snapshot entry, so every entry for this user
        // is removed, not just the first.
        for (HRTCVideoFrameBuffer frameBuffer : videoFrameBufferArrayList) {
            if (frameBuffer.getUserId().equals(userId)) {
                Log.i("HRTCEngine", " unSelectVideoFrameOutput remove userId:" + userId);
                videoFrameBufferArrayList.remove(frameBuffer);
            }
        }

        // Tells native code to stop writing for this user by passing a null buffer with size 0.
        // This runs even when no entry matched.
        return setVideoFrameByteBuffer(userId, null, 0);
    }

    /**
     * 删除输出的视频数据流的所有buffer
     * 
     */
    private void removeAllBuffer() {
        // Native code is told to drop each buffer before that entry leaves the list. Iterating the
        // snapshot lets the loop remove entries as it goes.
        for (HRTCVideoFrameBuffer frameBuffer : videoFrameBufferArrayList) {
            Log.i("HRTCEngine", " removeAllBuffer remove userId:" + frameBuffer.getUserId());
            setVideoFrameByteBuffer(frameBuffer.getUserId(), null, 0);
            videoFrameBufferArrayList.remove(frameBuffer);
        }
    }

    /***
     * 设置回调的视频帧的数据buffer
     * 
     * @param userId 设置的userId
     * @param buffer 输出的 buffer
     * @param bufferSize 输出的 buffer size
     * 
     * @return 返回操作结果码
     */
    public int setVideoFrameByteBuffer(String userId, ByteBuffer buffer, int bufferSize) {
        // Shared path for select, unselect and cleanup. A null buffer with size 0 clears the
        // user's output, and any other buffer registers it for that user.
        return jniSetVideoFrameByteBuffer(userId, buffer, bufferSize);
    }

    /***
     * 设置外部音频数据采集
     * 
     * @param enable 是否启用外部数据
     * @param sampleRate 外部采集音频帧的采样率
     * @param numberOfChannels 外部采集音频帧的通道数
     * 
     * @return 返回操作结果码
     */
    public int setExternalAudioCapture(boolean enable, int sampleRate, int numberOfChannels) {
        int ret = jniSetExternalAudioCapture(enable, sampleRate, numberOfChannels);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetExternalAudioCapture fail, ret:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 设置外部视频数据采集
     * 
     * @param enable 是否启用外部数据
     * 
     * @return 返回操作结果码
     */
    public int setExternalVideoCapture(boolean enable) {
        int ret = jniSetExternalVideoCapture(enable);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetExternalVideoCapture fail, ret:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 设置外部数据采集
     * 
     * @param enable 是否启用外部数据
     * 
     * @return 返回操作结果码
     */
    public int setExternalDataCapture(boolean enable) {
        int ret = jniSetExternalDataCapture(enable);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetExternalDataCapture fail, ret:" + ret);
            return ret;
        }
        return 0;
    }

    /***
     * 推送外部音频帧
     * 
     * @param data 音频数据
     * 
     * @return 返回操作结果码
     */
    public int pushExternalAudioFrame(byte[] data) {
        // The byte array goes to native code as given; any sample rate and channel layout come
        // from the earlier setExternalAudioCapture call.
        int ret = jniPushExternalAudioFrame(data);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniPushExternalAudioFrame fail, ret:" + ret);
            return ret;
        }
        return 0;
    }

    /***
     * 推送外部视频帧
     * 
     * @param videoFrame 视频帧
     * 
     * @return 返回操作结果码
     */
    public int pushExternalVideoFrame(HRTCVideoFrame videoFrame) {
        // The frame's format goes as its numeric value, together with the raw byte array and the
        // width and height.
        int ret = jniPushExternalVideoFrame(videoFrame.getFormat().getNumVal(), videoFrame.getVideoData(),
            videoFrame.getWidth(), videoFrame.getHeight());
        if (ret != 0) {
            Log.e("HRTCEngine", "jniPushExternalVideoFrame fail, ret:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 推送外部数据帧，优先使用帧中的ByteBuffer
     *
     * @param videoFrame 数据帧
     *
     * @return 返回操作结果码
     */
    public int pushExternalDataFrame(HRTCVideoFrame videoFrame) {
        int ret;
        // A frame holding a ByteBuffer is sent through the ByteBuffer overload of
        // jniPushExternalDataFrame. Otherwise getVideoData() goes through the byte-array overload;
        // the argument type picks the native method.
        if (videoFrame.getBuffer() != null) {
            ret = jniPushExternalDataFrame(videoFrame.getFormat().getNumVal(),
                videoFrame.getBuffer(), videoFrame.getWidth(), videoFrame.getHeight());
        } else {
            ret = jniPushExternalDataFrame(videoFrame.getFormat().getNumVal(),
                videoFrame.getVideoData(), videoFrame.getWidth(), videoFrame.getHeight());
        }

        if (ret != 0) {
            Log.e("HRTCEngine", "jniPushExternalDataFrame fail, ret:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 更新签名信息
     * 
     * @param connectHandle connection的句柄
     * @param signature 签名信息
     * @param ctime 过期时间
     * 
     * @return 返回操作结果码
     */
    public int renewSignature(int connectHandle, String signature, long ctime) {
        // ctime is passed through as a long. Any nonzero native result is returned as is, and
        // success gives 0.
        int ret = jniRenewSignature(connectHandle, signature, ctime);
        if (ret != 0) {
            return ret;
        }
        return 0;
    }

    /***
     * 开启远端多路流视频显示
     *
     * @param userId 远端用户id
     * @param surface 视频帧显示容器
     * @param streamType  需要拉取远端的流的类型
     * @param isAux 是否为辅流
     * @return 成功返回0，失败返回错误码
     */
    public int startRemoteStreamView(final int connectHandle, final String userId,
                                     final SurfaceView surface, HRTCEnums.HRTCStreamType streamType, boolean isAux) {
        int renderIndex = 0;
        // A null surface is allowed here and sends slot 0 to native code. startRemoteSubStreamView
        // instead rejects null with 90000005.
        if (surface != null) {
            renderIndex = ViERenderer.getIndexOfSurface(surface);
            if (-1 == renderIndex) {
                Log.e("HRTCEngine", "surfaceview exceeds maximum number!");
                return 90000008;
            }
        }
        // streamType goes as its HRTCStreamType ordinal and isAux as given. On failure the slot is
        // detached before the native error is returned.
        int ret = jniStartRemoteStreamView(connectHandle, userId, renderIndex, streamType.ordinal(), isAux);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniStartRemoteStreamView fail:" + ret);
            ViERenderer.setSurfaceNullFromIndex(renderIndex);
            return ret;
        }

        return 0;
    }

    /***
     * 停止远端多路流视频显示
     *
     * @param userId 远端用户id
     * @return 成功返回0，失败返回错误码
     */
    public int stopRemoteStreamView(final int connectHandle, final String userId) {
        // The main-stream slot (isAux false) is detached before the native stop, and stays
        // detached even if jniStopRemoteStreamView then fails.
        ViERenderer.setSurfaceNullFromIndex(jniGetRemoteViewFromUserId(connectHandle, userId, false));
        int ret = jniStopRemoteStreamView(connectHandle, userId);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniStopRemoteStreamView fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 设置远端视频旋转角度
     *
     * @param handle 连接句柄
     * @param userId 远端用户id
     * @param rotation 旋转角度
     * @return 返回操作结果码
     */
    public int setRemoteViewRotation(int handle, String userId, int rotation) {
        // The rotation goes as a raw int, whereas setRemoteSubStreamViewRotation sends an
        // HRTCRotationType ordinal.
        return jniSetRemoteViewRotation(handle, userId, rotation);
    }

    /***
     * 设置远端视频图像显示模式
     *
     * @param mode 显示模式
     * @return 成功返回0，失败返回错误码
     */
    public int setRemoteViewDisplayMode(int connectHandle, String remoteUserId, HRTCEnums.HRTCVideoDisplayMode mode) {
        int ret = jniSetRemoteViewDisplayMode(connectHandle, remoteUserId, mode.ordinal());
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetRemoteViewDisplayMode fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 开启远端辅流显示
     *
     * @param remoteUserId 远端用户id
     * @param svWhichUsedToShowVideo 视频帧显示容器
     * @return 成功返回0，失败返回错误码
     */
    public int startRemoteSubStreamView(int connectionHandle, String remoteUserId,
                                     SurfaceView svWhichUsedToShowVideo) {
        // A null surface is rejected with 90000005 before any slot lookup, unlike
        // startRemoteStreamView.
        if (svWhichUsedToShowVideo == null) {
            return 90000005;
        }
        int iIndex = ViERenderer.getIndexOfSurface(svWhichUsedToShowVideo);
        if (-1 == iIndex) {
            Log.e("HRTCEngine", "surfaceview exceeds maximum number!");
            return 90000008;
        }
        int iRet = jniStartRemoteSubStreamView(connectionHandle, remoteUserId, iIndex);
        if (iRet != 0) {
            Log.e("HRTCEngine", "jniStartRemoteSubStreamView fail:" + iRet);
            ViERenderer.setSurfaceNullFromIndex(iIndex);
            return iRet;
        }

        return 0;
    }

    /**
     * 停止远端辅流显示
     *
     * @param remoteUserId 远端用户id
     * @return 成功返回0，失败返回错误码
     */
    public int stopRemoteSubStreamView(int connectionHandle, String remoteUserId) {
        // Looks up the auxiliary-stream slot (isAux true) and detaches it before the native stop,
        // whatever that stop returns.
        int iIndex = jniGetRemoteViewFromUserId(connectionHandle, remoteUserId, true);
        ViERenderer.setSurfaceNullFromIndex(iIndex);
        int iRet = jniStopRemoteSubStreamView(connectionHandle, remoteUserId);
        if (iRet != 0) {
            Log.e("HRTCEngine", "jniStopRemoteSubStreamView fail:" + iRet);
            return iRet;
        }
        return 0;
    }

    /**
     * 设置远端辅流旋转角度
     *
     * @param type          旋转角度
     * @return 成功返回0，失败返回错误码
     */
    public int setRemoteSubStreamViewRotation(int connectionHandle, String remoteUserId, HRTCEnums.HRTCRotationType type) {
        // The rotation goes as its HRTCRotationType ordinal, so the enum's order decides the
        // number native code receives.
        int ret = jniSetRemoteSubStreamViewRotation(connectionHandle, remoteUserId, type.ordinal());
        if (ret != 0) {
            Log.e("HRTCEngine", "SetRemoteSubStreamViewRotation fail:" + ret);
            return ret;
        }

        return 0;
    }

    /***
     * 设置视频辅流图像显示模式
     *
     * @param mode 显示模式
     * @return 成功返回0，失败返回错误码
     */
    public int setRemoteSubStreamViewDisplayMode(int connectionHandle, String remoteUserId,
                                             HRTCEnums.HRTCVideoDisplayMode mode) {
        int ret = jniSetRemoteSubStreamViewDisplayMode(connectionHandle, remoteUserId, mode.ordinal());
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetRemoteSubStreamViewDisplayMode fail:" + ret);
            return ret;
        }
        return 0;
    }

    /***
     * 设置接收的远端音频路数
     *
     * @param numberOfTopVoices 音频路数
     * @return 返回操作结果码
     */
    public int setRemoteAudioTopNVoice(int connectionHandle, int numberOfTopVoices) {
        // numberOfTopVoices goes to native code unchanged. Nothing on this side checks its range;
        // enableTopThreeAudioMode is a separate switch.
        int ret = jniSetRemoteAudioTopNVoice(connectionHandle, numberOfTopVoices);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetRemoteAudioTopNVoice fail:" + ret);
            return ret;
        }
        return 0;
    }

    /***
     * 设置是否静音远端用户
     *
     * @param remoteUserId 远端用户id
     * @param nLoudness true-静音，false-不静音
     * @return 返回操作结果码
     */
    public int muteRemoteAudio(int connectionHandle, String remoteUserId, boolean nLoudness) {
        int ret = jniMuteRemoteAudio(connectionHandle, remoteUserId, nLoudness);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniMuteRemoteAudio fail:" + ret);
            return ret;
        }
        return 0;
    }

    /***
     * 设置是否静音所有远端用户
     *
     * @param bLoudness true-静音，false-不静音
     * @return 返回操作结果码
     */
    public int muteAllRemoteAudio(int connectionHandle, boolean bLoudness) {
        int ret = jniMuteAllRemoteAudio(connectionHandle, bLoudness);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniMuteAllRemoteAudio fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 设置是否停止接收远端用户的视频流。
     *
     * @param remoteUserId 远端用户id
     * @param muteFlag true: 停止接收。 false: 继续接收。
     */
    public int muteRemoteVideo(int connectionHandle, String remoteUserId, boolean muteFlag) {
        int ret = jniMuteRemoteVideo(connectionHandle, remoteUserId, muteFlag);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniMuteRemoteVideo fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 设置是否停止接收所有远端用户的视频流。
     *
     * @param muteFlag true: 停止接收。 false: 继续接收。
     */
    public int muteAllRemoteVideo(int connectionHandle, boolean muteFlag) {
        int ret = jniMuteAllRemoteVideo(connectionHandle, muteFlag);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniMuteAllRemoteVideo fail:" + ret);
            return ret;
        }
        return 0;
    }


    /***
     * setLocalViewMirror 设置本地视频流镜像类型
     *
     * @param mirror 镜像类型
     * @return 返回操作结果码
     */
    public int setLocalViewMirror(HRTCEnums.HRTCVideoMirrorType mirror) {
        // The mirror type goes as its HRTCVideoMirrorType ordinal. setVideoEncoderMirror below
        // uses the same encoding for the encoded stream.
        int ret = jniSetLocalViewMirror(mirror.ordinal());
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetLocalViewMirror fail:" + ret);
            return ret;
        }
        return 0;
    }

    /***
     * setVideoEncoderMirror 设置视频编码镜像类型
     *
     * @param mirror 镜像类型
     * @return 返回操作结果码
     */
    public int setVideoEncoderMirror(HRTCEnums.HRTCVideoMirrorType mirror) {
        int ret = jniSetVideoEncoderMirror(mirror.ordinal());
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetVideoEncoderMirror fail:" + ret);
            return ret;
        }
        return 0;
    }

    /***
     * 设置本地视频图像显示模式
     *
     * @param mode 显示模式
     * @return 返回操作结果码
     */
    public int setLocalViewDisplayMode(HRTCEnums.HRTCVideoDisplayMode mode) {
        int ret = jniSetLocalViewDisplayMode(mode.ordinal());
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetLocalViewDisplayMode fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 设置是否启用本地视频的采集。
     *
     * @param enableLocalVideo true: 启用 false: 禁用
     * @return 返回操作结果码
     */
    public int enableLocalVideo(boolean enableLocalVideo) {
        int ret = jniEnableLocalVideo(enableLocalVideo);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniEnableLocalVideo fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 设置是否启用本地音频的采集。
     *
     * @param enableLocalAudio true: 启用 false: 禁用
     * @return 返回操作结果码
     */
    public int enableLocalAudio(boolean enableLocalAudio) {
        int ret = jniEnableLocalAudio(enableLocalAudio);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniEnableLocalAudio fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 设置用户音量上报
     *
     * @param intervalMS 音量上报时间间隔
     * @return 返回操作结果码
     */
    public int enableUserVolumeNotify(int intervalMS) {
        // intervalMS goes to native code as the report interval. The resulting reports arrive as
        // message 33 in notifyCallback and reach onUserVolumeStats.
        int ret = jniEnableUserVolumeNotify(intervalMS);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniEnableUserVolumeNotify fail:" + ret);
            return ret;
        }
        return 0;
    }

    /***
     * 打开RTC统计
     *
     * @param enable true-打开，false-关闭
     *
     */
    public int enableRtcStats(boolean enable) {
        // Statistics produced after this call arrive as message 61 in notifyCallback and are
        // passed to onRtcStats.
        return jniEnableRtcStats(enable);
    }

    /***
     * 打开音频路由管理
     *
     * @param enable true-打开，false-关闭
     *
     */
    public int enableAudioRouteManager(boolean enable) {
        return jniEnableAudioRouteManager(enable);
    }

    /**
     * 开启网络测试
     *
     * @param config 配置参数结构
     * @return 返回码
     */
    public int startNetworkTest(HRTCNetworkTestConfig config) {
        // Builds the test request as XML, writing the two test switches as 1 or 0. Other values
        // are concatenated as they are, so a null userId becomes the text "null". Results arrive
        // later as messages 40 and 41 in notifyCallback.
        String sParam = "<rtc>" + "<networkTestParam>" + "<userId>" + config.getUserId() + "</userId>" +
            "<roomId>" + config.getRoomId() + "</roomId>" + "<ctime>" + config.getCtime() + "</ctime>" +
            "<signature>" + config.getSignature() + "</signature>" +
            "<enableUplinkTest>" + (config.getEnableUplinkTest() ? 1 : 0) + "</enableUplinkTest>" +
            "<enableDownlinkTest>" + (config.getEnableDownlinkTest() ? 1 : 0) + "</enableDownlinkTest>" +
            "<expectedUplinkBitrate>" + config.getExpectedUplinkBitrate() + "</expectedUplinkBitrate>" +
            "<expectedDownlinkBitrate>" + config.getExpectedDownlinkBitrate() + "</expectedDownlinkBitrate>" +
            "</networkTestParam>" + "</rtc>";
        return jniStartNetworkTest(sParam);
    }

    /**
     * 停止网络测试
     *
     * @return 返回码
     */
    public int stopNetworkTest() {
        return jniStopNetworkTest();
    }

    /***
     * 开关音频啸叫检测
     *
     * @param enable true-打开，false-关闭
     * @return 返回操作结果码
     */
    public int enableHowlingDetect(boolean enable) {
        int ret = jniEnableHowlingDetect(enable);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniEnableHowlingDetect fail:" + ret);
            return ret;
        }
        return 0;
    }

    /***
     * 开关视频美颜
     *
     * @param enable true-打开，false-关闭
     * @return 返回操作结果码
     */
    public int enableVideoBeauty(boolean enable) {
        int ret = jniEnableVideoBeauty(enable);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniEnableVideoBeauty fail:" + ret);
            return ret;
        }
        return 0;
    }


    /**
     * 设置默认视频图片
     *
     * @param imgPath 图片地址
     *
     * @return 成功返回0，失败返回错误码
     */
    public int setDefaultImage(String imgPath) {
        int ret = jniSetDefaultImage(imgPath);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetDefaultImage fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 设置期望接收的远端流类型
     *
     * @param type 流类型
     * @return 返回操作结果码
     */
    public int setPriorRemoteVideoStreamType(int connectionHandle, HRTCEnums.HRTCVideoStreamType type) {
        int ret = jniSetPriorRemoteVideoStreamType(connectionHandle, type.ordinal());
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetPriorRemoteVideoStreamType fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 设置接收远端对应用户的流类型
     *
     * @param type 流类型
     * @return 返回操作结果码
     */
    public int setRemoteVideoStreamType(int connectionHandle, String remoteUserId, HRTCEnums.HRTCVideoStreamType type) {
        int ret = jniSetRemoteVideoStreamType(connectionHandle, remoteUserId, type.ordinal());
        if (ret != 0) {
            Log.e("HRTCEngine", "setRemoteVideoStreamType fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 该接口用于设置主流（FHD）编码参数。
     * @param param 视频编码参数。
     * @return 设置此功能的状态码。
    */
    public int setVideoEncParam(HRTCVideoEncParam param) {
        // Always tagged with the FHD stream type and sent with the enabled flag true. The tags
        // match enableSmallVideoStream and, unlike setVideoEncoder, carry no index suffixes.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<rtc>");
        stringBuilder.append("<videoEncParam>");
        stringBuilder.append("<streamType>");
        stringBuilder.append(HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_FHD.ordinal());
        stringBuilder.append("</streamType>");
        stringBuilder.append("<width>");
        stringBuilder.append(param.getWidth());
        stringBuilder.append("</width>");
        stringBuilder.append("<height>");
        stringBuilder.append(param.getHeight());
        stringBuilder.append("</height>");
        stringBuilder.append("<frameRate>");
        stringBuilder.append(param.getFrameRate());
        stringBuilder.append("</frameRate>");
        stringBuilder.append("<minFrameRate>");
        stringBuilder.append(param.getMinFrameRate());
        stringBuilder.append("</minFrameRate>");
        stringBuilder.append("<bitrate>");
        stringBuilder.append(param.getBitrate());
        stringBuilder.append("</bitrate>");
        stringBuilder.append("<minBitrate>");
        stringBuilder.append(param.getMinBitrate());
        stringBuilder.append("</minBitrate>");
        if (param.getDisableAdjustRes()) {
            stringBuilder.append("<disableAdjustRes>");
            stringBuilder.append(1);
            stringBuilder.append("</disableAdjustRes>");
        } else {
            stringBuilder.append("<disableAdjustRes>");
            stringBuilder.append(0);
            stringBuilder.append("</disableAdjustRes>");
        }
        stringBuilder.append("</videoEncParam>");
        stringBuilder.append("</rtc>");
        return jniSetVideoEncoderForDualStream(true, stringBuilder.toString());
    }

    /**
     * 启用或禁用小流（HD）传输模式，禁用时不携带编码参数。
     * 
     * @param enable 是否开启小流。
     * @param param  参数。
     * @return 设置此功能的状态码。
    */
    public int enableSmallVideoStream(boolean enable, HRTCVideoEncParam param) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<rtc>");
        stringBuilder.append("<videoEncParam>");
        stringBuilder.append("<streamType>");
        stringBuilder.append(HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_HD.ordinal());
        stringBuilder.append("</streamType>");
        // When disabling, only the HD stream type is written and param is never read, so null is
        // accepted when enable is false.
        if (enable) {
            stringBuilder.append("<width>");
            stringBuilder.append(param.getWidth());
            stringBuilder.append("</width>");
            stringBuilder.append("<height>");
            stringBuilder.append(param.getHeight());
            stringBuilder.append("</height>");
            stringBuilder.append("<frameRate>");
            stringBuilder.append(param.getFrameRate());
            stringBuilder.append("</frameRate>");
            stringBuilder.append("<minFrameRate>");
            stringBuilder.append(param.getMinFrameRate());
            stringBuilder.append("</minFrameRate>");
            stringBuilder.append("<bitrate>");
            stringBuilder.append(param.getBitrate());
            stringBuilder.append("</bitrate>");
            stringBuilder.append("<minBitrate>");
            stringBuilder.append(param.getMinBitrate());
            stringBuilder.append("</minBitrate>");
            if (param.getDisableAdjustRes()) {
                stringBuilder.append("<disableAdjustRes>");
                stringBuilder.append(1);
                stringBuilder.append("</disableAdjustRes>");
            } else {
                stringBuilder.append("<disableAdjustRes>");
                stringBuilder.append(0);
                stringBuilder.append("</disableAdjustRes>");
            }
        }
        stringBuilder.append("</videoEncParam>");
        stringBuilder.append("</rtc>");
        // The enable flag goes to native code beside the XML, so a disable request carries both
        // false and an XML holding only the stream type.
        return jniSetVideoEncoderForDualStream(enable, stringBuilder.toString());
    }

    /***
     * 是否开启远端视频数据接收自适应分辨率功能
     * @param enable true开启自适应，false关闭自适应。
     * @return 返回操作结果码
    */
    public int setRemoteVideoAdjustResolution(int connectionHandle, boolean enable) {
        int ret = jniSetRemoteVideoAdjustResolution(connectionHandle, enable);
        if (ret != 0) {
            Log.e("HRTCEngine", "setRemoteVideoAdjustResolution fail:" + ret);
            return ret;
        }
        return 0;
    }

    /***
     * 设置是否禁止重连流程
     *
     * @param connectionHandle 由createConnection返回的RTC连接句柄
     * @param disableRejoinFlag 是否禁止重连流程
     * @return 返回操作结果码
    */
    public int disableRejoinRoom(int connectionHandle, boolean disableRejoinFlag) {
        int ret = jniDisableRejoinRoom(connectionHandle, disableRejoinFlag);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniDisableRejoinRoom fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 设置是否默认停止接收所有远端视频流
     *
     * @param connectionHandle 由createConnection返回的RTC连接句柄
     * @param disableRemoteVideoFlag 是否停止所有远端视频流
     * @return 返回操作结果码
    */
    public int setDefaultMuteAllRemoteVideoStreams(int connectionHandle, boolean disableRemoteVideoFlag) {
        int ret = jniSetDefaultMuteAllRemoteVideoStreams(connectionHandle, disableRemoteVideoFlag);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetDefaultMuteAllRemoteVideoStreams fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 设置是否默认停止发送本地视频流
     * 
     * @param disableLocalVideoFlag 是否停止本地视频流
     * @return 返回操作结果码
    */
    public int setDefaultMuteLocalVideoStreams(boolean disableLocalVideoFlag) {
        int ret = jniSetDefaultMuteLocalVideoStreams(disableLocalVideoFlag);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetDefaultMuteLocalVideoStreams fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 设置是否默认停止接收所有远端音频流
     *
     * @param connectionHandle 由createConnection返回的RTC连接句柄
     * @param disableRemoteAudioFlag 是否停止所有远端音频流
     * @return 返回操作结果码
    */
    public int setDefaultMuteAllRemoteAudioStreams(int connectionHandle, boolean disableRemoteAudioFlag) {
        int ret = jniSetDefaultMuteAllRemoteAudioStreams(connectionHandle, disableRemoteAudioFlag);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetDefaultMuteAllRemoteVideoStreams fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 设置编码分辨率模式
     * 
     * @return 设置此功能的状态码。
    */
    public int setVideoEncodeResolutionMode(HRTCEnums.HRTCVideoEncodeResolutionMode mode) {
        // The resolution mode goes as its enum ordinal, like the other mode setters in this class.
        int ret = jniSetVideoEncodeResolutionMode(mode.ordinal());
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetVideoEncodeResolutionMode fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 专有参数配置接口
     *
     * @param parameters 参数字符串
     * @return 操作结果码，返回0时表示成功，其余表示有错误
    */
    public int setParameters(String parameters) {
        int ret = jniSetParameters(parameters);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetParameters fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 修改用户名
     *
     * @param newUserName 待设置的用户名称
     * @return 操作结果码
    */
    public int changeUserName(int connectionHandle, String newUserName) {
        return jniChangeUserName(connectionHandle, newUserName);
    }

    /**
     * 是否启用媒体流收包通知
     *
     * @param enabled true：启用。false：不启用
     * @param payloadInterval 通知周期
     * @return 返回操作结果码
    */
    public int enableStreamRecvPacketNotify(int connectionHandle, boolean enabled, int payloadInterval) {
        // Periodic packet counts that follow arrive as message 46 in notifyCallback and are parsed
        // by getStreamRecvPacketInfo.
        int ret = jniEnableStreamRecvPacketNotify(connectionHandle, enabled, payloadInterval);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniEnableStreamRecvPacketNotify fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 查询超分辨率的支持情况
     *
     * @return 支持情况
    */
    public int getVideoSuperResolutionAbility() {
        return jniGetVideoSuperResolutionAbility();
    }

    /**
     * 加载超分辨率模型
     *
     * @param modelPathBuffer - 模型文件的本地存放路径
     * @param width - 期望宽度
     * @param height - 期望高度
     * @return 返回操作结果码
    */
    public int loadVideoSuperResolutionModel(String modelPathBuffer, int width, int height) {
        return jniLoadVideoSuperResolutionModel(modelPathBuffer, width, height);
    }

    /**
     * 卸载超分模型
     *
     * @return 返回操作结果码
    */
    public int unloadVideoSuperResolutionModel() {
        return jniUnloadVideoSuperResolutionModel();
    }

    /**
     * 开关视频超分辨率
     *
     * @param enabled true-开启，false-关闭
     * @return 返回操作结果码
    */
    public int enableVideoSuperResolution(boolean enabled) {
        int ret = jniEnableVideoSuperResolution(enabled);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniEnableVideoSuperResolution fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * 开关只播放前三路音频的模式
     *
     * @param enabled true-开启，false-关闭
     * @return 返回操作结果码
    */
    public int enableTopThreeAudioMode(int connectionHandle, boolean enabled) {
        return jniEnableTopThreeAudioMode(connectionHandle, enabled);
    }

    /**
     * 设置远端音频模式
     *
     * @param ERemoteAudioMode 音频模式
     * @return 返回操作结果码
    */
    public int setRemoteAudioMode(int connectionHandle, HRTCEnums.HRTCRemoteAudioMode ERemoteAudioMode) {
        // The remote audio mode goes as its HRTCRemoteAudioMode ordinal.
        return jniSetRemoteAudioMode(connectionHandle, ERemoteAudioMode.ordinal());
    }

    public int connectOtherRoom(String roomId, int role) {
        return 0;
    }

    public int disconnectOtherRoom(String roomId, int role) {
        return 0;
    }

    //------------------------------------------------------------------------------------------------------------------
    // 供 NotifyCallback 解析xml调用
    //------------------------------------------------------------------------------------------------------------------
    private void getStreamRecvPacketInfo(String inXmlString, HRTCStreamPacketInfo mStreamPacketInfo, int index) {
        // Every tag is suffixed with the entry index, so index 2 reads <isAux2>. isAux becomes
        // true for any nonzero value, and the packet count is parsed as a long.
        mStreamPacketInfo.setUserId(HRTCParser.findStringElement(inXmlString, "<streamRecvPacketInfoUserId" + index + ">", "</streamRecvPacketInfoUserId" + index + ">", ""));
        mStreamPacketInfo.setIsAux(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<isAux" + index + ">", "</isAux" + index + ">", ""), -1) != 0);
        mStreamPacketInfo.setRecvPacketCount(HRTCParser.stringToLong(HRTCParser.findStringElement(inXmlString, "<streamRecvPacketInfoNums" + index + ">", "</streamRecvPacketInfoNums" + index + ">", ""), -1));
    }

    /**
     * Reads the indexed encode* tags of one network-quality entry. The encodeWidth and
     * encodeHeight tag names are shared with getLocalVideoStatsInfo.
     */
    private void getLocalNetworkQualityInfo(String inXmlString, HRTCQualityInfo mNetworkQualityInfo, int index) {
        mNetworkQualityInfo.setUserId(HRTCParser.findStringElement(inXmlString, "<encodeUserId" + index + ">", "</encodeUserId" + index + ">", ""));
        int nLevel = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeLevel" + index + ">", "</encodeLevel" + index + ">", ""), -1);
        mNetworkQualityInfo.setWidth(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeWidth" + index + ">", "</encodeWidth" + index + ">", ""), -1));
        mNetworkQualityInfo.setHeight(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeHeight" + index + ">", "</encodeHeight" + index + ">", ""), -1));
        // The level is used directly as an HRTCNetworkQualityLevel ordinal. A value outside the
        // enum throws ArrayIndexOutOfBoundsException, which processNotifyCallback catches, so the
        // whole notification is dropped.
        mNetworkQualityInfo.setLevel(HRTCEnums.HRTCNetworkQualityLevel.values()[nLevel]);
    }

    /**
     * Same layout as the local variant but reads decode* tags; the level again indexes
     * HRTCNetworkQualityLevel directly.
     */
    private void getRemoteNetworkQualityInfo(String inXmlString, HRTCQualityInfo mNetworkQualityInfo, int index) {
        mNetworkQualityInfo.setUserId(HRTCParser.findStringElement(inXmlString, "<decodeUserId" + index + ">", "</decodeUserId" + index + ">", ""));
        int nLevel = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodeLevel" + index + ">", "</decodeLevel" + index + ">", ""), -1);
        mNetworkQualityInfo.setWidth(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodeWidth" + index + ">", "</decodeWidth" + index + ">", ""), -1));
        mNetworkQualityInfo.setHeight(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodeHeight" + index + ">", "</decodeHeight" + index + ">", ""), -1));
        mNetworkQualityInfo.setLevel(HRTCEnums.HRTCNetworkQualityLevel.values()[nLevel]);
    }

    /**
     * Local entries carry no user id. Byte totals are parsed as long and the other fields as int,
     * each with -1 as the parser fallback.
     */
    private void getLocalVideoStatsInfo(String inXmlString, HRTCLocalVideoStats mLocalVideoStats, int index) {
        mLocalVideoStats.setWidth(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeWidth" + index + ">", "</encodeWidth" + index + ">", ""), -1));
        mLocalVideoStats.setHeight(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeHeight" + index + ">", "</encodeHeight" + index + ">", ""), -1));
        mLocalVideoStats.setBitRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeBitRate" + index + ">", "</encodeBitRate" + index + ">", ""), -1));
        mLocalVideoStats.setFrameRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeFrameRate" + index + ">", "</encodeFrameRate" + index + ">", ""), -1));
        mLocalVideoStats.setJitter(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeJitter" + index + ">", "</encodeJitter" + index + ">", ""), -1));
        mLocalVideoStats.setPacketLoss(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodePacketLoss" + index + ">", "</encodePacketLoss" + index + ">", ""), -1));
        mLocalVideoStats.setDelay(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeDelay" + index + ">", "</encodeDelay" + index + ">", ""), -1));
        mLocalVideoStats.setBytes(HRTCParser.stringToLong(HRTCParser.findStringElement(inXmlString, "<encodeBytes" + index + ">", "</encodeBytes" + index + ">", ""), -1));
        mLocalVideoStats.setSendFrameRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<sendFrameRate" + index + ">", "</sendFrameRate" + index + ">", ""), -1));
    }

    /**
     * Remote entries add the user id and decoder-side fields, such as buffered time, renderer
     * output frame rate, total frozen time and frozen rate.
     */
    private void getRemoteVideoStatsInfo(String inXmlString, HRTCRemoteVideoStats mRemoteVideoStats, int index) {
        mRemoteVideoStats.setUserId(HRTCParser.findStringElement(inXmlString, "<decodeUserId" + index + ">", "</decodeUserId" + index + ">", ""));
        mRemoteVideoStats.setWidth(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodeWidth" + index + ">", "</decodeWidth" + index + ">", ""), -1));
        mRemoteVideoStats.setHeight(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodeHeight" + index + ">", "</decodeHeight" + index + ">", ""), -1));
        mRemoteVideoStats.setBitRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodeBitRate" + index + ">", "</decodeBitRate" + index + ">", ""), -1));
        mRemoteVideoStats.setFrameRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodeFrameRate" + index + ">", "</decodeFrameRate" + index + ">", ""), -1));
        mRemoteVideoStats.setJitter(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodeJitter" + index + ">", "</decodeJitter" + index + ">", ""), -1));
        mRemoteVideoStats.setPacketLoss(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodePacketLoss" + index + ">", "</decodePacketLoss" + index + ">", ""), -1));
        mRemoteVideoStats.setDelay(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodeDelay" + index + ">", "</decodeDelay" + index + ">", ""), -1));
        mRemoteVideoStats.setBuffered(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodeBuffered" + index + ">", "</decodeBuffered" + index + ">", ""), -1));
        mRemoteVideoStats.setBytes(HRTCParser.stringToLong(HRTCParser.findStringElement(inXmlString, "<decodeBytes" + index + ">", "</decodeBytes" + index + ">", ""), -1));
        mRemoteVideoStats.setRendererOutputFrameRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<rendererOutputFrameRate" + index + ">", "</rendererOutputFrameRate" + index + ">", ""), -1));
        mRemoteVideoStats.setTotalFrozenTime(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<totalFrozenTime" + index + ">", "</totalFrozenTime" + index + ">", ""), -1));
        mRemoteVideoStats.setFrozenRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<frozenRate" + index + ">", "</frozenRate" + index + ">", ""), -1));
    }

    /**
     * Audio counterpart of getLocalVideoStatsInfo, reading the same encode* prefix with index
     * suffixes. The message type that calls it decides whether the tags are read as audio or video
     * figures.
     */
    private void getLocalAudioStatsInfo(String inXmlString, HRTCLocalAudioStats mLocalAudioStats, int index) {
        mLocalAudioStats.setSampleRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeSampleRate" + index + ">", "</encodeSampleRate" + index + ">", ""), -1));
        mLocalAudioStats.setChannels(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeChannels" + index + ">", "</encodeChannels" + index + ">", ""), -1));
        mLocalAudioStats.setSendVEL(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeVEL" + index + ">", "</encodeVEL" + index + ">", ""), -1));
        mLocalAudioStats.setBitRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeBitRate" + index + ">", "</encodeBitRate" + index + ">", ""), -1));
        mLocalAudioStats.setJitter(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeJitter" + index + ">", "</encodeJitter" + index + ">", ""), -1));
        mLocalAudioStats.setPacketLoss(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodePacketLoss" + index + ">", "</encodePacketLoss" + index + ">", ""), -1));
        mLocalAudioStats.setDelay(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeDelay" + index + ">", "</encodeDelay" + index + ">", ""), -1));
        mLocalAudioStats.setBytes(HRTCParser.stringToLong(HRTCParser.findStringElement(inXmlString, "<encodeBytes" + index + ">", "</encodeBytes" + index + ">", ""), -1));
    }

    /**
     * Decode-side audio parser, adding the user id and the frozen time and rate to the usual
     * sample rate, channels, bitrate, jitter, loss, delay and bytes.
     */
    private void getRemoteAudioStatsInfo(String inXmlString, HRTCRemoteAudioStats mRemoteAudioStats, int index) {
        mRemoteAudioStats.setUserId(HRTCParser.findStringElement(inXmlString, "<decodeUserId" + index + ">", "</decodeUserId" + index + ">", ""));
        mRemoteAudioStats.setSampleRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodeSampleRate" + index + ">", "</decodeSampleRate" + index + ">", ""), -1));
        mRemoteAudioStats.setChannels(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodeChannels" + index + ">", "</decodeChannels" + index + ">", ""), -1));
        mRemoteAudioStats.setRecvVEL(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodeVEL" + index + ">", "</decodeVEL" + index + ">", ""), -1));
        mRemoteAudioStats.setBitRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodeBitRate" + index + ">", "</decodeBitRate" + index + ">", ""), -1));
        mRemoteAudioStats.setJitter(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodeJitter" + index + ">", "</decodeJitter" + index + ">", ""), -1));
        mRemoteAudioStats.setPacketLoss(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodePacketLoss" + index + ">", "</decodePacketLoss" + index + ">", ""), -1));
        mRemoteAudioStats.setDelay(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodeDelay" + index + ">", "</decodeDelay" + index + ">", ""), -1));
        mRemoteAudioStats.setBytes(HRTCParser.stringToLong(HRTCParser.findStringElement(inXmlString, "<decodeBytes" + index + ">", "</decodeBytes" + index + ">", ""), -1));
        mRemoteAudioStats.setTotalFrozenTime(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<totalFrozenTime" + index + ">", "</totalFrozenTime" + index + ">", ""), -1));
        mRemoteAudioStats.setFrozenRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<frozenRate" + index + ">", "</frozenRate" + index + ">", ""), -1));
    }

    /**
     * 离开房间或停止预览时释放输出buffer、方向监听和渲染窗口
     */
    public void onLeaveRoomProcess() {
        // Reverses what joinRoom and startPreview set up on the Java side. Native code is told to
        // drop each video output buffer, orientation tracking stops, every renderer surface (local
        // and remote) is released, and the local view index returns to -1.
        removeAllBuffer();
        HRTCVideoOrientation.getInstance().removeOrientationEvent(this);
        ViERenderer.clearSurfaceList();
        localViewIndex = -1;
    }

    /**
     * 加入房间或开始预览时注册方向监听
     */
    private void onJoinRoomProcess() {
        // Registers this instance for orientation events, then asks for an orientation update at
        // once, so the current orientation applies without waiting for a change.
        HRTCVideoOrientation.getInstance().addOrientationEvent(this);
        HRTCVideoOrientation.getInstance().orientationChanged(true, false);
    }

    /**
     * 重连成功时通知当前网络状态
     * 
     * @param state
     * @param reason
     * @return
     */
    private int trackNetworkChanged(HRTCEnums.HRTCConnStateTypes state, HRTCEnums.HRTCConnChangeReason reason) {
        // Only a move to CONNECTED caused by a successful reconnect sends the current access
        // network again. Every other state and reason pair returns 0 without calling native code.
        if (HRTCEnums.HRTCConnStateTypes.HRTC_CONN_CONNECTED == state &&
            HRTCEnums.HRTCConnChangeReason.HRTC_CONN_CHANGED_RECONNECT_SUCCESS == reason) {
            return trackNetworkChanged(HRTCLocSystem.getAccessNet());
        }

        return 0;
    }

    private String getJoinRoomParam(HRTCUserInfo userInfo, String roomId, HRTCMediaOptions mediaOptions) {
        // Values are concatenated without XML escaping, so they must not contain markup
        // characters. A null role gives an empty <roleType>, and other null fields become the text
        // "null" through string concatenation. Booleans are written as 1 or 0, and role and media
        // type as ordinals.
        return "<rtc>" +
                "<joinRoomParam>" +
                    "<userId>" + userInfo.getUserId() + "</userId>" +
                    "<userName>" + userInfo.getUserName() + "</userName>" +
                    "<ctime>" + userInfo.getCtime() + "</ctime>" +
                    "<roleType>" + (userInfo.getRole() == null ? "" : userInfo.getRole().ordinal()) + "</roleType>" +
                    "<signature>" + (userInfo.getSignature()) + "</signature>" +
                    "<optionalInfo>" + userInfo.getOptionalInfo() + "</optionalInfo>" +
                    "<roomId>" + roomId + "</roomId>" +
                    "<autoSubscribeAudio>" + (mediaOptions.isAutoSubscribeAudio() ? 1 : 0) + "</autoSubscribeAudio>" +
                    "<autoSubscribeVideo>" + (mediaOptions.isAutoSubscribeVideo() ? 1 : 0) + "</autoSubscribeVideo>" +
                    "<mediaType>" + mediaOptions.getMediaType().ordinal() + "</mediaType>" +
                "</joinRoomParam>" +
                "</rtc>";
    }

    private String getBasicTrackInfo(String accessNet, String carrier, String platform, String useragent) {
        // newUseragent is always the fixed text native-android, whatever the arguments.
        return "<rtc>" +
                "<basicTrackInfo>" +
                "<accessNet>" + accessNet + "</accessNet>" +
                "<carrier>" + carrier + "</carrier>" +
                "<platform>" + platform + "</platform>" +
                "<useragent>" + useragent + "</useragent>" +
                "<newUseragent>" + "native-android" + "</newUseragent>" +
                "</basicTrackInfo>" +
                "</rtc>";
    }

    //------------------------------------------------------------------------------------------------------------------
    // 供 Native 层回调函数调用
    //------------------------------------------------------------------------------------------------------------------
    /**
     * 视频数据的回调函数，需要先调用selectVideoFrameOutput开启
     * 
     * @param width
     * @param height
     * @param dataLength
     */
    public synchronized void onRenderVideoFrame(String roomId, String userId, int format, int width, int height, int dataLength) {
        // The room id is turned into a connection handle for the handler. Each entry registered
        // for this user gets its own callback with a new byte[] copy of the first dataLength bytes
        // of its buffer.
        int handle = jniGetHandleByRoomId(roomId);
        for (HRTCVideoFrameBuffer frame : videoFrameBufferArrayList) {
            if (frame.getUserId().equals(userId)) {
                byte[] videoFrameBuffer = new byte[dataLength];
                // limit(dataLength) bounds the read so that get() copies exactly dataLength bytes.
                // A dataLength above the buffer capacity of 3110400 makes limit throw
                // IllegalArgumentException.
                frame.getByteBuffer().limit(dataLength);
                frame.getByteBuffer().get(videoFrameBuffer);
                // flip moves the position back to 0, with the limit at the bytes just read, so the
                // next frame is read from the start; the next call sets its own limit.
                frame.getByteBuffer().flip();
                mNativeEventHandler.onRenderVideoFrame(handle, roomId, userId, videoFrameBuffer, format, width, height, dataLength);
            }
        }
    }

    private HRTCEnums.HRTCVideoFrameFormat getVideoFrameFormat(int formatCode) {
        // Maps native format codes onto the two formats recognized here. Any other code falls back
        // to YUV420P.
        if (formatCode == HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_FRAME_FORMAT_YUV420P.getNumVal()) {
            return HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_FRAME_FORMAT_YUV420P;
        } else if (formatCode == HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_FRAME_FORMAT_RGBA.getNumVal()) {
            return HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_FRAME_FORMAT_RGBA;
        }
        return HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_FRAME_FORMAT_YUV420P;
    }

    /**
     * 视频数据的回调函数，将数据拷贝到新的buffer后回调
     * 
     * @param width
     * @param height
     * @param frameBuffer
     */
    public synchronized void onRenderVideoFrame(String roomId, String userId, int format, int width, int height, ByteBuffer frameBuffer) {
        int handle = jniGetHandleByRoomId(roomId);
        HRTCEnums.HRTCVideoFrameFormat videoFormat = getVideoFrameFormat(format);
        // Copies into a new direct buffer the size of the source's capacity, so the handler gets
        // its own copy, independent of the buffer native code passed in.
        ByteBuffer localByteBuffer = ByteBuffer.allocateDirect(frameBuffer.capacity());
        frameBuffer.rewind(); //重要，这里要调整内部指针，保证拷贝内容的正确性
        // put copies from position 0 up to the source's limit. If that limit is below capacity,
        // the rest of the new buffer stays unwritten.
        localByteBuffer.put(frameBuffer);
        frameBuffer.rewind();    //为接下来给其他人用重置指针
        // flip sets the copy's limit to the number of bytes copied and its position to 0, so
        // readers start at the first byte.
        localByteBuffer.flip();  //使用前先flip
        HRTCVideoFrame videoFrame = new HRTCVideoFrame(videoFormat, localByteBuffer, width, height);
        mNativeEventHandler.onRenderVideoFrame(handle, roomId, userId, videoFrame);
    }

    /**
     * 音频播放数据的回调函数，数据长度为 channels * samples * bytesPerSample
     * 
     * @param samplesPerSec 采样率
     * @param channels 通道数
     * @param sampleType 采样类型
     * @param samples 采样点数
     * @param bytesPerSample 每个采样点的字节数
     */
    public synchronized void onPlaybackAudioFrame(String userId, int samplesPerSec, int channels,
        int sampleType, int samples, int bytesPerSample) {
        // Frame length in bytes: 2 channels * 480 samples * 2 bytes = 1920, for example. Anything
        // above 2048 makes limit throw IllegalArgumentException. The bytes are copied into a new
        // array that the handler owns, then flip readies the shared buffer for the next frame.
        int outAudioDataSize = channels * samples * bytesPerSample;
        final byte[] playbackByteBuffer = new byte[outAudioDataSize];
        audioPlaybackByteBuffer.limit(outAudioDataSize);
        audioPlaybackByteBuffer.get(playbackByteBuffer);
        audioPlaybackByteBuffer.flip();

        // No handle is looked up for playback audio; -1 is passed in its place.
        mNativeEventHandler.onPlaybackAudioFrame(-1, userId, playbackByteBuffer, samplesPerSec, channels,
            sampleType, samples, bytesPerSample);
    }

    public synchronized boolean onLocalAudioRecorded(int connectionHandle, int sampleRate,
            int channel, int samples, int nbytesPerSample, ByteBuffer buffer) {
        // clear() only resets position to 0 and limit to capacity without erasing data, so the
        // frame spans the whole buffer. The handler's boolean result goes back to native code.
        buffer.clear();
        HRTCAudioFrame frame = new HRTCAudioFrame(
                HRTCEnums.HRTCAudioFrameType.HRTC_AUDIO_FRAME_TYPE_PCM16,
                sampleRate, channel, samples, nbytesPerSample, buffer);
        return mNativeEventHandler.onLocalAudioRecorded(connectionHandle, frame);
    }

    /**
     * 连接被完全释放后的通知
     */
    public synchronized void onConnectionRelease(int connectionHandle) {
        Log.e("1111", "onConnectionRelease handle: " + connectionHandle);
        // Completes the destroyConnection request by forwarding the released handle to
        // onDestroyConnectionSuccess.
        mNativeEventHandler.onDestroyConnectionSuccess(connectionHandle);
    }

    /**
     * Dispatches one native notification by its numeric type. Each case reads tag values with
     * HRTCParser.findStringElement (empty-string fallback) and converts numbers with stringToInt,
     * stringToLong or stringToDouble (-1 fallback). It builds model objects and calls the matching
     * handler method. Many numbers index enums through values()[n], so a value outside an enum
     * throws and processNotifyCallback drops the event. Types without a case are logged as
     * unmatched.
     */
    private void notifyCallback(int MsgType, String inXmlString) {
        Log.d("HRTCEngine", "MsgType = " + MsgType);
        // While no handler is set, events are dropped rather than queued.
        if (mNativeEventHandler == null) {
            Log.e("HRTCEngine", "mEventHandler is null");
            return;
        }

        switch (MsgType) {
            // Type 1 is accepted and does nothing.
            case 1:
                break;
            case 2: {
                Log.i("HRTCEngine", "on error");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                int nError = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<error>", "</error>", ""), -1);
                String strMsg = HRTCParser.findStringElement(inXmlString, "<msg>", "</msg>", "");
                mNativeEventHandler.onError(remoteHandle, nError, strMsg);
                break;
            }
            case 3: {
                Log.i("HRTCEngine", "join room success");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                String roomId = HRTCParser.findStringElement(inXmlString, "<roomId>", "</roomId>", "");
                String userId = HRTCParser.findStringElement(inXmlString, "<userId>", "</userId>", "");
                // Orientation tracking is registered again on the confirmed join, in addition to
                // the registration made when joinRoom's request succeeded.
                onJoinRoomProcess();
                // Only the first joined room switches the audio manager into call mode; later
                // rooms just raise the count.
                if (joinedRoomCount == 0) {
                    HWAudioManager.getInstance().setInCall(0, true);
                }
                joinedRoomCount += 1;
                mNativeEventHandler.onJoinRoomSuccess(remoteHandle, roomId, userId);
                break;
            }
            case 4: {
                Log.i("HRTCEngine", "leave room success");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                HRTCStatsInfo stats = new HRTCStatsInfo();
                int nReason = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<reason>", "</reason>", ""), -1);
                // The reason number indexes HRTCLeaveReason directly; a value outside the enum
                // drops this leave event.
                HRTCEnums.HRTCLeaveReason reason = HRTCEnums.HRTCLeaveReason.values()[nReason];
                stats.setMildlyFrozenCounts(HRTCParser.stringToLong(HRTCParser.findStringElement(inXmlString, "mildlyFrozenCounts>", "</mildlyFrozenCounts>", ""), -1));
                stats.setSeverelyFrozenCounts(HRTCParser.stringToLong(HRTCParser.findStringElement(inXmlString, "severelyFrozenCounts>", "</severelyFrozenCounts>", ""), -1));
                stats.setTotalMildlyFrozenTime(HRTCParser.stringToLong(HRTCParser.findStringElement(inXmlString, "totalMildlyFrozenTime>", "</totalMildlyFrozenTime>", ""), -1));
                stats.setTotalSeverelyFrozenTime(HRTCParser.stringToLong(HRTCParser.findStringElement(inXmlString, "totalSeverelyFrozenTime>", "</totalSeverelyFrozenTime>", ""), -1));
                stats.setTotalActiveTime(HRTCParser.stringToLong(HRTCParser.findStringElement(inXmlString, "totalActiveTime>", "</totalActiveTime>", ""), -1));
                // The count never goes below 0. For example: join A (0 to 1, call mode on), join B
                // (1 to 2), leave A (2 to 1), leave B (1 to 0, call mode off). An extra leave
                // stays at 0 and switches call mode off again.
                joinedRoomCount--;
                if (joinedRoomCount < 0) joinedRoomCount = 0;
                if (joinedRoomCount == 0) {
                    HWAudioManager.getInstance().setInCall(0, false);
                }
                mNativeEventHandler.onLeaveRoom(remoteHandle, reason, stats);
                break;
            }
            case 5: {
                Log.i("HRTCEngine", "user joined");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                String roomId = HRTCParser.findStringElement(inXmlString, "<roomId>", "</roomId>", "");
                String userId = HRTCParser.findStringElement(inXmlString, "<userId>", "</userId>", "");
                String userName = HRTCParser.findStringElement(inXmlString, "<userName>", "</userName>", "");
                mNativeEventHandler.onUserJoined(remoteHandle, roomId, userId, userName);
                break;
            }
            case 6: {
                Log.i("HRTCEngine", "user offline");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                String roomId = HRTCParser.findStringElement(inXmlString, "<roomId>", "</roomId>", "");
                String userId = HRTCParser.findStringElement(inXmlString, "<userId>", "</userId>", "");
                int nReason = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<reason>", "</reason>", ""), -1);
                // 清除该用户主流和辅流的渲染窗口
                ViERenderer.setSurfaceNullFromIndex(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<render>", "</render>", ""), 0));
                // The slot numbers here pass 0 as the parser fallback, where the other numeric
                // fields in this method pass -1.
                ViERenderer.setSurfaceNullFromIndex(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<auxRender>", "</auxRender>", ""), 0));
                // Removes every video output entry for the departed user and tells native code to
                // stop writing for that user, before the handler is told.
                unSelectVideoFrameOutput(userId);
                mNativeEventHandler.onUserOffline(remoteHandle, roomId, userId, nReason);
                break;
            }
            case 7: {
                Log.i("HRTCEngine", "remote video decoded");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                String roomId = HRTCParser.findStringElement(inXmlString, "<roomId>", "</roomId>", "");
                String userId = HRTCParser.findStringElement(inXmlString, "<userId>", "</userId>", "");
                int nWidth = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<width>", "</width>", ""), -1);
                int nHeight = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<height>", "</height>", ""), -1);
                int nElapsed = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<elapsed>", "</elapsed>", ""), -1);
                mNativeEventHandler.onFirstRemoteVideoDecoded(remoteHandle, roomId, userId, nWidth, nHeight, nElapsed);
                break;
            }
            case 8: {
                Log.i("HRTCEngine", "conn state changed");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                String strDescription = HRTCParser.findStringElement(inXmlString, "<description>", "</description>", "");
                int nState = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<state>", "</state>", ""), -1);
                int nReason = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<reason>", "</reason>", ""), -1);
                // State and reason index their enums directly; a value outside either enum drops
                // the event.
                HRTCEnums.HRTCConnStateTypes state = HRTCEnums.HRTCConnStateTypes.values()[nState];
                HRTCEnums.HRTCConnChangeReason reason = HRTCEnums.HRTCConnChangeReason.values()[nReason];
                // The access network is sent again before the handler hears of the change, and
                // only after a successful reconnect.
                trackNetworkChanged(state, reason);
                mNativeEventHandler.onConnectionStateChange(remoteHandle, state, reason, strDescription);
                break;
            }
            // Type 16 is only logged; no handler method is called.
            case 16: {
                Log.i("HRTCEngine", "mobile route changed");
                break;
            }
            case 11: {
                Log.i("HRTCEngine", "log upload result");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                int result = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<result>", "</result>", ""), -1);
                mNativeEventHandler.onLogUploadResult(remoteHandle, result);
                break;
            }
            case 12: {
                Log.i("HRTCEngine", "log upload progress");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                int process = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<progress>", "</progress>", ""), -1);
                mNativeEventHandler.onLogUploadProgress(remoteHandle, process);
                break;
            }
            case 14: {
                Log.i("HRTCEngine", "onUserRoleChanged");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                int oldRole = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<oldRole>", "</oldRole>", ""), -1);
                int newRole = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<newRole>", "</newRole>", ""), -1);
                // Both role numbers index HRTCRoleType, so they must fall within that enum.
                mNativeEventHandler.onUserRoleChanged(remoteHandle, HRTCUserInfo.HRTCRoleType.values()[oldRole],
                        HRTCUserInfo.HRTCRoleType.values()[newRole]);
                break;
            }
            case 17: {
                Log.i("HRTCEngine", "video stats notify");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                List<HRTCLocalVideoStats> localVideoStats = new ArrayList<HRTCLocalVideoStats>();
                List<HRTCRemoteVideoStats> remoteVideoStats = new ArrayList<HRTCRemoteVideoStats>();
                int localVideoStatsCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeCounts>", "</encodeCounts>", ""), -1);
                int remoteVideoStatsCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodeCounts>", "</decodeCounts>", ""), -1);
                // Entries are read with indices 0 to count-1. A count below 1 leaves the loop
                // unrun, giving an empty list rather than an error.
                for (int loop = 0; loop < localVideoStatsCounts; loop++) {
                    HRTCLocalVideoStats local = new HRTCLocalVideoStats();
                    getLocalVideoStatsInfo(inXmlString, local, loop);
                    localVideoStats.add(local);
                }
                for (int loop = 0; loop < remoteVideoStatsCounts; loop++) {
                    HRTCRemoteVideoStats remote = new HRTCRemoteVideoStats();
                    getRemoteVideoStatsInfo(inXmlString, remote, loop);
                    remoteVideoStats.add(remote);
                }
                // The same remote list object goes to both onVideoStats and onRemoteVideoStats.
                mNativeEventHandler.onVideoStats(remoteHandle, localVideoStats, remoteVideoStats);
                mNativeEventHandler.onRemoteVideoStats(remoteHandle, remoteVideoStats);
                break;
            }
            case 18: {
                Log.i("HRTCEngine", "join room failure");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                int error = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<error>", "</error>", ""), -1);
                String msg = HRTCParser.findStringElement(inXmlString, "<msg>", "</msg>", "");
                mNativeEventHandler.onJoinRoomFailure(remoteHandle, error, msg);
                break;
            }
            case 19: {
                Log.i("HRTCEngine", "audio stats notify");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                List<HRTCLocalAudioStats> localAudioStats = new ArrayList<HRTCLocalAudioStats>();
                List<HRTCRemoteAudioStats> remoteAudioStats = new ArrayList<HRTCRemoteAudioStats>();
                // Audio stats use the same encodeCounts and decodeCounts tags as video stats; the
                // message type alone picks the audio parsers.
                int localAudioStatsCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeCounts>", "</encodeCounts>", ""), -1);
                int remoteAudioStatsCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodeCounts>", "</decodeCounts>", ""), -1);
                for (int loop = 0; loop < localAudioStatsCounts; loop++) {
                    HRTCLocalAudioStats local = new HRTCLocalAudioStats();
                    getLocalAudioStatsInfo(inXmlString, local, loop);
                    localAudioStats.add(local);
                }
                for (int loop = 0; loop < remoteAudioStatsCounts; loop++) {
                    HRTCRemoteAudioStats remote = new HRTCRemoteAudioStats();
                    getRemoteAudioStatsInfo(inXmlString, remote, loop);
                    remoteAudioStats.add(remote);
                }
                // As with video, one remote list object goes to both onAudioStats and
                // onRemoteAudioStats.
                mNativeEventHandler.onAudioStats(remoteHandle, localAudioStats, remoteAudioStats);
                mNativeEventHandler.onRemoteAudioStats(remoteHandle, remoteAudioStats);
                break;
            }
            case 20: {
                Log.i("HRTCEngine", "onScreenCaptureStarted");
                mNativeEventHandler.onScreenCaptureStarted();
                break;
            }
            case 21: {
                Log.i("HRTCEngine", "onScreenCaptureStoped");
                int reason = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<reason>", "</reason>", ""), -1);
                mNativeEventHandler.onScreenCaptureStoped(reason);
                break;
            }
            case 22: {
                Log.i("HRTCEngine", "aux stream");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                String roomId = HRTCParser.findStringElement(inXmlString, "<roomId>", "</roomId>", "");
                String userId = HRTCParser.findStringElement(inXmlString, "<userId>", "</userId>", "");
                // Only an explicit 0 marks the sub-stream unavailable and detaches its render
                // slot. Any other number is reported as available.
                int nAvailable = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<available>", "</available>", ""), -1);
                boolean bAvailable = true;
                if (nAvailable == 0) {
                    bAvailable = false;
                    ViERenderer.setSurfaceNullFromIndex(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<subRender>", "</subRender>", ""), 0));
                }
                mNativeEventHandler.onUserSubStreamAvailable(remoteHandle, roomId, userId, bAvailable);
                break;
            }
            case 23: {
                Log.i("HRTCEngine", "substream stats notify");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                List<HRTCLocalVideoStats> localSubVideoStats = new ArrayList<HRTCLocalVideoStats>();
                List<HRTCRemoteVideoStats> remoteSubVideoStats = new ArrayList<HRTCRemoteVideoStats>();
                // Sub-stream stats reuse the video parsers and tag names, but only
                // onSubStreamStats receives them.
                int localVideoStatsCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeCounts>", "</encodeCounts>", ""), -1);
                int remoteVideoStatsCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodeCounts>", "</decodeCounts>", ""), -1);
                for (int loop = 0; loop < localVideoStatsCounts; loop++) {
                    HRTCLocalVideoStats local = new HRTCLocalVideoStats();
                    getLocalVideoStatsInfo(inXmlString, local, loop);
                    localSubVideoStats.add(local);
                }
                for (int loop = 0; loop < remoteVideoStatsCounts; loop++) {
                    HRTCRemoteVideoStats remote = new HRTCRemoteVideoStats();
                    getRemoteVideoStatsInfo(inXmlString, remote, loop);
                    remoteSubVideoStats.add(remote);
                }
                mNativeEventHandler.onSubStreamStats(remoteHandle, localSubVideoStats, remoteSubVideoStats);
                break;
            }
            case 24: {
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                mNativeEventHandler.onSignatureExpired(remoteHandle);
                break;
            }
            case 26: {
                Log.i("HRTCEngine", "onConnectOtherRoom");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                String roomId = HRTCParser.findStringElement(inXmlString, "<roomId>", "</roomId>", "");
                int role = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<role>", "</role>", ""), -1);
                int error = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<error>", "</error>", ""), -1);
                String msg = HRTCParser.findStringElement(inXmlString, "<msg>", "</msg>", "");
                // The connect info carries only the room id and the role, read from HRTCRoleType
                // by index; error and msg are passed to the handler separately.
                HRTCConnectInfo info = new HRTCConnectInfo();
                info.setRole(HRTCUserInfo.HRTCRoleType.values()[role]);
                info.setRoomId(roomId);
                mNativeEventHandler.onConnectOtherRoom(remoteHandle, info, error, msg);
                break;
            }
            case 27: {
                Log.i("HRTCEngine", "onDisConnectOtherRoom");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                String roomId = HRTCParser.findStringElement(inXmlString, "<roomId>", "</roomId>", "");
                int role = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<role>", "</role>", ""), -1);
                int error = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<error>", "</error>", ""), -1);
                String msg = HRTCParser.findStringElement(inXmlString, "<msg>", "</msg>", "");
                HRTCConnectInfo info = new HRTCConnectInfo();
                info.setRole(HRTCUserInfo.HRTCRoleType.values()[role]);
                info.setRoomId(roomId);
                mNativeEventHandler.onDisconnectOtherRoom(remoteHandle, info, error, msg);
                break;
            }
            case 29: {
                Log.i("HRTCEngine", "onRejoinRoomSuccess");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                String roomId = HRTCParser.findStringElement(inXmlString, "<roomId>", "</roomId>", "");
                String userId = HRTCParser.findStringElement(inXmlString, "<userId>", "</userId>", "");
                mNativeEventHandler.onRejoinRoomSuccess(remoteHandle, roomId, userId);
                break;
            }
            case 31: {
                Log.i("HRTCEngine", "onRemoteAudioStateChanged");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                String roomId = HRTCParser.findStringElement(inXmlString, "<roomId>", "</roomId>", "");
                String userId = HRTCParser.findStringElement(inXmlString, "<userId>", "</userId>", "");
                int state = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<state>", "</state>", ""), -1);
                int reason = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<reason>", "</reason>", ""), -1);
                mNativeEventHandler.onRemoteAudioStateChanged(remoteHandle, roomId, userId, HRTCEnums.HRTCRemoteAudioStreamState.values()[state],
                        HRTCEnums.HRTCRemoteAudioStreamStateReason.values()[reason]);
                break;
            }
            case 32: {
                Log.i("HRTCEngine", "onRemoteVideoStateChanged");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                String roomId = HRTCParser.findStringElement(inXmlString, "<roomId>", "</roomId>", "");
                String userId = HRTCParser.findStringElement(inXmlString, "<userId>", "</userId>", "");
                int state = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<state>", "</state>", ""), -1);
                int reason = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<reason>", "</reason>", ""), -1);
                mNativeEventHandler.onRemoteVideoStateChanged(remoteHandle, roomId, userId,
                        HRTCEnums.HRTCRemoteVideoStreamState.values()[state],
                        HRTCEnums.HRTCRemoteVideoStreamStateReason.values()[reason]);
                break;
            }
            case 33: {
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                List<HRTCVolumeInfo> volumeInfoList = new ArrayList<HRTCVolumeInfo>();
                // Volumes come as <userIdN> and <volumeN> pairs for N from 0 to userNumber-1, plus
                // an overall <totalVolume> read after the loop.
                int userCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<userNumber>", "</userNumber>", ""), -1);
                for (int i = 0; i < userCounts; i++) {
                    HRTCVolumeInfo volumeInfo = new HRTCVolumeInfo();
                    volumeInfo.setUserId(HRTCParser.findStringElement(inXmlString, "<userId" + i + ">", "</userId" + i + ">", ""));
                    volumeInfo.setVolume(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<volume" + i + ">", "</volume" + i + ">", ""), -1));
                    volumeInfoList.add(volumeInfo);
                }
                int totalVolume = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<totalVolume>", "</totalVolume>", ""), -1);
                mNativeEventHandler.onUserVolumeStats(remoteHandle, volumeInfoList, totalVolume);
                break;
            }
            case 34: {
                Log.i("HRTCEngine", "start audio file result");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                int result = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<result>", "</result>", ""), -1);
                mNativeEventHandler.onStartAudioFileNotify(remoteHandle, result);
                break;
            }
            case 35: {
                Log.i("HRTCEngine", "stop audio file result");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                int result = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<result>", "</result>", ""), -1);
                mNativeEventHandler.onStopAudioFileNotify(remoteHandle, result);
                break;
            }
            case 36: {
                Log.i("HRTCEngine", "pause audio file result");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                int result = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<result>", "</result>", ""), -1);
                mNativeEventHandler.onPauseAudioFileNotify(remoteHandle, result);
                break;
            }
            case 37: {
                Log.i("HRTCEngine", "resume audio file result");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                int resultValue = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<result>", "</result>", ""), -1);
                mNativeEventHandler.onResumeAudioFileNotify(remoteHandle, resultValue);
                break;
            }
            case 38: {
                Log.i("HRTCEngine", "onLocalAudioStateChanged");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                int state = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<state>", "</state>", ""), -1);
                int reason = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<reason>", "</reason>", ""), -1);
                mNativeEventHandler.onLocalAudioStateChanged(remoteHandle, HRTCEnums.HRTCLocalAudioStreamState.values()[state],
                        HRTCEnums.HRTCLocalAudioStreamStateReason.values()[reason]);
                break;
            }
            case 39: {
                Log.i("HRTCEngine", "onLocalVideoStateChanged");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                int state = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<state>", "</state>", ""), -1);
                int reason = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<reason>", "</reason>", ""), -1);
                mNativeEventHandler.onLocalVideoStateChanged(remoteHandle, HRTCEnums.HRTCLocalVideoStreamState.values()[state],
                        HRTCEnums.HRTCLocalVideoStreamStateReason.values()[reason]);
                break;
            }
            case 40: {
                Log.i("HRTCEngine", "network test result");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                HRTCNetworkTestResult netResult = new HRTCNetworkTestResult();
                HRTCNetworkTestResultParam up = new HRTCNetworkTestResultParam();
                HRTCNetworkTestResultParam down = new HRTCNetworkTestResultParam();
                // The test state indexes HRTCNetworkTestState. Uplink and downlink figures come
                // from the uplink_* and downlink_* tags and are logged before delivery.
                int value = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<testState>", "</testState>", ""), -1);
                netResult.setNetworkTestState(HRTCEnums.HRTCNetworkTestState.values()[value]);
                down.setBitRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<downlink_bitRate>", "</downlink_bitRate>", ""), -1));
                down.setPacketLoss(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<downlink_packetLoss>", "</downlink_packetLoss>", ""), -1));
                down.setJitter(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<downlink_jitter>", "</downlink_jitter>", ""), -1));
                down.setDelay(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<downlink_delay>", "</downlink_delay>", ""), -1));
                up.setBitRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<uplink_bitRate>", "</uplink_bitRate>", ""), -1));
                up.setPacketLoss(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<uplink_packetLoss>", "</uplink_packetLoss>", ""), -1));
                up.setDelay(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<uplink_delay>", "</uplink_delay>", ""), -1));
                up.setJitter(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<uplink_jitter>", "</uplink_jitter>", ""), -1));
                Log.i("HRTCEngine","networkresult encode" + up.getBitRate() + ", " + up.getPacketLoss() + ", " + up.getDelay() + ", " + up.getJitter());
                Log.i("HRTCEngine","networkresult decode" + down.getBitRate() + ", " + down.getPacketLoss() + ", " + down.getDelay() + ", " + down.getJitter());
                netResult.setUpLinkResult(up);
                netResult.setDownLinkResult(down);
                mNativeEventHandler.onNetworkTestResult(remoteHandle, netResult);
                break;
            }
            case 41: {
                Log.i("HRTCEngine", "network test quality");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                int result = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<level>", "</level>", ""), -1);
                // The level indexes HRTCNetworkQualityLevel directly, like the per-entry levels in
                // message 44.
                HRTCEnums.HRTCNetworkQualityLevel level = HRTCEnums.HRTCNetworkQualityLevel.values()[result];
                mNativeEventHandler.onNetworkTestQuality(remoteHandle, level);
                break;
            }
            case 42: {
                Log.i("HRTCEngine", "on howl up flag");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                int result = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<result>", "</result>", ""), -1);
                mNativeEventHandler.onHowlingUpDetected(remoteHandle, result);
                break;
            }
            case 43: {
                Log.i("HRTCEngine", "on howl down flag");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                int result = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<result>", "</result>", ""), -1);
                mNativeEventHandler.onHowlingDownDetected(remoteHandle, result);
                break;
            }
            case 44: {
                Log.i("HRTCEngine", "network quality notify");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                List<HRTCQualityInfo> localNetworkQualityInfo = new ArrayList<HRTCQualityInfo>();
                List<HRTCQualityInfo> remoteNetworkQualityInfo = new ArrayList<HRTCQualityInfo>();
                int localNetworkQualityInfoCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeCounts>", "</encodeCounts>", ""), -1);
                int remoteNetworkQualityInfoCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<decodeCounts>", "</decodeCounts>", ""), -1);
                for (int loop = 0; loop < localNetworkQualityInfoCounts; loop++) {
                    HRTCQualityInfo local = new HRTCQualityInfo();
                    getLocalNetworkQualityInfo(inXmlString, local, loop);
                    localNetworkQualityInfo.add(local);
                }
                for (int loop = 0; loop < remoteNetworkQualityInfoCounts; loop++) {
                    HRTCQualityInfo remote = new HRTCQualityInfo();
                    getRemoteNetworkQualityInfo(inXmlString, remote, loop);
                    remoteNetworkQualityInfo.add(remote);
                }
                mNativeEventHandler.onNetworkQuality(remoteHandle, localNetworkQualityInfo, remoteNetworkQualityInfo);
                break;
            }
            case 46: {
                Log.i("HRTCEngine", "recv media stream packet notify");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                List<HRTCStreamPacketInfo> mediaStreamInfo = new ArrayList<HRTCStreamPacketInfo>();
                int videoStreamPacketCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<videoStreamRecvPacketCounts>", "</videoStreamRecvPacketCounts>", ""), -1);
                int auxStreamPacketCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<auxStreamRecvPacketCounts>", "</auxStreamRecvPacketCounts>", ""), -1);
                // Video and auxiliary entries share one index sequence, read as entries 0 to video
                // count + aux count - 1. getStreamRecvPacketInfo's isAux field tells them apart.
                for (int loop = 0; loop < videoStreamPacketCounts + auxStreamPacketCounts; loop++) {
                    HRTCStreamPacketInfo streaminfo = new HRTCStreamPacketInfo();
                    getStreamRecvPacketInfo(inXmlString, streaminfo, loop);
                    mediaStreamInfo.add(streaminfo);
                }
                mNativeEventHandler.onMediaStreamRecvPktNotify(remoteHandle, mediaStreamInfo);
                break;
            }
            case 47: {
                Log.i("HRTCEngine", "render success notify");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                String userId = HRTCParser.findStringElement(inXmlString, "<userId>", "</userId>", "");
                int isAux = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<isAux>", "</isAux>", ""), -1);//是否为辅流 0 - 不是,1 - 是
                // Any nonzero isAux is reported as true.
                mNativeEventHandler.onRenderSuccessNotify(remoteHandle, userId, (isAux != 0 ? true : false));
                break;
            }
            case 48: {
                Log.i("HRTCEngine", "local user name changed");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                String oldUserName = HRTCParser.findStringElement(inXmlString, "<oldUserName>", "</oldUserName>", "");
                String newUserName = HRTCParser.findStringElement(inXmlString, "<newUserName>", "</newUserName>", "");
                mNativeEventHandler.onUserNameChanged(remoteHandle, oldUserName, newUserName);
                break;
            }
            case 49: {
                Log.i("HRTCEngine", "remote user name changed");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                String roomId = HRTCParser.findStringElement(inXmlString, "<roomId>", "</roomId>", "");
                String remoteUserId = HRTCParser.findStringElement(inXmlString, "<userId>", "</userId>", "");
                String newUserName = HRTCParser.findStringElement(inXmlString, "<userName>", "</userName>", "");
                mNativeEventHandler.onRemoteUserNameChanged(remoteHandle, roomId, remoteUserId, newUserName);
                break;
            }
            case 51: {
                Log.i("HRTCEngine", "first remote substream decode");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                String roomId = HRTCParser.findStringElement(inXmlString, "<roomId>", "</roomId>", "");
                String remoteUserId = HRTCParser.findStringElement(inXmlString, "<userId>", "</userId>", "");
                int nWidth = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<width>", "</width>", ""), -1);
                int nHeight = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<height>", "</height>", ""), -1);
                int elapseTime = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<elapsed>", "</elapsed>", ""), -1);
                mNativeEventHandler.onFirstRemoteSubStreamDecoded(remoteHandle, roomId, remoteUserId, nWidth, nHeight, elapseTime);
                break;
            }
            case 53: {
                Log.i("HRTCEngine", "first remote audio decoded notify");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                String userId = HRTCParser.findStringElement(inXmlString, "<userId>", "</userId>", "");
                int elapseTime = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<elapsed>", "</elapsed>", ""), -1);
                mNativeEventHandler.onFirstRemoteAudioDecoded(remoteHandle, userId, elapseTime);
                break;
            }
            case 54: {
                Log.i("HRTCEngine", "first local audio frame notify");
                int elapseTime = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<elapsed>", "</elapsed>", ""), -1);
                mNativeEventHandler.onFirstLocalAudioFrame(elapseTime);
                break;
            }
            case 55: {
                Log.i("HRTCEngine", "first local video frame notify");
                int elapseTime = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<elapsed>", "</elapsed>", ""), -1);
                mNativeEventHandler.onFirstLocalVideoFrame(elapseTime);
                break;
            }
            case 56: {
                Log.i("HRTCEngine", "media conn state changed notify");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                String strDescription = HRTCParser.findStringElement(inXmlString, "<description>", "</description>", "");
                int nState = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<state>", "</state>", ""), -1);
                int nReason = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<reason>", "</reason>", ""), -1);
                // State and reason index HRTCMediaConnStateTypes and HRTCMediaConnChangeReason;
                // the description is passed as parsed.
                mNativeEventHandler.onMediaConnectStateChange(remoteHandle, HRTCEnums.HRTCMediaConnStateTypes.values()[nState],
                        HRTCEnums.HRTCMediaConnChangeReason.values()[nReason], strDescription);
                break;
            }
            case 57: {
                Log.i("HRTCEngine", "onAudioFileState");
                int nState = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<state>", "</state>", ""), -1);
                int nReason = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<reason>", "</reason>", ""), -1);
                int processValue = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<value>", "</value>", ""), -1);
                // Audio-file events carry no handle. State and reason index their enums, and value
                // goes through as parsed.
                mNativeEventHandler.onAudioFileStateChanged(HRTCEnums.HRTCAudioFileState.values()[nState], HRTCEnums.HRTCAudioFileReason.values()[nReason], processValue);
                break;
            }
            case 58: {
                Log.i("HRTCEngine", "onAudioEffectFinished");
                int soundId = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<soundId>", "</soundId>", ""), -1);
                mNativeEventHandler.onAudioClipFinished(soundId);
                break;
            }
            case 60: {
                Log.i("HRTCEngine", "onAudioFileFinished");
                mNativeEventHandler.onAudioFileFinished();
                break;
            }
            case 61: {
                Log.i("HRTCEngine", "rtc stats notify");
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                List<HRTCOnStats> rtcStatsList = new ArrayList<HRTCOnStats>();
                // One stats object is built and wrapped in a one-element list. CPU and memory
                // ratios are parsed as double, byte totals as long, and rates and delays as int.
                HRTCOnStats rtcStats = new HRTCOnStats();
                rtcStats.setCpuAppUsage(HRTCParser.stringToDouble(HRTCParser.findStringElement(inXmlString, "<cpuAppUsage>", "</cpuAppUsage>", ""), -1));
                rtcStats.setCpuTotalUsage(HRTCParser.stringToDouble(HRTCParser.findStringElement(inXmlString, "<cpuTotalUsage>", "</cpuTotalUsage>", ""), -1));
                rtcStats.setMemoryAppUsageInKbytes(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<memoryAppUsageInKbytes>", "</memoryAppUsageInKbytes>", ""), -1));
                rtcStats.setMemoryAppUsageRatio(HRTCParser.stringToDouble(HRTCParser.findStringElement(inXmlString, "<memoryAppUsageRatio>", "</memoryAppUsageRatio>", ""), -1));
                rtcStats.setMemoryTotalUsageRatio(HRTCParser.stringToDouble(HRTCParser.findStringElement(inXmlString, "<memoryTotalUsageRatio>", "</memoryTotalUsageRatio>", ""), -1));
                rtcStats.setGatewayRtt(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<gatewayRtt>", "</gatewayRtt>", ""), -1));
                rtcStats.setSendBytes(HRTCParser.stringToLong(HRTCParser.findStringElement(inXmlString, "<sendBytes>", "</sendBytes>", ""), -1));
                rtcStats.setSendVideoBytes(HRTCParser.stringToLong(HRTCParser.findStringElement(inXmlString, "<sendVideoBytes>", "</sendVideoBytes>", ""), -1));
                rtcStats.setSendAudioBytes(HRTCParser.stringToLong(HRTCParser.findStringElement(inXmlString, "<sendAudioBytes>", "</sendAudioBytes>", ""), -1));
                rtcStats.setReceiveBytes(HRTCParser.stringToLong(HRTCParser.findStringElement(inXmlString, "<receiveBytes>", "</receiveBytes>", ""), -1));
                rtcStats.setReceiveVideoBytes(HRTCParser.stringToLong(HRTCParser.findStringElement(inXmlString, "<receiveVideoBytes>", "</receiveVideoBytes>", ""), -1));
                rtcStats.setReceiveAudioBytes(HRTCParser.stringToLong(HRTCParser.findStringElement(inXmlString, "<receiveAudioBytes>", "</receiveAudioBytes>", ""), -1));
                rtcStats.setSendBitRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<sendBitRate>", "</sendBitRate>", ""), -1));
                rtcStats.setSendVideoBitRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<sendVideoBitRate>", "</sendVideoBitRate>", ""), -1));
                rtcStats.setSendAudioBitRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<sendAudioBitRate>", "</sendAudioBitRate>", ""), -1));
                rtcStats.setReceiveBitRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<receiveBitRate>", "</receiveBitRate>", ""), -1));
                rtcStats.setReceiveVideoBitRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<receiveVideoBitRate>", "</receiveVideoBitRate>", ""), -1));
                rtcStats.setReceiveAudioBitRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<receiveAudioBitRate>", "</receiveAudioBitRate>", ""), -1));
                rtcStats.setSendLossRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<sendLossRate>", "</sendLossRate>", ""), -1));
                rtcStats.setReceiveLossRate(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<receiveLossRate>", "</receiveLossRate>", ""), -1));
                rtcStats.setLastmileDelay(HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<lastmileDelay>", "</lastmileDelay>", ""), -1));
                rtcStatsList.add(rtcStats);
                mNativeEventHandler.onRtcStats(remoteHandle, rtcStatsList);
                break;
            }
            case 62: {
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                mNativeEventHandler.onConnectionInterrupted(remoteHandle);
                break;
            }
            case 63: {
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                mNativeEventHandler.onConnectionLost(remoteHandle);
                break;
            }
            case 64: {
                // No handle is parsed for local-only video stats, and only encode entries are
                // read, using the same indexed tags as message 17.
                List<HRTCLocalVideoStats> localVideoStats = new ArrayList<HRTCLocalVideoStats>();
                int localVideoStatsCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeCounts>", "</encodeCounts>", ""), -1);
                for (int loop = 0; loop < localVideoStatsCounts; loop++) {
                    HRTCLocalVideoStats local = new HRTCLocalVideoStats();
                    getLocalVideoStatsInfo(inXmlString, local, loop);
                    localVideoStats.add(local);
                }
                mNativeEventHandler.onLocalVideoStats(localVideoStats);
                break;
            }
            case 65: {
                // Local-only audio stats mirror message 64: no handle, encode entries only.
                List<HRTCLocalAudioStats> localAudioStats = new ArrayList<HRTCLocalAudioStats>();
                int localAudioStatsCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<encodeCounts>", "</encodeCounts>", ""), -1);
                for (int loop = 0; loop < localAudioStatsCounts; loop++) {
                    HRTCLocalAudioStats local = new HRTCLocalAudioStats();
                    getLocalAudioStatsInfo(inXmlString, local, loop);
                    localAudioStats.add(local);
                }
                mNativeEventHandler.onLocalAudioStats(localAudioStats);
                break;
            }
            case 66: {
                int remoteHandle = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<handle>", "</handle>", ""), -1);
                String userId = HRTCParser.findStringElement(inXmlString, "<userId>", "</userId>", "");
                // Width and height are passed with the -1 fallback used for numbers throughout
                // this method.
                int width = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<width>", "</width>", ""), -1);
                int height = HRTCParser.stringToInt(HRTCParser.findStringElement(inXmlString, "<height>", "</height>", ""), -1);
                mNativeEventHandler.onVideoSizeChanged(remoteHandle, userId, width, height);
                break;
            }
            default:
                Log.e("HRTCEngine", "unmatched msgType:" + MsgType);
                break;
        }
    }

    /**
     * Entry point for native notifications. Any Exception thrown while parsing or inside a handler
     * method is caught and logged here, so native code never sees it and that one event is lost.
     */
    public void processNotifyCallback(int MsgType, String inXmlString) {
        try {
            notifyCallback(MsgType, inXmlString);
        } catch (Exception ex) {
            Log.e("HRTCEngine", "processNotifyCallback:" + ex.toString());
        }
    }

    public void setAudioRouteChanged(int mode) {
        Log.d("HRTCEngine", "setAudioRouteChanged mode : " + mode);
        // Mode -1 is ignored, and no callback is made.
        if (-1 == mode) {
            return;
        }
        // Modes 0 to 3 pick a route, and any other value keeps the speaker default; mode 7, for
        // example, reports HRTC_AUDIO_ROUTE_SPEAKER.
        HRTCEnums.HRTCAudioRoute audioRoute = HRTCEnums.HRTCAudioRoute.HRTC_AUDIO_ROUTE_SPEAKER;
        switch(mode) {
            case 0:
                audioRoute = HRTCEnums.HRTCAudioRoute.HRTC_AUDIO_ROUTE_SPEAKER;
                break;
            case 1:
                audioRoute = HRTCEnums.HRTCAudioRoute.HRTC_AUDIO_ROUTE_RECEIVER;
                break;
            case 2:
                audioRoute = HRTCEnums.HRTCAudioRoute.HRTC_AUDIO_ROUTE_HEADSET;
                break;
            case 3:
                audioRoute = HRTCEnums.HRTCAudioRoute.HRTC_AUDIO_ROUTE_BLUETOOTH;
                break;
        }
        Log.d("HRTCEngine", "setAudioRouteChanged onAudioRouteChanged route : " + audioRoute);
        mNativeEventHandler.onAudioRouteChanged(audioRoute);
    }

    /***
     * 打开信令面TLS加密
     *
     * @param connectionHandle 由createConnection返回的RTC连接句柄
     * @param encrypt true: 加密 false: 不加密
     */
    public void enableTls(int connectionHandle, boolean encrypt) {
        // The native result is discarded, so callers cannot see a failure.
        jniEnableSignalEncrypt(connectionHandle, encrypt);
    }

    /***
     * 打开媒体面SRTP加密
     *
     * @param connectionHandle 由createConnection返回的RTC连接句柄
     * @param encrypt true: 加密 false: 不加密
     */
    public void enableSrtp(int connectionHandle, boolean encrypt) {
        // As with enableTls, the native result is discarded.
        jniEnableMediaEncrypt(connectionHandle, encrypt);
    }


    /***
     * 开启屏幕采集
     *
     * @return 返回操作结果码
     */
    public int startScreenCapture() {
        return jniStartScreenCapture();
    }

    /***
     * 关闭屏幕采集
     *
     * @return 返回操作结果码
     */
    public int stopScreenCapture() {
        return jniStopScreenCapture();
    }

    /***
     * 设置屏幕共享流的流畅度优先
     *
     * @param enabled true: 优先保障屏幕共享流的流畅度 false: 关闭
     * @return 返回操作结果码
     */
    public int setScreenSmooth(boolean enabled) {
        return jniSetScreenSmooth(enabled);
    }

    /**
     * 设置辅流编码参数
     *
     * @param param 辅流编码参数
     */
    public int setSubStreamEncParam(HRTCSubStreamEncParam param) {
        // Arguments are reordered for the native signature: frame rate first, then width, height
        // and bitrate.
        return  jniSetSubStreamEncParam(param.getFrameRate(), param.getWidth(), param.getHeight(), param.getBitrate());
    }

    //------------------------------------------------------------------------------------------------------------------
    //JNI实现的接口
    //------------------------------------------------------------------------------------------------------------------
    public static native String jniGetVersion();
    /**
     * The native methods bind by their Java names and parameter types, so a declaration renamed or
     * retyped only on this side no longer links. jniInit is called from getInstance when the
     * instance is created.
     */
    private native void jniInit();
    private native void jniUninit();
    private native int jniSetLogParam(String strLogParam);
    private native int jniSetDefaultLogPath(String logPath);
    private native int jniRtcInit(String strAppId, String strAppKey, int nSession);
    private native int jniRtcUninit();
    private native int jniCreateConnection();
    private native int jniDestroyConnection(int nHandle);
    private native void jniDeactivateConnection(int nHandle);
    private native int jniSetAndroidDeviceModel(String strDeviceModel);
    private native int jniSetAndroidObjectsForAudio(Context context);
    private native int jniSetAndroidObjectsForVideo(Context context);
    private native int jniJoinRoom(int nHandle, String strParam);
    private native int jniSetupLocalVideo(int nRenderIndex);
    private native int jniSetupLocalVideoEx(int nRenderIndex, int displayModel);
    private native int jniSetupRemoteView(int nHandle, String userId, int nRenderIndex);
    private native int jniMuteLocalAudio(boolean bMute);
    private native int jniSetSpeakerModel(int model);
    private native int jniSetDefaultSpeakerModel(int model);
    private native int jniGetRemoteViewFromUserId(int nConnectHandle, String strUserId, boolean isAux);
    /**
     * Lets the frame callbacks turn a room id into the handle they give the handler.
     */
    private native int jniGetHandleByRoomId(String roomId);
    private native int jniMuteLocalVideo(boolean bMute);
    private native int jniTrackNetworkChanged(String strAccessNet);
    private native int jniSetUserRole(int nHandle, int nRole);
    private native int jniSetUserRoleWithRoomId(String strRoomId, int nRole);
    private native int jniSetVideoMuteImage(String filepath, int iformat);
    private native int jniSetVideoEncoder(int nHandle, String xmlParam);
    private native int jniLeaveRoom(int nHandle);
    private native int jniConnectionBindRoomId(int nHandle, String roomId);
    private native String jniGetConnectionRoomId(int nHandle);
    private native int jniLogUpload();
    private native int jniAdjustRecordingVolume(int signalVolume);
    private native int jniAdjustPlaybackVolume(int signalVolume);
    private native int jniAdjustUserPlaybackVolume(int nHandle, String userId, int signalVolume);
    private native int jniStartPreview();
    private native int jniStopPreview();
    private native int jniSetExternalAudioFrameOutputEnable(boolean bEnable, boolean bForced);
    private native int jniSetExternalVideoFrameOutputEnable(boolean bEnable, boolean bForced, int format, int bufferType);
    private native int jniSetExternalDataFrameOutputEnable(boolean bEnable, boolean bForced);
    /**
     * Receives the preallocated playback buffer and its 2048-byte size from
     * setAudioFramePlaybackBuffer.
     */
    private native int jniSetAuidoFramePlaybackBuffer(ByteBuffer buffer, int bufferSize);
    /**
     * The only route for video output buffers; a null buffer with length 0 clears a user's output.
     */
    private native int jniSetVideoFrameByteBuffer(String userId, ByteBuffer buffer, int length);
    private native int jniSetBasicTrackInfo(String info);
    private native int jniSetExternalAudioCapture(boolean enable, int sampleRate, int numberOfChannels);
    private native int jniSetExternalVideoCapture(boolean enable);
    private native int jniSetExternalDataCapture(boolean enable);
    private native int jniPushExternalAudioFrame(byte[] data);
    private native int jniPushExternalVideoFrame(int format, byte[] data, int width, int height);
    /**
     * Byte-array overload; the ByteBuffer overload below differs only in the data argument type,
     * and pushExternalDataFrame picks one by whether the frame holds a ByteBuffer.
     */
    private native int jniPushExternalDataFrame(int format, byte[] data, int width, int height);

    private native int jniPushExternalDataFrame(int format, ByteBuffer data, int width, int height);

    private native int jniRenewSignature(int nHandle, String strSignature, long ctime);
    private native int jniStartRemoteStreamView(
        int connectionHandle, String remoteUserId,
        int svWhichUsedToShowVideo, int streamType, boolean isAux);
    private native int jniStopRemoteStreamView(int connectionHandle, String remoteUserId);
    private native int jniSetRemoteViewRotation(int connectionHandle, String remoteUserId, int nRotation);
    private native int jniSetRemoteViewDisplayMode(int connectionHandle, String remoteUserId, int mode);
    private native int jniStartRemoteSubStreamView(int connectionHandle, String remoteUserId,
        int svWhichUsedToShowVideo);
    private native int jniStopRemoteSubStreamView(int connectionHandle, String remoteUserId);
    private native int jniSetRemoteSubStreamViewRotation(int connectionHandle, String remoteUserId, int type);
    private native int jniSetRemoteSubStreamViewDisplayMode(int connectionHandle, String remoteUserId, int mode);
    private native int jniSetRemoteAudioTopNVoice(int connectionHandle, int iTopNVoice);
    private native int jniMuteRemoteAudio(int connectionHandle, String remoteUserId, boolean nLoudness);
    private native int jniMuteAllRemoteAudio(int connectionHandle, boolean bLoudness);
    private native int jniMuteRemoteVideo(int connectionHandle, String remoteUserId, boolean muteFlag);
    private native int jniMuteAllRemoteVideo(int connectionHandle, boolean muteFlag);
    private native int jniSetLocalViewMirror(int mirror);
    private native int jniSetVideoEncoderMirror(int mirror);
    private native int jniSetLocalViewDisplayMode(int mode);
    private native int jniEnableLocalVideo(boolean enableLocalVideo);
    private native int jniEnableLocalAudio(boolean enableLocalAudio);
    private native int jniEnableUserVolumeNotify(int interval);
    private native int jniEnableRtcStats(boolean enable);
    private native int jniEnableAudioRouteManager(boolean enable);
    private native int jniEnableHowlingDetect(boolean enable);
    private native int jniEnableVideoBeauty(boolean enable);
    private native int	jniSetDefaultImage(String filename);
    private native int	jniSetPriorRemoteVideoStreamType(int connectionHandle, int type);
    private native int	jniSetRemoteVideoStreamType(int connectionHandle,String remoteUserId, int type);
    /**
     * Receives the XML from setVideoEncParam, always with true, and from enableSmallVideoStream
     * with the caller's flag.
     */
    private native int jniSetVideoEncoderForDualStream(boolean enabled, String xmlParam);
    private native int jniSetRemoteVideoAdjustResolution(int connectionHandle, boolean enable);
    private native int jniDisableRejoinRoom(int connectionHandle, boolean disableRejoinFlag);
    private native int jniSetDefaultMuteAllRemoteVideoStreams(int connectionHandle, boolean disableRemoteVideoFlag);
    private native int jniSetDefaultMuteLocalVideoStreams(boolean disableLocalVideoFlag);
    private native int jniSetDefaultMuteAllRemoteAudioStreams(int connectionHandle,boolean disableRemoteAudioFlag);
    private native int jniSetVideoEncodeResolutionMode(int mode);
    private native int jniSetParameters(String parameters);
    private native int jniChangeUserName(int connectionHandle,String newUserName);
    private native int jniEnableStreamRecvPacketNotify(int connectionHandle, boolean enabled, int payloadInterval);
    private native int jniGetVideoSuperResolutionAbility();
    private native int jniLoadVideoSuperResolutionModel(String modelPathBuffer,int width,int height);
    private native int jniUnloadVideoSuperResolutionModel();
    private native int jniEnableVideoSuperResolution(boolean enabled);
    private native int jniEnableTopThreeAudioMode(int connectionHandle, boolean enabled);
    private native int jniSetRemoteAudioMode(int connectionHandle, int ERemoteAudioMode);
    private native int jniEnableSignalEncrypt(int nHandle, boolean bEncrypt);
    private native int jniEnableMediaEncrypt(int nHandle, boolean bEncrypt);
    private native int jniStartAudioFile(String filePath, int param1, int param2, int param3);
    private native int jniStopAudioFile();
    private native int jniPauseAudioFile();
    private native int jniResumeAudioFile();
    private native int jniStartScreenCapture();
    private native int jniStopScreenCapture();
    private native int jniSetScreenSmooth(boolean bOpen);
    private native int jniSetSubStreamEncParam(int frameRate, int width, int height, int bitrate);
    private native int jniStartNetworkTest(String param);
    private native int jniStopNetworkTest();
    //------------------------------------------------------------------------------------------------------------------
}
