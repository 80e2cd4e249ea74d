package com.huawei.rtc;

import android.content.Context;
import android.view.SurfaceView;

import com.huawei.media.video.ViERenderer;
import com.huawei.rtc.internal.HRTCEngineImpl;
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
import com.huawei.rtc.utils.HRTCEnums;

import java.util.List;

/**
 * The RTC SDK API can be used to call up related interfaces.
 */
public abstract class HRTCEngine {

    /**
     * This is the shared engine, or null before the first create and after destroy. Only create
     * and destroy write it, and both do so holding the class lock.
     */
    private static HRTCEngineImpl mEngineInstance = null;

    /**
     * Destroy engine. After calling, it will release all resources used by the engine.
     */
    public static synchronized void destroy() {
        // Calling destroy with no engine, or calling it twice, does nothing.
        if (mEngineInstance != null) {
            // doDestroy runs before the field is cleared. Any create waiting on the class lock
            // therefore sees either the live engine or null, never one that is half torn down.
            mEngineInstance.doDestroy();
            // Clearing the field makes the next create build a new instance. It also sends
            // enableRtcStats back to the static pre-create path.
            mEngineInstance = null;
        }
    }

    /**
     * Set the configuration of the log output.
     *
     * @param isDebug    Whether the log is printed in the background.
     * @param hrtcLogInfo Debug log configuration information.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public static int setLogParam(boolean isDebug, HRTCLogInfo hrtcLogInfo) {
        // This is static and goes straight to the implementation, so it works with or without an
        // engine. It does not take the class lock.
        return HRTCEngineImpl.setLogParam(isDebug, hrtcLogInfo);
    }

    /**
     * SDK Version.
     *
     * @return The current client software version.
     */
    public static String getVersion() {
        // Like setLogParam, this needs no engine and does not touch the shared instance.
        return HRTCEngineImpl.getVersion();
    }

    /**
     * Enable call state statistics function, before or after the engine is created.
     *
     * @param enable to enable or disable RTC stats
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public static synchronized int enableRtcStats(boolean enable) {
        // Holding the class lock, as create and destroy do, this sees the current engine and
        // cannot run while it is torn down.
        HRTCEngineImpl engineInstance = mEngineInstance;
        if (engineInstance == null) {
            // With no engine, the setting goes through the static path. This is what lets
            // statistics be switched on before create.
            return HRTCEngineImpl.enableRtcStatsBfrInit(enable);
        } else {
            // Once an engine exists, the setting goes to that instance instead of the static path.
            return engineInstance.enableRtcStatsAftInit(enable);
        }
    }

    /**
     * Create engine interface class. A single engine instance is shared.
     *
     * @param context  Current android executing environment context.
     * @param domain   Service domain name.
     * @param app_id   HRTC app_id.
     * @param listener All callback interfaces are implemented in this interface, and the handler is mandatory.
     * @return null if the context is missing.
     */
    public static synchronized HRTCEngine create(Context context, String domain, String app_id,
                                                 IHRTCEngineEventHandler listener) {
        // This overload always builds a fresh config, even when an engine already exists. That
        // config is then ignored by the overload it is passed to.
        HRTCEngineConfig engineConf = new HRTCEngineConfig();
        // A null context is stored as given, and the overload below then returns null.
        engineConf.setContext(context);
        engineConf.setDomain(domain);
        engineConf.setAppId(app_id);
        // The area code is fixed to global here. A caller needing another area must use the config
        // overload, and only before the first create.
        engineConf.setAreaCode(HRTCEnums.HRTCAreaCode.HRTC_AREA_CODE_GLOB);

        // Calling the other synchronized create while already holding the class lock is allowed,
        // because Java monitors are reentrant. The whole check-and-create therefore runs as one
        // locked step.
        return create(engineConf, listener);
    }

