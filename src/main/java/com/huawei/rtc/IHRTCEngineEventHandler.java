package com.huawei.rtc;

import com.huawei.rtc.models.HRTCConnectInfo;
import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCLocalVideoStats;
import com.huawei.rtc.models.HRTCNetworkTestResult;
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
 * 回调通知
 */
public abstract class IHRTCEngineEventHandler {

    /**
     * 离会回调通知
     * leaveReason 离会原因，参见 {@link HRTCEnums.HRTCLeaveReason}
     * stats 离会后返回的状态信息，参见 {@link HRTCStatsInfo}
     */
    public void onLeaveRoom(HRTCEnums.HRTCLeaveReason leaveReason, HRTCStatsInfo stats) {
    }

    /**
     * Joins chat room successfully.
     * 加入房间成功回调通知。
     *
     * @param roomID roomID
     * @param uid    user ID
     */
    public void onJoinRoomSuccess(String roomID, String uid) {
    }

    /**
     * Rejoins chat room successfully.
     *
     * @param roomID roomID
     * @param uid    user ID
     */
    public void onRejoinRoomSuccess(String roomID, String uid) {
    }

    /**
     * Error occurs when joining chat room.
     * 加入房间失败。
     *
     * @param err error code
     * @param msg error msg
     */
    public void onJoinRoomFailure(int err, String msg) {
    }

    /**
     * Warning occurred
     * 警告回调通知。
     *
     * @param warn warning code
     * @param msg  warning msg
     */
    public void onWarning(int warn, String msg) {
    }


    /**
     * 错误回调通知。
     *
     * @param err error code
     * @param msg error msg
     */
    public void onError(int err, String msg) {
    }

    /**
     * 远端用户进房回调通知。
     *
     * @param roomID   roomID
     * @param uid      user ID
     * @param userName user name
     */
    public void onUserJoined(String roomID, String uid, String userName) {
    }


    /**
     * Remote user goes offline.
     * 远端用户离线回调通知。
     *
     * @param roomID roomID
     * @param uid    user ID
     * @param reason user offline reason
     */
    public void onUserOffline(String roomID, String uid, int reason) {
    }

    /**
     * 网络质量状态回调通知，当识别到当前网络质量时，SDK 通过此回调通知用户。
     *
     * @param localQuality
     * @param remoteQualityList
     */
    public void onNetworkQuality(List<HRTCQualityInfo> localQuality, List<HRTCQualityInfo> remoteQualityList) {
    }

    /**
     * 连接状态变化通知
     *
     * @param state 连接状态见 {@link HRTCEnums.HRTCConnStateTypes }
     * @param res   连接状态改变原因见 {@link HRTCEnums.HRTCConnChangeReason}
     * @param msg   失败原因描述
     */
    public void onConnectionStateChange(HRTCEnums.HRTCConnStateTypes state,
                                        HRTCEnums.HRTCConnChangeReason res, String msg) {
    }

    /**
     * Every callback in this class has an empty body, so a subclass overrides only the events it
     * needs and the rest are ignored. This one reports media connection state separately from
     * onConnectionStateChange.
     */
    public void onMediaConnectStateChange(HRTCEnums.HRTCMediaConnStateTypes state,
                                          HRTCEnums.HRTCMediaConnChangeReason reason, String remark) {
    }

    /**
     * 连接断开回调通知。
     */
    public void onConnectionLost() {
    }

    /**
     * 远端视频的状态发生改变回调。
     *
     * @param uid    uid
     * @param state  本地远程视频状态 HRTCRemoteVideoStreamState
     * @param reason 远程视频状态改变的原因 HRTCRemoteVideoStreamStateReason
     */
    public void onRemoteVideoStateChanged(String roomId, String uid, HRTCEnums.HRTCRemoteVideoStreamState state,
                                          HRTCEnums.HRTCRemoteVideoStreamStateReason reason) {
    }

    /**
     * 本地视频采集状态发生改变时，SDK 通过此回调通知用户当前本地视频采集状态发生改变的原因。
     *
     * @param state  视频状态
     * @param reason 发生原因
     */
    public void onLocalVideoStateChanged(HRTCEnums.HRTCLocalVideoStreamState state,
                                         HRTCEnums.HRTCLocalVideoStreamStateReason reason) {
    }

