package com.huawei.rtc;

import android.view.SurfaceView;

import com.huawei.rtc.models.HRTCImageBufferFormat;
import com.huawei.rtc.models.HRTCMediaOptions;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.utils.HRTCEnums;

/**
 * RTC connection.
 */
public abstract class HRTCConnection {
    /**
     * Set the current role of the user.
     *
     * @param roleType The user role
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setUserRole(HRTCUserInfo.HRTCRoleType roleType);

    /**
     * Query the room ID of the current user.
     *
     * @return the room id
     */
    public abstract String getRoomId();

    /**
     * Updating the Signature
     *
     * @param expireTime Indicates the expiration time, the unit is second.
     * @param signature  The parameter signature is the signature of the current connection.
     * @return int
     */
    public abstract int renewSignature(String signature, long expireTime);

    /**
     * Join room with media channel options.
     *
     * @param userInfo     user information.
     * @param mediaOptions media options.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int joinRoom(HRTCUserInfo userInfo, HRTCMediaOptions mediaOptions);

    /**
     * Join room without media channel options.
     *
     * @param userInfo  user information.
     * @param mediaType Specify the published stream of the connection.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int joinRoom(HRTCUserInfo userInfo, HRTCEnums.HRTCMediaType mediaType);

    /**
     * Leave room interface.
     *
     * @return HRTC_SUCCESS
     */
    public abstract int leaveRoom();

    /**
     * Change the user name in the room.
     *
     * @param userName new user name
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int changeUserName(String userName);

    /**
     * Release the resources of the connection.
     */
    public abstract void release();

    /**
     * Rejoin room after being kicked out of room(network disconnection).
     * <p>
     * After kicked out of room, the "onRejoinRoomSuccess" callback is received, rejoin is successful, otherwise "onLeaveRoom" callback is received.
     *
     * @param enable Enable or disable automatic room access after kick out of room(network disconnection).
     * @return int
     */
    public abstract int disableRejoinRoom(boolean enable);

    /**
     * Audio Mixing.Enable or disable Top 3 audio Mixing mode.
     *
     * @param enable true/false
     * @return int
     */
    public abstract int enableTopThreeAudioMode(boolean enable);

    /**
     * Enable and configure transport layer protocol encryption (TLS).
     *
     * @param enable true enable false disable
     */
    public abstract void enableTls(boolean enable);

    /**
     * Enable SRTP encryption.
     *
     * @param enable true enable false disable
     */
    public abstract void enableSrtp(boolean enable);

    /**
     * Adjust the playout volume of the audio.<br>
     *
     * @param userId the id of user voice
     * @param volume Set the audio playout volume level.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int adjustPlaybackVolume(String userId, int volume);

    /**
     * Stop / resume receiving all remote audio streams.
     *
     * @param mute true: stop remote audio streams; <br>
     *             false: resume remote audio streams.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int muteAllRemoteAudio(boolean mute);

    /**
     * Stop / resume the pull stream of all remote audio streams by default.
     *
     * @param mute Whether the pull stream of all remote audio streams is stopped <br>
     *             true: The pull stream of all remote audio is stopped <br>
     *             false: The resume the pull stream of all remote audio <br>
     * @return HRTCErrorCode.HRTC_SUCCESS /HRTCErrorCode.HRTC_INVALID_PARAMETER /HRTCErrorCode.HRTC_INVALID_STATE
     */
    public abstract int setDefaultMuteAllRemoteAudioStreams(boolean mute);

    /**
     * Stop / resume receiving all remote video streams.
     *
     * @param enable true: stop remote video streams;<br>
     *               false: resume remote video streams.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int muteAllRemoteVideo(boolean enable);

    /**
     * Stop / resume the pull stream of all remote video streams by default.
     *
     * @param mute Whether the pull stream of all remote video streams is stopped <br>
     *             true: The pull stream of all remote video is stopped <br>
     *             false: The resume the pull stream of all remote video <br>
     * @return HRTCErrorCode.HRTC_SUCCESS /HRTCErrorCode.HRTC_INVALID_PARAMETER /HRTCErrorCode.HRTC_INVALID_STATE
     */
    public abstract int setDefaultMuteAllRemoteVideoStreams(boolean mute);