    /**
     * Create engine interface class. A single engine instance is shared;
     * if it already exists, only its event handler is replaced.
     *
     * @param hrtcEngineConfig HRTCEngineConfig Unified engine configuration class(Android).
     * @param listener         Engine callback interface.Mandatory.
     * @return null if the context of the configuration is missing.
     */
    public static synchronized HRTCEngine create(HRTCEngineConfig hrtcEngineConfig,
                                                 IHRTCEngineEventHandler listener) {
        // A missing context returns null before any libraries are loaded or the shared instance is
        // touched, and an existing engine stays as it was. A null config throws
        // NullPointerException here, because getContext is called on it.
        if (hrtcEngineConfig.getContext() == null) {
            return null;
        }
        // This runs on every call that passes the context check, including calls that only replace
        // the listener on an existing engine. It always runs before the constructor below.
        HRTCEngineImpl.loadLibs();
        // Only one engine ever exists. A second create keeps the existing instance and swaps in
        // only the new listener. The config passed on this call is ignored, so a new domain, app
        // id, area code or context takes effect only after destroy.
        if (mEngineInstance == null) {
            mEngineInstance = new HRTCEngineImpl(hrtcEngineConfig, listener);
        } else {
            // The previous listener is replaced rather than added to. Every caller holding the
            // returned engine shares this one handler.
            mEngineInstance.setEventHandler(listener);
        }
        // Every caller gets the same object back. Keeping a reference after another caller's
        // destroy means holding an engine that has already had doDestroy run on it.
        return mEngineInstance;
    }

    /**
     * Create a SurfaceView object for rendering.
     *
     * @param context current context
     * @return the render view
     */
    public static SurfaceView createRenderer(Context context) {
        // This is static and independent of the shared engine. A render view can be made before
        // create or after destroy.
        return ViERenderer.createRenderer(context, true);
    }

    /**
     * Create engine connection class.
     *
     * @param connId               Connection ID.
     * @param connectionEvtHandler Connection callback class.
     * @return HRTCConnection
     */
    public abstract HRTCConnection createConnection(String connId,
                                                    IHRTCConnectionEventHandler connectionEvtHandler);

    /**
     * Connect a second audio/video room in the same time.
     *
     * @param info connection info
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int connectOtherRoom(HRTCConnectInfo info);

    /**
     * Disconnect the second audio/video room.
     *
     * @param info connection info
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int disconnectOtherRoom(HRTCConnectInfo info);

    /**
     * Join room with media channel options.
     *
     * @param userInfo     user information.
     * @param roomId       room ID.
     * @param mediaOptions media options.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int joinRoom(HRTCUserInfo userInfo, String roomId, HRTCMediaOptions mediaOptions);

    /**
     * Join room with the published media type.
     *
     * @param userInfo  user information.
     * @param roomId    room ID.
     * @param mediaType published media type.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int joinRoom(HRTCUserInfo userInfo, String roomId, HRTCEnums.HRTCMediaType mediaType);

    /**
     * Leave room.
     *
     * @return HRTC_SUCCESS
     */
    public abstract int leaveRoom();

    /**
     * Update the signature.
     *
     * @param signature  new signature
     * @param expireTime expiration time in seconds
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int renewSignature(String signature, long expireTime);

    /**
     * Set the role of the local user.
     *
     * @param roleType user role
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setUserRole(HRTCUserInfo.HRTCRoleType roleType);

    /**
     * Set the role of the local user.
     *
     * @param authorization authorization string
     * @param roleType      user role
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setUserRole(String authorization, HRTCUserInfo.HRTCRoleType roleType);

    /**
     * Set the RTC platform parameters.
     *
     * @param param parameter string
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setParameters(String param);

    /**
     * Upload logs.
     *
     * @return return = 0 on success < 0 on errors
     */
    public abstract int logUpload();