    /**
     * 本地音频的状态发生改变时，SDK 通过此回调通知用户当前本地音频的状态发生改变的原因。
     *
     * @param state  音频状态
     * @param reason 发生原因
     */
    public void onLocalAudioStateChanged(HRTCEnums.HRTCLocalAudioStreamState state,
                                         HRTCEnums.HRTCLocalAudioStreamStateReason reason) {

    }


    /**
     * 本端视频统计回调通知。
     *
     * @param frames local video stats
     */
    public void onLocalVideoStats(List<HRTCLocalVideoStats> frames) {
    }

    /**
     * 远端 Video 的数据状态回调通知。
     *
     * @param frames remote video stats
     */
    public void onRemoteVideoStats(List<HRTCRemoteVideoStats> frames) {
    }

    /**
     * 本端首帧音频回调。
     */
    public void onFirstLocalAudioFrame(int elapsedIMSec) {
    }

    /**
     * 本端首帧视频回调。
     */
    public void onFirstLocalVideoFrame(int elapsedIMSec) {
    }


    /**
     * 首次视频帧渲染回调。
     *
     * @param roomID       roomID
     * @param uid          user ID
     * @param width        width
     * @param height       height
     * @param elapsedIMSec time elapsed since when channel
     */
    public void onFirstRemoteVideoDecoded(String roomID, String uid, int width, int height, int elapsedIMSec) {
    }

    /**
     * 首次收到远端视频回调。
     *
     * @param roomID
     * @param uid    uid
     * @param width  video width
     * @param height video height
     */

    public void onFirstRemoteVideoDecoded(String roomID, String uid, int width, int height) {
    }

    /**
     * 首次收到远端音频回调。
     *
     * @param uid uid
     */
    public void onFirstRemoteAudioDecoded(String uid, int change) {
    }


    /**
     * 本地音频统计回调通知。
     */
    public void onLocalAudioStats(List<HRTCLocalAudioStats> localAudioStats) {
    }

    /**
     * 远端音频统计回调通知。
     */
    public void onRemoteAudioStats(List<HRTCRemoteAudioStats> remoteAudioStats) {
    }

    /**
     * 远端音频的状态发生改变回调。
     */
    public void onRemoteAudioStateChanged(String roomId, String userID, HRTCEnums.HRTCRemoteAudioStreamState state,
                                          HRTCEnums.HRTCRemoteAudioStreamStateReason reason) {
    }

    /**
     * 当远端用户/主播开启屏幕分享后，该回调触发。
     */
    public void onUserSubStreamAvailable(String userId, String type, boolean supportUp) {
    }


    /**
     * Receives the whole stats list in one call. The default does nothing.
     */
    public void onRtcStats(List<HRTCOnStats> statsList) {
    }

    /**
     * The audio-file callbacks identify the file by soundId only. Stop, start, pause and resume
     * are separate methods, so overriding one does not catch the others.
     */
    public void onStopAudioFileNotify(int soundId) {
    }

    public void onStartAudioFileNotify(int soundId) {
    }

    /**
     * If data holds interleaved PCM, its length is samplesPerChannel × numOfChannels ×
     * bytesPerSample. For example, 480 × 2 × 2 gives 1920 bytes.
     */
    public void onPlaybackAudioFrame(String uid, byte[] data, int sampleRate, int numOfChannels,
                                     int bytesPerSample, int samplesPerChannel, int change) {
    }

    public void onPauseAudioFileNotify(int soundId) {
    }

    public void onResumeAudioFileNotify(int soundId) {
    }

    /**
     * Upload progress and the final result arrive through separate methods, so both must be
     * overridden to see the whole upload.
     */
    public void onLogUploadProgress(int progress) {
    }

    public void onLogUploadResult(int ret) {
    }

    /**
     * 回音检测故障回调, 回调回音等级
     **/
    public void onHowlingUpDetected(int level) {
    }

    /**
     * Stop carries a reason code and start carries none.
     */
    public void onScreenCaptureStoped(int reason) {
    }

