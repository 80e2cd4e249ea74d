package com.huawei.rtc;

import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCLocalVideoStats;
import com.huawei.rtc.models.HRTCOnStats;
import com.huawei.rtc.models.HRTCQualityInfo;
import com.huawei.rtc.models.HRTCRemoteAudioStats;
import com.huawei.rtc.models.HRTCRemoteVideoStats;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.models.HRTCStreamPacketInfo;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVideoFrame;
import com.huawei.rtc.models.HRTCVolumeInfo;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.List;

/**
 * Realize connection level callback.
 */
public abstract class IHRTCConnectionEventHandler {

    /**
     * Disconnection callback interface.
     *
     * @param connection connection
     */
    public void onConnectionLost(HRTCConnection connection) {
    }

    /**
     * Callback for connection status change.
     *
     * @param connection HRTCConnection
     * @param state   Connection change status type.
     * @param reason  Main reasons for connection change.
     * @param userId  user id
     */
    public void onConnectionStateChange(HRTCConnection connection, HRTCEnums.HRTCConnStateTypes state, HRTCEnums.HRTCConnChangeReason reason, String userId) {
    }

    /**
     * Callback for media connection status change.
     *
     * @param connection HRTCConnection
     * @param state   Connection change status type.
     * @param reason  Main reasons for connection change.
     * @param userId  user id
     */
    public void onMediaConnectStateChange(HRTCConnection connection, HRTCEnums.HRTCMediaConnStateTypes state, HRTCEnums.HRTCMediaConnChangeReason reason, String userId) {}

    /**
     * Return error code.
     *
     * @param connection HRTCConnection
     * @param errorCode Error code.
     * @param errorMsg Error describe message.
     */
    public void onError(HRTCConnection connection, int errorCode, String errorMsg) {
    }

    /**
     * Warning callback interface.
     *
     * @param connection HRTCConnection
     * @param warningCode Warning code.
     * @param warningMsg Warning describe message.
     */
    public void onWarning(HRTCConnection connection, int warningCode, String warningMsg) {
    }

    /**
     * Pack reception callback interface.
     *
     * @param connection HRTCConnection
     * @param streamList stream list
     */
    public void onMediaStreamRecvPktNotify(HRTCConnection connection, List<HRTCStreamPacketInfo> streamList) {
    }

    /**
     * User Name change callback interface.
     *
     * @param connection HRTCConnection
     * @param userId The ID of the user whose nickname has been modified.
     * @param userName The nickname of the changed user.
     */
    public void onUserNameChanged(HRTCConnection connection, String userId, String userName) {
    }

    /**
     * User Name change callback interface.
     *
     * @param connection HRTCConnection
     * @param userId The ID of the user whose nickname has been modified.
     * @param userName The nickname of the changed user.
     */
    public void onRemoteUserNameChanged(HRTCConnection connection, String userId, String userName) {
    }

    /**
     * Signature expiration callback interface.You need to renew signature and rejoin room.
     *
     * @param connection HRTCConnection
     */
    public void onSignatureExpired(HRTCConnection connection) {
    }

    /**
     * Connection join room success callback interface.
     *
     * @param connection HRTCConnection
     * @param connId connection ID
     */
    public void onJoinRoomSuccess(HRTCConnection connection, String connId) {
    }

    /**
     *  Connect join room error callback interface.
     *
     * @param connection HRTCConnection
     * @param errorCode Error code returned by joining the room.
     * @param errorMsg Error message returned by joining the room.
     */
    public void onJoinRoomFailure(HRTCConnection connection, int errorCode, String errorMsg) {}

    /**
     * Rejoin Room Success
     *
     * @param connection HRTCConnection
     * @param connId  connection ID
     */
    public void onRejoinRoomSuccess(HRTCConnection connection, String connId) {
    }

    /**
     * Connection leave room callback interface,The reason why the room is checked out.
     *
     * @param connection HRTCConnection
     * @param reason room leave reason.
     * @param hrtcStatsInfo Room states information
     */
    public void onLeaveRoom(HRTCConnection connection, HRTCEnums.HRTCLeaveReason reason, HRTCStatsInfo hrtcStatsInfo) {
    }