    /**
     * Set live streaming alternate image.
     *
     * @param imgPath Default image path .
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setDefaultImage(String imgPath);

    /**
     * Set mute video stream image.
     *
     * @param imgPath Mute image path .
     * @param type    image type
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setVideoMuteImage(String imgPath, int type);

    /**
     * Enable the local audio capture.
     *
     * @param enable true: enable local audio capture;<br>
     *               false: disable local audio capture.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int enableLocalAudio(boolean enable);

    /**
     * Enable the local video capture.
     *
     * @param enable true: enable local video capture;<br>
     *               false: disable local video capture.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int enableLocalVideo(boolean enable);

    /**
     * Adjust the playout volume of the audio.<br>
     *
     * @param volume Set the audio playout volume level.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int adjustPlaybackVolume(int volume);

    /**
     * Adjust the playout volume of the audio.<br>
     *
     * @param volume Set the audio playout volume level.
     * @param uid    the id of user voice
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int adjustPlaybackVolume(String uid, int volume);

    /**
     * Adjust the volume of audio file to be sent.<br>
     *
     * @param volume Set the volume level.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int adjustAudioFileVolume(int volume);

    /**
     * Adjust the recording volume.
     *
     * @param volume recording volume level
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int adjustRecordingVolume(int volume);

    /**
     * Rejoin room after being kicked out of room(network disconnection).
     * <p>
     * After kicked out of room, the "onRejoinRoomSuccess" callback is received, rejoin is successful,otherwise "onLeaveRoom" callback is received.
     *
     * @param enable Enable or disable automatic room access after kick out of room(network disconnection).
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int disableRejoinRoom(boolean enable);

    /**
     * Enable or disable the output of audio frames.
     *
     * @param enable  Enables the collection of audio playback data capabilities.
     * @param isLocal Enables the ability to collect audio playback data capabilities.true:local,false: remote.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setExternalAudioFrameOutputEnable(boolean enable, boolean isLocal);

    /**
     * Enable or disable top three audio mode.
     *
     * @param enable true or false.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int enableTopThreeAudioMode(boolean enable);

    /**
     * Enable and configure transport layer protocol encryption (TLS).
     *
     * @param enable        true enable false disable
     */
    public abstract void enableTls(boolean enable);

    /**
     * Enable SRTP encryption.
     *
     * @param enable        true enable false disable
     */
    public abstract void enableSrtp(boolean enable);

    /**
     * Set video beautify effect.
     *
     * @param enable true enable, false disable
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int enableVideoBeauty(boolean enable);

    /**
     * Enable or disable howling detection.
     *
     * @param enable true enable, false disable
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int enableHowlingDetect(boolean enable);

    /**
     * Get the local SDK super resolution ability.
     *
     * @return Video super resolution Ability
     */
    public abstract int getVideoSuperResolutionAbility();

    /**
     * Set video super resolution.
     *
     * @param enable true enable, false disable
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int enableVideoSuperResolution(boolean enable);

    /**
     * Load video super resolution model.
     *
     * @param modelPath Support absolute path.
     * @param width     video super resolution models to process resolution width
     * @param height    video super resolution models to process resolution height
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int loadVideoSuperResolutionModel(String modelPath, int width, int height);

    /**
     * Unload video super resolution model to release resources.
     *
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int unloadVideoSuperResolutionModel();

    /**
     * Prepare audio clips, load unified uid,audioUrl to HRTC
     *
     * @param uid      audio clip unique index, different trackId for different audio
     * @param audioUrl url address of audio
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int preloadAudioClip(int uid, String audioUrl);

    /**
     * Play specific audio clips
     *
     * @param uid        audio clip unique index, different trackId for different audio
     * @param audioUrl   url address of audio
     * @param loopCount  audio clip loop count
     * @param pitch      audio clip pitch
     * @param pan        audio clip pan
     * @param gain       audio clip gain
     * @param publish    digit 0/1 ，true：publish to remote, false: publish to local
     * @param startPos   audio clip start position
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int playAudioClip(int uid, String audioUrl, int loopCount, double pitch,
                                      double pan, double gain, int publish, int startPos);

    /**
     * Stop playing a specific audio clip.
     *
     * @param uid unified audio clip index
     * @return result of the operation
     */
    public abstract int stopAudioClip(int uid);

    /**
     * Pausing playing of a specific audio clip.
     *
     * @param uid unified audio clip index
     * @return result of the operation
     */
    public abstract int pauseAudioClip(int uid);