    /**
     * Set a mode for receiving and playing remote audio.
     *
     * @param mode remote audio mode
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setRemoteAudioMode(HRTCEnums.HRTCRemoteAudioMode mode);

    /**
     * Set the number of the remote top N audio.
     *
     * @param number The number of top N.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setRemoteAudioTopNVoice(int number);

    /**
     * Mute/Unmute a specific remote audio.
     *
     * @param uid       User ID.
     * @param muteState true: stop remote audio stream pull;false: resume remote audio stream pull.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int muteRemoteAudio(String uid, boolean muteState);

    /**
     * Mute/Unmute a specific remote video.
     *
     * @param uid       User ID.
     * @param muteState true: stop remote video stream pull;false: resume remote video stream pull.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int muteRemoteVideo(String uid, boolean muteState);

    /**
     * Setup remote render view.
     *
     * @param userId target id
     * @param view   video render call back object
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setupRemoteView(String userId, SurfaceView view);

    /**
     * Start Remote video stream render.
     *
     * @param userId     remote user id
     * @param view       view display object
     * @param streamType view type
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int startRemoteStreamView(String userId, SurfaceView view,
                                              HRTCEnums.HRTCStreamType streamType);

    /**
     * Start Remote video stream render.
     *
     * @param userId     remote user id
     * @param view       view display object
     * @param streamType view type
     * @param mirror     whether the view is mirrored
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int startRemoteStreamView(String userId, SurfaceView view,
                                              HRTCEnums.HRTCStreamType streamType, boolean mirror);

    /**
     * Stop remote video stream render.
     *
     * @param userId user id
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int stopRemoteStreamView(String userId);

    /**
     * Set the type of remote video stream to be received.
     *
     * @param uid  Designates the Remote user ID.
     * @param type remote video stream type.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setRemoteVideoStreamType(String uid, HRTCEnums.HRTCVideoStreamType type);

    /**
     * Set the prior type of remote video streams.
     *
     * @param type remote video stream type.
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setPriorRemoteVideoStreamType(HRTCEnums.HRTCVideoStreamType type);

    /**
     * Remote user set the display mode of view.
     *
     * @param uid         remote user id
     * @param dpMode video display mode
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setRemoteViewDisplayMode(String uid, HRTCEnums.HRTCVideoDisplayMode dpMode);

    /**
     * Enable or disable resolution adjustment of remote video.
     *
     * @param enable adjust model
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setRemoteVideoAdjustResolution(boolean enable);

    /**
     * Setup remote sub stream view.
     *
     * @param userId target id
     * @param view   video render call back object
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int startRemoteSubStreamView(String userId, SurfaceView view);

    /**
     * Stop the view of remote sub stream.
     *
     * @param userId user ID
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int stopRemoteSubStreamView(String userId);

    /**
     * Remote user set the rotation view of remote sub stream view.
     *
     * @param uid  remote user id
     * @param rot video rotation
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setRemoteSubStreamViewRotation(String uid, HRTCEnums.HRTCRotationType rot);

    /**
     * Remote user set the display mode of remote sub stream view.
     *
     * @param uid         remote user id
     * @param dpMode video display mode
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setRemoteSubStreamViewDisplayMode(String uid, HRTCEnums.HRTCVideoDisplayMode dpMode);

    /**
     * Start sdk to collect all external data frames.
     *
     * @param localUseExtFrame use external data frame
     * @param remoteUseExtFrame use remote data frame
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setExternalDataFrameOutputEnable(boolean localUseExtFrame, boolean remoteUseExtFrame);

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
    public abstract int setExternalVideoFrameOutputEnable(boolean localUseExtFrame, boolean remoteUseExtFrame,
                                                          HRTCImageBufferFormat videoBufferFormat);


    /**
     * Start SDK to collect audio frame.
     *
     * @param localUseExtFrame Local audio, true: enable collection, false: disable data collection
     * @param remoteUseExtFrame Remote audio, true: enable collection, false: disable data collection
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int setExternalAudioFrameOutputEnable(boolean localUseExtFrame, boolean remoteUseExtFrame);

    /**
     * Enable or disable the notification of received stream packets.
     *
     * @param enable     true enable, false disable
     * @param intervalMs notification interval in milliseconds
     * @return HRTC_SUCCESS/HRTC_INVALID_PARAMETER/HRTC_INVALID_STATE
     */
    public abstract int enableStreamRecvPacketNotify(boolean enable, int intervalMs);
}