    public void onScreenCaptureStarted() {
    }

    /**
     * SDK 通知用户远端视频的宽、高发生了改变。
     *
     * @param uid    uid
     * @param width  video width
     * @param height video height
     */
    public void onVideoSizeChanged(String uid, int width, int height) {
    }

    /**
     * Reports render outcome per uid as a boolean flag.
     */
    public void onRenderSuccessNotify(String uid, boolean flag) {
    }

    /**
     * The room-less and room-scoped name callbacks are distinct methods. Overriding one does not
     * receive calls made to the other.
     */
    public void onUserNameChanged(String uid, String userName) {
    }

    public void onRemoteUserNameChanged(String roomId, String uid, String userName) {
    }

    /**
     * Receives both the previous and the new role, so a handler can tell the direction of the
     * change.
     */
    public void onUserRoleChanged(HRTCUserInfo.HRTCRoleType oldRole, HRTCUserInfo.HRTCRoleType newRole) {
    }

    public void onSignatureExpired() {
    }

    /**
     * Local and remote stats arrive together here, unlike onLocalVideoStats and
     * onRemoteVideoStats, which each take one side.
     */
    public void onVideoStats(List<HRTCLocalVideoStats> localStats, List<HRTCRemoteVideoStats> remoteStatsList) {
    }

    public void onAudioStats(List<HRTCLocalAudioStats> localAudioStatsList, List<HRTCRemoteAudioStats> remoteAudioStatsList) {
    }

    /**
     * Connect and disconnect share a signature. errCode and errMsg carry the outcome alongside the
     * connection info.
     */
    public void onConnectOtherRoom(HRTCConnectInfo hrtcConnectInfo, int errCode, String errMsg) {
    }

    public void onDisconnectOtherRoom(HRTCConnectInfo hrtcConnectInfo, int errCode, String errMsg) {
    }

    /**
     * This overload and the next differ only by elapsedIMSec. A subclass must override the one
     * actually invoked.
     */
    public void onFirstRemoteSubStreamDecoded(String roomId, String uid, int width, int height) {


    }

    public void onFirstRemoteSubStreamDecoded(String roomId, String uid, int width, int height,
                                              int elapsedIMSec) {

    }

    /**
     * Volume infos arrive as a list together with an extra int.
     */
    public void onUserVolumeStats(List<HRTCVolumeInfo> volInfos, int padding) {
    }

    public void onAudioRouteChanged(HRTCEnums.HRTCAudioRoute route) {
    }

    public void onMediaStreamRecvPktNotify(List<HRTCStreamPacketInfo> statsInfoList) {
    }

    /**
     * Raw-buffer and HRTCVideoFrame overloads are separate methods. Overriding one does not
     * receive frames delivered through the other.
     */
    public void onRenderVideoFrame(String uid, String type, byte[] data, int width, int height, int rotateInfo,
                                   int format) {
    }

    public void onRenderVideoFrame(String uid, String type, HRTCVideoFrame frame) {
    }

    public void onAudioClipFinished(int result) {
    }

    /* Notify the network test quality level.
     */
    public void onNetworkTestQuality(HRTCEnums.HRTCNetworkQualityLevel level) {
    }

    /* Notify that network test is finished.
     * result: network test result.
     */
    public void onNetworkTestResult(HRTCNetworkTestResult result) {
    }

    /**
     * Sub-stream stats use the same local and remote stats types as the main video stream.
     */
    public void onSubStreamStats(List<HRTCLocalVideoStats> localStatsList, List<HRTCRemoteVideoStats> remoteStatsList) {
    }

    public void onAudioFileFinished() {
    }

    /**
     * Reports state and reason together, unlike onAudioFileFinished, which carries no detail.
     */
    public void onAudioFileStateChanged(HRTCEnums.HRTCAudioFileState state, HRTCEnums.HRTCAudioFileReason reason,
                                        int reserve) {
    }

    public void onConnectionInterrupted() {
    }

    /**
     * Counterpart of onHowlingUpDetected. Both report a level as an int.
     */
    public void onHowlingDownDetected(int level) {
    }

}