    /**
     * Resume playing of a specific audio clip.
     *
     * @param uid unified audio clip index
     * @return result of the operation
     */
    public abstract int resumeAudioClip(int uid);

    /**
     * unload specific audio clip
     *
     * @param uid unified audio clip index
     * @return result of the operation
     */
    public abstract int unloadAudioClip(int uid);

    /**
     * Stop playing all audio clips, stop all specific audio clip
     *
     * @return result of the operation
     */
    public abstract int stopAllAudioClips();

    /**
     * Pause playing all audio clips, pause all specific audio clip
     *
     * @return result of the operation
     */
    public abstract int pauseAllAudioClips();

    /**
     * Resume playing all audio clips, resume all specific audio clip
     *
     * @return result of the operation
     */
    public abstract int resumeAllAudioClips();

    /**
     * Set the playing volume of a specific audio clip
     *
     * @param uid    unified audio clip index
     * @param volume playing volume
     * @return result of the operation
     */
    public abstract int setVolumeOfAudioClip(int uid, double volume);

    /**
     * Set the playing volume of all audio clips
     *
     * @param volume playing volume
     * @return result of the operation
     */
    public abstract int setAudioClipsVolume(double volume);

    /**
     * Get the playing volume of a specific audio clip
     *
     * @param uid unified audio clip index
     * @return volume of the given audio clip
     */
    public abstract int getVolumeOfAudioClip(int uid);

    /**
     * Get the playing volume of all audio clips
     *
     * @return volume of all audio clips
     */
    public abstract int getAudioClipsVolume();

    /**
     * Set the playing position of a specific audio clip
     *
     * @param uid      unified audio clip index
     * @param position playing position
     * @return result of the operation
     */
    public abstract int setAudioClipPosition(int uid, int position);

    /**
     * Get the current playing position of a specific audio clip
     *
     * @param uid unified audio clip index
     * @return playing position of the given audio clip
     */
    public abstract int getAudioClipCurrentPosition(int uid);

    /**
     * Get the total duration of a specific audio clip
     *
     * @param url audio clip url
     * @return duration of the given audio clip
     */
    public abstract int getAudioClipDuration(String url);

    /**
     * Start to publish a specific audio file
     *
     * @param path      audio file url
     * @param loopCount loop count
     * @param publish   publish or not
     * @param startPos  start position
     * @return result of the operation
     */
    public abstract int startAudioFile(String path, int loopCount, int publish, int startPos);

    /**
     * Overloaded method that start to publish a specific audio file
     * @param path audio file url
     * @param loopCount loop count
     * @param publish publish or not
     * @param startPos start position
     * @param msPerFrame ms per frame
     * @return result of the operation
     */
    public abstract int startAudioFile(String path, int loopCount, int publish, int startPos, int msPerFrame);

    /**
     * Stop the publishing of current audio file
     *
     * @return result of the operation
     */
    public abstract int stopAudioFile();

    /**
     * Pause the publishing of current audio file
     *
     * @return result of the operation
     */
    public abstract int pauseAudioFile();

    /**
     * Resume the publishing of current audio file
     *
     * @return result of the operation
     */
    public abstract int resumeAudioFile();

    /**
     * Set the playing position of current publishing audio file
     *
     * @param pos playing position of audio file
     * @return result of the operation
     */
    public abstract int setAudioFilePosition(int pos);

    /**
     * Get the current playout position of current publishing audio file
     *
     * @return playing position of current audio file
     */
    public abstract int getAudioFilePosition();

    /**
     * Get the current volume of current publishing audio file
     *
     * @return playing volume of audio file
     */
    public abstract int getAudioFileVolume();

    /**
     * Get the playout volume of current publishing audio file
     *
     * @return output volume of audio file
     */
    public abstract int getAudioFilePlayoutVolume();

    /**
     * Get the publish volume of current publishing audio file
     *
     * @return publishing volume of audio file
     */
    public abstract int getAudioFilePublishVolume();

    /**
     * Get the playing duration of current publishing audio file
     *
     * @return duration of audio file
     */
    public abstract int getAudioFileDuration();