    /**
     * User off line callback interface.The reason why the user is checked out.
     *
     * @param connection HRTCConnection
     * @param userId user ID
     * @param reason The error code returned by off line.
     */
    public void onUserOffline(HRTCConnection connection, String userId, int reason) {
    }


    /**
     * Intermittent connection to room callback interface.
     *
     * @param connection HRTCConnection
     */
    public void onConnectionInterrupted(HRTCConnection connection) {
    }

    /**
     * User role change callback interface.
     *
     * @param connection HRTCConnection
     * @param oldrole old role
     * @param newrole new role
     */
    public void onUserRoleChanged(HRTCConnection connection, HRTCUserInfo.HRTCRoleType oldrole, HRTCUserInfo.HRTCRoleType newrole) {
    }


    /**
     * Remote sub stream available callback interface.
     *
     * @param connection HRTCConnection
     * @param userId the user ID
     * @param available Is the remote sub stream available
     */
    public void onUserSubStreamAvailable(HRTCConnection connection, String userId, boolean available) {
    }

    /**
     * The callback for video size changes.
     *
     * @param connection HRTCConnection
     * @param uid user id
     * @param width video width
     * @param height video height
     */
    public void onVideoSizeChanged(HRTCConnection connection, String uid, int width, int height) {
    }

    /**
     * Audio and video status statistics callback interface.
     *
     * @param connection HRTCConnection
     * @param localStatsList HRTCLocalVideoStats list
     * @param remoteStatsList HRTCRemoteVideoStats list
     */
    public void onVideoStats(HRTCConnection connection, List<HRTCLocalVideoStats> localStatsList, List<HRTCRemoteVideoStats> remoteStatsList) {
    }

    /**
     * Remote video statistics.
     *
     * @param connection HRTCConnection
     * @param remoteStatsList remote video states
     */
    public void onRemoteVideoStats(HRTCConnection connection, List<HRTCRemoteVideoStats> remoteStatsList) {
    }

    /**
     * Sub stream states statistical callback interface.
     *
     * @param connection HRTCConnection
     * @param localStatsList RTC local video parameter statistics information
     * @param remoteStatsList Statistical information about remote sub stream rates.
     */
    public void onSubStreamStats(HRTCConnection connection, List<HRTCLocalVideoStats> localStatsList, List<HRTCRemoteVideoStats> remoteStatsList) {
    }

    /**
     * RTC status statistics callback interface.
     *
     * @param connection HRTCConnection
     * @param statsList RTC on stats list
     */
    public void onRtcStats(HRTCConnection connection, List<HRTCOnStats> statsList) {
    }

    /**
     * The notification of the rendering success.
     *
     * @param connection HRTCConnection
     * @param uid user id
     * @param isSuccess is success
     */
    public void onRenderSuccessNotify(HRTCConnection connection, String uid, boolean isSuccess) {
    }


    /**
     * Remote video status changes callback interface.
     *
     * @param connection HRTCConnection
     * @param uid user id
     * @param newState video stream status
     * @param reason status changed reason
     */
    public void onRemoteVideoStateChanged(HRTCConnection connection, String uid, HRTCEnums.HRTCRemoteVideoStreamState newState, HRTCEnums.HRTCRemoteVideoStreamStateReason reason) {
    }

    /**
     * Network quality callback.
     *
     * @param connection HRTCConnection
     * @param localInfoList local quality
     * @param remoteInfoList remote quality
     */
    public void onNetworkQuality(HRTCConnection connection, List<HRTCQualityInfo> localInfoList, List<HRTCQualityInfo> remoteInfoList) {
    }


    /**
     * Audio state statistics.
     *
     * @param connection HRTCConnection
     * @param localStatsList local audio states
     * @param remoteStatsList remote audio states
     */
    public void onAudioStats(HRTCConnection connection, List<HRTCLocalAudioStats> localStatsList, List<HRTCRemoteAudioStats> remoteStatsList) {
    }