    /**
     * Adjust the publish volume of current audio file
     *
     * @param volume target volume
     * @return result of the operation
     */
    public abstract int adjustAudioFilePublishVolume(int volume);

    /**
     * Adjust the playout volume of current audio file
     *
     * @param volume target volume
     * @return result of the operation
     */
    public abstract int adjustAudioFilePlayoutVolume(int volume);

    /**
     * Set the routing mode of audio playing
     *
     * @param mode specific routing mode
     * @return result of the operation
     */
    public abstract int setDefaultSpeakerModel(HRTCEnums.HRTCSpeakerModel mode);

    /**
     * Enable/disable the usage of external video capture.
     *
     * @param enable external video capture custom switch
     * @return result of the operation
     */
    public abstract int setExternalVideoCapture(boolean enable);

    /**
     * Enable/disable the usage of external audio capture.
     *
     * @param enable     external audio capture custom switch
     * @param sourceType audio source parameter
     * @param channels   number of audio channels
     * @return result of the operation
     */
    public abstract int setExternalAudioCapture(boolean enable, int sourceType, int channels);

    /**
     * Push custom capturing video frame, used when custom video capture is enable.
     *
     * @param frame video frame
     * @return result of the operation
     */
    public abstract int pushExternalVideoFrame(HRTCVideoFrame frame);

    /**
     * Push custom capturing audio frame, used when custom audio capture is enable.
     *
     * @param frame Audio frame
     * @return result of the operation
     */
    public abstract int pushExternalAudioFrame(byte[] frame);

    /**
     * Enable user volume notification at the given interval.
     *
     * @param intervalMs the amount of time between two callbacks
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int enableUserVolumeNotify(int intervalMs);

    /**
     * Is the video enable smooth.
     *
     * @param enable true or false.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setScreenSmooth(boolean enable);

    /**
     * Set the sub stream encode parameter.
     *
     * @param encParam sub stream encode parameter
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setSubStreamEncParam(HRTCSubStreamEncParam encParam);

    /**
     * Start detecting network.
     *
     * @param hrtcNetworkTestConfig network test config message
     * @return result of the operation
     */
    public abstract int startNetworkTest(HRTCNetworkTestConfig hrtcNetworkTestConfig);

    /**
     * Stop detecting network.
     *
     * @return result of the operation
     */
    public abstract int stopNetworkTest();

    /**
     * SDK video capture.
     * After calling the SDK will capturing your video.<br>
     *
     * @return result of the operation
     */
    public abstract int startPreview();

    /**
     * SDK stop video capture.
     * After calling the SDK will stop capture your video.<br>
     *
     * @return result of the operation
     */
    public abstract int stopPreview();

    /**
     * SDK preview image rendering. After calling it will render the image locally.<br>
     *
     * @param view render view
     * @return result of the operation
     */
    public abstract int setupLocalView(SurfaceView view);

    /**
     * Set the local view with a rendering mode.
     *
     * @param view video display view
     * @param mode video display mode.
     * @return return value.0 means success, <0 means failure
     */

    public abstract int setupLocalView(SurfaceView view, HRTCEnums.HRTCVideoDisplayMode mode);

    /**
     * Set the display mode of the local view.
     *
     * @param mode video display mode
     * @return return value.0 means success, <0 means failure
     */
    public abstract int setLocalViewDisplayMode(HRTCEnums.HRTCVideoDisplayMode mode);

    /**
     * Set the video encode resolution mode.
     *
     * @param videoEncoderOpt parameter
     * @return return value.0 means success, <0 means failure
     */
    public abstract int setVideoEncodeResolutionMode(HRTCEnums.HRTCVideoEncodeResolutionMode videoEncoderOpt);

    /**
     * Mirror setting for encoded streams.
     *
     * @param mirrorMode mirror mode
     * @return return value.0 means success, <0 means failure
     */
    public abstract int setVideoEncoderMirror(HRTCEnums.HRTCVideoMirrorType mirrorMode);

    /**
     * Set mirror mode of the local preview view.
     *
     * @param mirrorMode mirror mode
     * @return return value.0 means success, <0 means failure
     */
    public abstract int setLocalViewMirror(HRTCEnums.HRTCVideoMirrorType mirrorMode);

    /**
     * Turnoff and open microphone.<br>
     *
     * @param enable true mute microphone, false turn on microphone.
     * @return return value.0 means success, <0 means failure
     */
    public abstract int muteLocalAudio(boolean enable);

    /**
     * Turnoff and turnon local video stream.<br>
     *
     * @param enable true mute local video, false unmute local video.
     * @return return value.0 means success, <0 means failure
     */
    public abstract int muteLocalVideo(boolean enable);

    /**
     * Switch front and rear camera.
     *
     * @return return value.0 means success, <0 means failure
     */
    public abstract int switchCamera();

    /**
     * The interface of setting up show direction.
     *
     * @param direction video orientation.
     */
    public abstract void setLayoutDirect(HRTCEnums.HRTCOrientationMode direction);

    /**
     * Stop / resume receiving all remote video streams.
     *
     * @param isMute true: stop all remote video streams; false: resume them.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int muteAllRemoteVideo(boolean isMute);

    /**
     * Stop / resume receiving all remote audio streams.
     *
     * @param isMute true: stop all remote audio streams; false: resume them.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int muteAllRemoteAudio(boolean isMute);

    /**
     * Stop / resume the pull stream of all remote audio streams by default.
     *
     * @param mute true: stop; false: resume.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setDefaultMuteAllRemoteAudioStreams(boolean mute);

    /**
     * Stop / resume the pull stream of all remote video streams by default.
     *
     * @param mute true: stop; false: resume.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setDefaultMuteAllRemoteVideoStreams(boolean mute);

    /**
     * Select the video frame output of the specified user.
     *
     * @param uid Remote user ID.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int selectVideoFrameOutput(String uid);


    /**
     * This interface is used to unselect specified user VIDEO_FRAME output.<br>
     * <p>
     * Note: Use this method in conjunction with the
     * {@link HRTCEngine#selectVideoFrameOutput(String)} method.
     *
     * @param uid Remote user ID.
     * @return return value, 0: success, <0: failure.
     */
    public abstract int unSelectVideoFrameOutput(String uid);

    /**
     * Enable or disable the notification of received stream packets.
     *
     * @param enable     true enable, false disable
     * @param intervalMs notification interval in milliseconds
     * @return return value, 0: success, <0: failure.
     */
    public abstract int enableStreamRecvPacketNotify(boolean enable, int intervalMs);

    /**
     * Start screen capture.
     *
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int startScreenCapture();

    /**
     * Stop screen capture.
     *
     * @return int
     */
    public abstract int stopScreenCapture();

    /**
     * Setup video stream encode parameters.
     *
     * @param streamType video stream type
     * @param encParam   video encode setting structure
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setVideoEncParam(int streamType, List<HRTCVideoEncParam> encParam);

    /**
     * Setup video stream encode parameters.
     *
     * @param encParam video encode setting structure
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setVideoEncParam(HRTCVideoEncParam encParam);

    /**
     * Enable/disable small video stream.<br>
     *
     * @param enable true,enable small video stream;<br>
     *               false,disable small video stream.
     * @param param  encode parameters of the small video stream
     * @return return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int enableSmallVideoStream(boolean enable, HRTCVideoEncParam param);

    /**
     * Mute/Unmute a specific remote video.
     *
     * @param uid    user id
     * @param isMute true: stop remote video stream pull; false: resume it.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */

    public abstract int muteRemoteVideo(String uid, boolean isMute);