    /**
     * Remote audio statistics.
     *
     * @param connection HRTCConnection
     * @param remoteStatsList remote audio states
     */
    public void onRemoteAudioStats(HRTCConnection connection, List<HRTCRemoteAudioStats> remoteStatsList) {
    }

    /**
     * User volume statistics.
     *
     * @param connection HRTCConnection
     * @param volumeInfoList volume of the users
     * @param totalVolume total volume
     */
    public void onUserVolumeStats(HRTCConnection connection, List<HRTCVolumeInfo> volumeInfoList, int totalVolume) {
    }


    /**
     * Remote audio status changes callback interface.
     *
     * @param connection HRTCConnection
     * @param uid user id
     * @param newState audio stream status
     * @param reason  audio stream state changed reason
     */
    public void onRemoteAudioStateChanged(HRTCConnection connection, String uid, HRTCEnums.HRTCRemoteAudioStreamState newState, HRTCEnums.HRTCRemoteAudioStreamStateReason reason) {
    }


    /**
     * The interface of receiving remote audio data.
     *
     * @param connection HRTCConnection
     * @param userId the user ID
     * @param elapsed elapsed
     */
    public void onFirstRemoteAudioDecoded(HRTCConnection connection, String userId, int elapsed) {
    }

    /**
     * The first frame of the remote video is received and decoded.
     *
     * @param connection HRTCConnection
     * @param userId the user ID
     * @param videoWidth width of the frame
     * @param videoHeight height of the frame
     * @param elapsed the time elapsed (ms) until receiving first video frame
     */
    public void onFirstRemoteVideoDecoded(HRTCConnection connection, String userId, int videoWidth, int videoHeight, int elapsed) {
    }

    /**
     * The first frame of the remote video is received and decoded.
     *
     * @param connection HRTCConnection
     * @param userId the user ID
     * @param videoWidth width of the frame
     * @param videoHeight height of the frame
     */
    public void onFirstRemoteVideoDecoded(HRTCConnection connection, String userId, int videoWidth, int videoHeight) {
    }


    /**
     * Callback for receiving video frame data.
     *
     * @param connection HRTCConnection
     * @param uid user id
     * @param yuv_data  the data of the video frame
     * @param width video stream width.
     * @param height  video stream height.
     * @param type  Video stream mode.
     * @param rotation Video stream angle.
     */
    public void onRenderVideoFrame(HRTCConnection connection, String uid, byte[] yuv_data, int width, int height, int type, int rotation) {
    }

    /**
     * Callback for receiving video frame data.
     *
     * @param connection HRTCConnection
     * @param uid user id
     * @param videoFrame Video frame.
     */
    public void onRenderVideoFrame(HRTCConnection connection, String uid, HRTCVideoFrame videoFrame) {
    }

    /**
     * The first sub stream frame of the remote video is received and decoded.
     *
     * @param connection HRTCConnection
     * @param userId the user ID
     * @param subStreamId The stream ID
     * @param videoWidth width of the frame
     * @param videoHeight height of the frame
     * @param videoBufferFormat  video frame encode format
     */
    public void onFirstRemoteSubStreamDecoded(HRTCConnection connection, String userId, String subStreamId, int videoWidth, int videoHeight, int videoBufferFormat) {
    }

    /**
     * The first sub stream frame of the remote video is received and decoded.
     *
     * @param connection HRTCConnection
     * @param userId the user ID
     * @param subStreamId The stream ID
     * @param videoWidth width of the frame
     * @param videoHeight height of the frame
     */
    public void onFirstRemoteSubStreamDecoded(HRTCConnection connection, String userId, String subStreamId, int videoWidth, int videoHeight) {
    }

    /**
     * Other user joins current connection.
     *
     * @param connection HRTCConnection
     * @param userId  the ID of the joined user.
     * @param userName user name
     */
    public void onUserJoined(HRTCConnection connection, String userId, String userName) {
    }
}