    /**
     * Mute/Unmute a specific remote audio.
     *
     * @param uid    user id
     * @param isMute true: stop remote audio stream pull; false: resume it.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int muteRemoteAudio(String uid, boolean isMute);

    /**
     * Setup remote render view.
     *
     * @param uid  remote user id
     * @param view render view
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setupRemoteView(String uid, SurfaceView view);

    /**
     * Start remote video stream render.
     *
     * @param uid        remote user id
     * @param view       render view
     * @param streamType stream type
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int startRemoteStreamView(String uid, SurfaceView view, HRTCEnums.HRTCStreamType streamType);

    /**
     * Start remote video stream render.
     *
     * @param uid        remote user id
     * @param view       render view
     * @param streamType stream type
     * @param mirror     whether the view is mirrored
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int startRemoteStreamView(String uid, SurfaceView view, HRTCEnums.HRTCStreamType streamType,
                                              boolean mirror);

    /**
     * Stop remote video stream render.
     *
     * @param uid remote user id
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int stopRemoteStreamView(String uid);

    /**
     * Start remote sub stream render.
     *
     * @param uid  remote user id
     * @param view render view
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int startRemoteSubStreamView(String uid, SurfaceView view);

    /**
     * Stop remote sub stream render.
     *
     * @param uid remote user id
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int stopRemoteSubStreamView(String uid);

    /**
     * Set the rotation of the remote sub stream view.
     *
     * @param uid remote user id
     * @param rot video rotation
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setRemoteSubStreamViewRotation(String uid, HRTCEnums.HRTCRotationType rot);

    /**
     * Set the display mode of the remote sub stream view.
     *
     * @param uid    remote user id
     * @param dpMode video display mode
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setRemoteSubStreamViewDisplayMode(String uid, HRTCEnums.HRTCVideoDisplayMode dpMode);

    /**
     * Set the display mode of the remote view.
     *
     * @param uid    remote user id
     * @param dpMode video display mode
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setRemoteViewDisplayMode(String uid, HRTCEnums.HRTCVideoDisplayMode dpMode);

    /**
     * Set the type of remote video stream to be received.
     *
     * @param uid  remote user id
     * @param type remote video stream type
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setRemoteVideoStreamType(String uid, HRTCEnums.HRTCVideoStreamType type);

    /**
     * Set the prior type of remote video streams.
     *
     * @param type remote video stream type
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setPriorRemoteVideoStreamType(HRTCEnums.HRTCVideoStreamType type);

    /**
     * Enable or disable resolution adjustment of remote video.
     *
     * @param enable true enable, false disable
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setRemoteVideoAdjustResolution(boolean enable);

    /**
     * Mute or unmute the local video stream by default.
     *
     * @param mute true: mute local video stream <br>
     *             false: unmute local video stream.
     * @return HRTC_SUCCESS
     */
    public abstract int setDefaultMuteLocalVideoStreams(boolean mute);

    /**
     * Set the audio playback route.
     *
     * @param mode audio play model
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setSpeakerModel(HRTCEnums.HRTCSpeakerModel mode);

    /**
     * Enable or disable the output of data frames.
     *
     * @param enable  enable data frame output
     * @param isLocal true: local, false: remote
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setExternalDataFrameOutputEnable(boolean enable, boolean isLocal);

    /**
     * Start SDK to collect video frame or not.
     *
     * @param localUseExtFrame Local video, true: enable collection, false: disable data collection
     * @param remoteUseExtFrame Remote video, true: enable collection, false: disable data collection
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setExternalVideoFrameOutputEnable(boolean localUseExtFrame, boolean remoteUseExtFrame);

    /**
     * Start SDK to collect video frame or not.
     *
     * @param localUseExtFrame Local video, true: enable collection, false: disable data collection
     * @param remoteUseExtFrame Remote video, true: enable collection, false: disable data collection
     * @param videoBufferFormat  video frame encode format
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setExternalVideoFrameOutputEnable(boolean localUseExtFrame, boolean remoteUseExtFrame, HRTCImageBufferFormat videoBufferFormat);

    /**
     * Set a mode for receiving and playing remote audio.
     *
     * @param mode receiving and playing remote audio mode
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setRemoteAudioMode(HRTCEnums.HRTCRemoteAudioMode mode);

    /**
     * Set the number of the remote top N audio.
     *
     * @param topN The number of top N.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setRemoteAudioTopNVoice(int topN);
}
