/*
 * Routes callbacks from the native engine layer to application listeners, using the integer handle
 * that most callbacks carry to pick the recipient. One shared instance holds a single engine-level
 * listener and, for each connection handle, a connection listener plus the HRTCConnection object
 * passed back with every event for that handle. A listener only hears events once the matching
 * init overload has run, and connection entries stay until onDestroyConnectionSuccess removes
 * them. Most handle-carrying callbacks use one rule: a handle that is registered as a connection
 * and differs from the engine handle goes to that connection's listener, and anything else goes to
 * the engine listener when one is set. Callbacks without a handle parameter can only reach the
 * engine listener.
 */
package com.huawei.rtc.internal;

import android.util.Log;

import com.huawei.rtc.HRTCConnection;
import com.huawei.rtc.IHRTCConnectionEventHandler;
import com.huawei.rtc.IHRTCEngineEventHandler;
import com.huawei.rtc.models.HRTCAudioFrame;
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

import java.util.HashMap;
import java.util.List;

public class HRTCDispatchEventHandler {

    /**
     * Lazily created shared instance returned by getInstance, so every caller going through
     * getInstance sees the same listener maps.
     */
    private static HRTCDispatchEventHandler instance;
    /**
     * Connection listeners keyed by the handle given to the connection init overload; a second
     * init with the same handle replaces the earlier entry, because HashMap.put overwrites.
     */
    HashMap<Integer, IHRTCConnectionEventHandler> mConnectionEventHandlerMap = new HashMap<Integer, IHRTCConnectionEventHandler>();
    IHRTCEngineEventHandler mEngineEventHandler;
    /**
     * Connection objects under the same keys as mConnectionEventHandlerMap; init and
     * onDestroyConnectionSuccess add and remove the pair together, so a handle found in the
     * listener map also finds its connection here.
     */
    HashMap<Integer, HRTCConnection> mConnectionMap = new HashMap<Integer, HRTCConnection>();
    /**
     * Native bridge fetched once when this instance is built; only onLeaveRoom calls into it.
     */
    HRTCEngineNativeImpl nativeMethod = HRTCEngineNativeImpl.getInstance();
    /**
     * Stays -1 until the engine init overload runs, so before that a handle of -1 is the only one
     * treated as the engine's, and routing otherwise depends only on the connection map.
     */
    int mEngineHandle = -1;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static HRTCDispatchEventHandler getInstance() {
        if (instance == null) {
            instance = new HRTCDispatchEventHandler();
        }
        return instance;
    }

    /**
     * Registers a connection so later callbacks carrying sdkHandle reach connectionEventHandler
     * together with connection, unless sdkHandle equals the engine handle, which always wins the
     * routing check.
     */
    public void init(int sdkHandle, IHRTCConnectionEventHandler connectionEventHandler, HRTCConnection connection) {
        mConnectionEventHandlerMap.put(sdkHandle, connectionEventHandler);
        mConnectionMap.put(sdkHandle, connection);
    }

    /**
     * Stores the engine listener and its handle; calling it again replaces both, and with a null
     * listener, events routed to the engine are dropped.
     */
    public void init(int sdkHandle, IHRTCEngineEventHandler engineEventHandler) {
        mEngineHandle = sdkHandle;
        this.mEngineEventHandler = engineEventHandler;
    }

    /**
     * Example of the routing used throughout: after init(5, engineListener) and init(9, listener9,
     * conn9), a warning with handle 9 reaches listener9.onWarning(conn9, ...), handle 5 reaches
     * engineListener, and handle 7, registered nowhere, also falls through to engineListener
     * instead of being dropped.
     */
    public void onWarning(int handle, int warn, String msg) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onWarning(mConnectionMap.get(handle), warn, msg);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onWarning(warn, msg);
        }
    }

    /**
     * Same routing as onWarning; an error for a handle whose connection was destroyed no longer
     * finds it in the map and lands on the engine listener.
     */
    public void onError(int handle, int err, String msg) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onError(mConnectionMap.get(handle), err, msg);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onError(err, msg);
        }
    }

    /**
     * The connection listener gets only the HRTCConnection and userId, not roomId, while the
     * engine listener receives both identifiers.
     */
    public void onJoinRoomSuccess(int handle, String roomId, String userId) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onJoinRoomSuccess(mConnectionMap.get(handle), userId);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onJoinRoomSuccess(roomId, userId);
        }
    }

    /**
     * Rejoin follows the join pattern exactly, including leaving roomId out for connection
     * listeners.
     */
    public void onRejoinRoomSuccess(int handle, String roomId, String userId) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onRejoinRoomSuccess(mConnectionMap.get(handle), userId);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onRejoinRoomSuccess(roomId, userId);
        }
    }

    /**
     * Unlike the join success path, the failure passes roomId to connection listeners as well.
     */
    public void onJoinRoomFailure(int handle, int reason, String roomId) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onJoinRoomFailure(mConnectionMap.get(handle), reason, roomId);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onJoinRoomFailure(reason, roomId);
        }
    }

    /**
     * The one callback here with effects beyond forwarding: a leave on the engine handle, or on
     * any handle not registered as a connection, deactivates that handle natively and runs the
     * native leave processing even when no engine listener is set. A handle registered as a
     * connection is only forwarded and triggers neither native call.
     */
    public void onLeaveRoom(int handle, HRTCEnums.HRTCLeaveReason reason, HRTCStatsInfo statsInfo) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onLeaveRoom(mConnectionMap.get(handle), reason, statsInfo);
        } else {
            // The listener, when one is set, hears the leave before the native side is
            // deactivated and onLeaveRoomProcess runs.
            if (mEngineEventHandler != null) {
                mEngineEventHandler.onLeaveRoom(reason, statsInfo);
            }
            nativeMethod.deactivateConnection(handle);
            nativeMethod.onLeaveRoomProcess();
        }
    }

    /**
     * Remote user join uses the usual routing, and connection listeners again get the user fields
     * without roomId.
     */
    public void onUserJoined(int handle, String roomId, String userId, String userName) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onUserJoined(mConnectionMap.get(handle), userId, userName);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onUserJoined(roomId, userId, userName);
        }
    }

    /**
     * reason is forwarded as a plain int; this class does not interpret it.
     */
    public void onUserOffline(int handle, String roomId, String userId, int reason) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onUserOffline(mConnectionMap.get(handle), userId, reason);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onUserOffline(roomId, userId, reason);
        }
    }

    /**
     * Remote name changes leave roomId out for connection listeners, matching onUserJoined.
     */
    public void onRemoteUserNameChanged(int handle, String roomId, String userId, String userName) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onRemoteUserNameChanged(mConnectionMap.get(handle), userId, userName);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onRemoteUserNameChanged(roomId, userId, userName);
        }
    }

    /**
     * Unlike onRemoteUserNameChanged this carries no roomId, so both listener kinds get the same
     * user fields.
     */
    public void onUserNameChanged(int handle, String userId, String userName) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onUserNameChanged(mConnectionMap.get(handle), userId, userName);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onUserNameChanged(userId, userName);
        }
    }

    // first video frame handle
    public void onFirstRemoteVideoDecoded(int handle, String roomId, String userId, int width, int height, int elapsed) {
        // Both listener overloads are called in turn, the one without elapsed first, so a listener
        // overriding only one of them still hears the event and one overriding both is called
        // twice.
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onFirstRemoteVideoDecoded(mConnectionMap.get(handle), userId, width, height);
            mConnectionEventHandlerMap.get(handle).onFirstRemoteVideoDecoded(mConnectionMap.get(handle), userId, width, height, elapsed);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onFirstRemoteVideoDecoded(roomId, userId, width, height);
            mEngineEventHandler.onFirstRemoteVideoDecoded(roomId, userId, width, height, elapsed);
        }
    }

    /**
     * Same double call as onFirstRemoteVideoDecoded, except that the connection overloads here
     * also receive roomId.
     */
    public void onFirstRemoteSubStreamDecoded(int handle, String roomId, String userId, int width, int height, int elapsed) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onFirstRemoteSubStreamDecoded(mConnectionMap.get(handle), roomId, userId, width, height);
            mConnectionEventHandlerMap.get(handle).onFirstRemoteSubStreamDecoded(mConnectionMap.get(handle), roomId, userId, width, height, elapsed);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onFirstRemoteSubStreamDecoded(roomId, userId, width, height);
            mEngineEventHandler.onFirstRemoteSubStreamDecoded(roomId, userId, width, height, elapsed);
        }
    }

    /**
     * The state, reason and roomId are forwarded as given; no connection state is tracked in this
     * class.
     */
    public void onConnectionStateChange(int handle, HRTCEnums.HRTCConnStateTypes conn_state_change_types, HRTCEnums.HRTCConnChangeReason conn_state_change_reason, String roomId) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onConnectionStateChange(mConnectionMap.get(handle), conn_state_change_types, conn_state_change_reason, roomId);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onConnectionStateChange(conn_state_change_types, conn_state_change_reason, roomId);
        }
    }

    /**
     * A registered connection handle that is not the engine handle enters the first branch, which
     * forwards nothing, so upload results reach only the engine listener, and only for the engine
     * handle or unregistered handles.
     */
    public void onLogUploadResult(int handle, int upload_result) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onLogUploadResult(upload_result);
        }
    }

    /**
     * Upload progress follows the same pattern as onLogUploadResult.
     */
    public void onLogUploadProgress(int handle, int progress) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onLogUploadProgress(progress);
        }
    }

    public void onUserRoleChanged(int handle, HRTCUserInfo.HRTCRoleType oldRole, HRTCUserInfo.HRTCRoleType newRole) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            Log.e("1111", "onUserRoleChanged 11111 newRole: " + newRole);
            mConnectionEventHandlerMap.get(handle).onUserRoleChanged(mConnectionMap.get(handle), oldRole, newRole);
        } else if (mEngineEventHandler != null) {
            Log.e("1111", "onUserRoleChanged 222222 newRole: " + newRole);
            mEngineEventHandler.onUserRoleChanged(oldRole, newRole);
        }
    }

    /**
     * Carries no handle, so it goes straight to the engine listener; connection listeners never
     * see route changes from here.
     */
    public void onAudioRouteChanged(HRTCEnums.HRTCAudioRoute audioRoute) {
        if (mEngineEventHandler != null) {
            mEngineEventHandler.onAudioRouteChanged(audioRoute);
        }
    }

    /**
     * Both statistics lists are handed on as the same List references received; nothing here
     * copies or filters them.
     */
    public void onVideoStats(int handle, List<HRTCLocalVideoStats> localStats, List<HRTCRemoteVideoStats> remoteStats) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onVideoStats(mConnectionMap.get(handle), localStats, remoteStats);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onVideoStats(localStats, remoteStats);
        }
    }

    public void onAudioStats(int handle, List<HRTCLocalAudioStats> localStats, List<HRTCRemoteAudioStats> remoteStats) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onAudioStats(mConnectionMap.get(handle), localStats, remoteStats);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onAudioStats(localStats, remoteStats);
        }
    }

    /**
     * localVolume travels as a separate int beside the remote list for both listener kinds.
     */
    public void onUserVolumeStats(int handle, List<HRTCVolumeInfo> remoteStats, int localVolume) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onUserVolumeStats(mConnectionMap.get(handle), remoteStats, localVolume);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onUserVolumeStats(remoteStats, localVolume);
        }
    }

    /**
     * The availability flag is forwarded unchanged; roomId is dropped for connection listeners.
     */
    public void onUserSubStreamAvailable(int handle, String roomId, String userId, boolean available) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onUserSubStreamAvailable(mConnectionMap.get(handle), userId, available);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onUserSubStreamAvailable(roomId, userId, available);
        }
    }

    /**
     * Sub-stream statistics mirror onVideoStats in routing and arguments.
     */
    public void onSubStreamStats(int handle, List<HRTCLocalVideoStats> localStats, List<HRTCRemoteVideoStats> remoteStats) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onSubStreamStats(mConnectionMap.get(handle), localStats, remoteStats);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onSubStreamStats(localStats, remoteStats);
        }
    }

    /**
     * Raw-buffer frame variant: buf, length, width, height and rotation are passed on without
     * being read here.
     */
    public void onRenderVideoFrame(int handle, String roomId, String userId, byte[] buf, int length, int width, int height, int rotation) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onRenderVideoFrame(mConnectionMap.get(handle), userId, buf, length, width, height, rotation);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onRenderVideoFrame(roomId, userId, buf, length, width, height, rotation);
        }
    }


    /**
     * Overload that delivers a frame object instead of a raw buffer; routing is identical.
     */
    public void onRenderVideoFrame(int handle, String roomId, String userId, HRTCVideoFrame remoteFrame) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onRenderVideoFrame(mConnectionMap.get(handle), userId, remoteFrame);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onRenderVideoFrame(roomId, userId, remoteFrame);
        }
    }

    /**
     * The handle is ignored, so playback audio only ever goes to the engine listener, if one is
     * set, never to a connection listener.
     */
    public void onPlaybackAudioFrame(int handle, String roomId, byte[] audioFrame, int length, int sampleRate,
                                     int channels, int type, int timestamps) {
        if (mEngineEventHandler != null) {
            mEngineEventHandler.onPlaybackAudioFrame(roomId, audioFrame, length, sampleRate, channels, type, timestamps);
        }
    }

    public boolean onLocalAudioRecorded(int handle, HRTCAudioFrame audioFrame) {
        return false;
    }


    /**
     * Carries only the handle; the connection listener receives its HRTCConnection, which is how
     * it can tell which connection's signature expired.
     */
    public void onSignatureExpired(int handle) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onSignatureExpired(mConnectionMap.get(handle));
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onSignatureExpired();
        }
    }

    /**
     * Remote audio state changes drop roomId for connection listeners, as the user events do.
     */
    public void onRemoteAudioStateChanged(int handle, String roomId, String userId, HRTCEnums.HRTCRemoteAudioStreamState state, HRTCEnums.HRTCRemoteAudioStreamStateReason reason) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onRemoteAudioStateChanged(mConnectionMap.get(handle), userId, state, reason);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onRemoteAudioStateChanged(roomId, userId, state, reason);
        }
    }

    /**
     * Video state changes are routed exactly like the audio version above.
     */
    public void onRemoteVideoStateChanged(int handle, String roomId, String userId, HRTCEnums.HRTCRemoteVideoStreamState state, HRTCEnums.HRTCRemoteVideoStreamStateReason reason) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onRemoteVideoStateChanged(mConnectionMap.get(handle), userId, state, reason);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onRemoteVideoStateChanged(roomId, userId, state, reason);
        }
    }

    /**
     * For a registered connection handle the first branch is empty, so local audio and video state
     * changes reach only the engine listener.
     */
    public void onLocalAudioStateChanged(int handle, HRTCEnums.HRTCLocalAudioStreamState state, HRTCEnums.HRTCLocalAudioStreamStateReason reason) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {

        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onLocalAudioStateChanged(state, reason);
        }
    }

    public void onLocalVideoStateChanged(int handle, HRTCEnums.HRTCLocalVideoStreamState state, HRTCEnums.HRTCLocalVideoStreamStateReason reason) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {

        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onLocalVideoStateChanged(state, reason);
        }
    }

    /**
     * The four audio file notifications share this pattern: error codes go to the engine listener,
     * and none are forwarded for a registered connection handle.
     */
    public void onStartAudioFileNotify(int handle, int error) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onStartAudioFileNotify(error);
        }
    }

    public void onStopAudioFileNotify(int handle, int error) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onStopAudioFileNotify(error);
        }
    }

    public void onPauseAudioFileNotify(int handle, int error) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onPauseAudioFileNotify(error);
        }
    }

    public void onResumeAudioFileNotify(int handle, int error) {

        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onResumeAudioFileNotify(error);
        }
    }

    /**
     * Network test quality and result, and the howling callbacks below, likewise reach only the
     * engine listener.
     */
    public void onNetworkTestQuality(int handle, HRTCEnums.HRTCNetworkQualityLevel networkQualityLevel) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onNetworkTestQuality(networkQualityLevel);
        }
    }

    public void onNetworkTestResult(int handle, HRTCNetworkTestResult result) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onNetworkTestResult(result);
        }
    }


    public void onHowlingUpDetected(int handle, int freqHz) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onHowlingUpDetected(freqHz);
        }
    }

    public void onHowlingDownDetected(int handle, int freqHz) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onHowlingDownDetected(freqHz);
        }
    }

    /**
     * The two quality lists are forwarded in the order received; this class does not tell them
     * apart.
     */
    public void onNetworkQuality(int handle, List<HRTCQualityInfo> list, List<HRTCQualityInfo> list2) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onNetworkQuality(mConnectionMap.get(handle), list, list2);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onNetworkQuality(list, list2);
        }
    }

    /**
     * The packet info list goes unchanged to whichever listener the handle selects.
     */
    public void onMediaStreamRecvPktNotify(int handle, List<HRTCStreamPacketInfo> list) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onMediaStreamRecvPktNotify(mConnectionMap.get(handle), list);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onMediaStreamRecvPktNotify(list);
        }
    }

    /**
     * s and result pass through unchanged to either listener.
     */
    public void onRenderSuccessNotify(int handle, String s, boolean result) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onRenderSuccessNotify(mConnectionMap.get(handle), s, result);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onRenderSuccessNotify(s, result);
        }
    }


    /**
     * With both entries gone, later callbacks for this handle fall through to the engine listener,
     * and a leave on it takes the native deactivation path in onLeaveRoom. Removing an absent key
     * changes nothing, so a repeated destroy notice has no effect.
     */
    public void onDestroyConnectionSuccess(int handle) {
        mConnectionMap.remove(handle);
        mConnectionEventHandlerMap.remove(handle);
    }


    /**
     * amount is forwarded as an int without interpretation; here roomId does reach connection
     * listeners.
     */
    public void onFirstRemoteAudioDecoded(int handle, String roomId, int amount) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onFirstRemoteAudioDecoded(mConnectionMap.get(handle), roomId, amount);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onFirstRemoteAudioDecoded(roomId, amount);
        }
    }

    /**
     * This and the next three callbacks carry no handle and can reach only the engine listener.
     */
    public void onFirstLocalAudioFrame(int elapsed) {
        if (mEngineEventHandler != null) {
            mEngineEventHandler.onFirstLocalAudioFrame(elapsed);
        }
    }

    public void onFirstLocalVideoFrame(int elapsed) {
        if (mEngineEventHandler != null) {
            mEngineEventHandler.onFirstLocalVideoFrame(elapsed);
        }
    }

    public void onScreenCaptureStarted() {
        if (mEngineEventHandler != null) {
            mEngineEventHandler.onScreenCaptureStarted();
        }
    }

    public void onScreenCaptureStoped(int reason) {
        if (mEngineEventHandler != null) {
            mEngineEventHandler.onScreenCaptureStoped(reason);
        }
    }


    /**
     * Media connection state uses the same routing and argument order as onConnectionStateChange.
     */
    public void onMediaConnectStateChange(int handle, HRTCEnums.HRTCMediaConnStateTypes mediaStateChangeTypes, HRTCEnums.HRTCMediaConnChangeReason mediaConnChangeReason, String roomId) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onMediaConnectStateChange(mConnectionMap.get(handle), mediaStateChangeTypes, mediaConnChangeReason, roomId);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onMediaConnectStateChange(mediaStateChangeTypes, mediaConnChangeReason, roomId);
        }
    }




    public void onConnectOtherRoom(int handle, HRTCConnectInfo connectInfo, int code, String msg) {}

    public void onDisconnectOtherRoom(int handle, HRTCConnectInfo connectInfo, int code, String msg){};

    /**
     * Audio file state, finish and clip events have no handle and go only to the engine listener.
     */
    public void onAudioFileStateChanged(HRTCEnums.HRTCAudioFileState state, HRTCEnums.HRTCAudioFileReason reason, int taskId) {
        if (mEngineEventHandler != null) {
            mEngineEventHandler.onAudioFileStateChanged(state, reason, taskId);
        }
    }

    public void onAudioFileFinished() {
        if (mEngineEventHandler != null) {
            mEngineEventHandler.onAudioFileFinished();
        }
    }

    public void onAudioClipFinished(int taskId) {
        if (mEngineEventHandler != null) {
            mEngineEventHandler.onAudioClipFinished(taskId);
        }
    }

    public void onVideoProcess(int handle, String mystr) {
    }

    /**
     * The stats list is forwarded as received to whichever listener the handle selects.
     */
    public void onRtcStats(int handle, List<HRTCOnStats> list) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onRtcStats(mConnectionMap.get(handle), list);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onRtcStats(list);
        }
    }

    /**
     * Interruption and loss give connection listeners only their connection object, and the engine
     * listener no arguments at all.
     */
    public void onConnectionInterrupted(int handle) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onConnectionInterrupted(mConnectionMap.get(handle));
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onConnectionInterrupted();
        }
    }

    public void onConnectionLost(int handle) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onConnectionLost(mConnectionMap.get(handle));
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onConnectionLost();
        }
    }


    /**
     * Local stats have no handle and reach only the engine listener, whereas the remote stats
     * callbacks below route by handle, so connection listeners get remote but never local per-type
     * stats from these methods.
     */
    public void onLocalVideoStats(List<HRTCLocalVideoStats> list) {
        if (mEngineEventHandler != null) {
            mEngineEventHandler.onLocalVideoStats(list);
        }
    }


    /**
     * Remote video stats follow the standard routing, with the list handed on as received.
     */
    public void onRemoteVideoStats(int handle, List<HRTCRemoteVideoStats> list) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onRemoteVideoStats(mConnectionMap.get(handle), list);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onRemoteVideoStats(list);
        }
    }

    public void onLocalAudioStats(List<HRTCLocalAudioStats> list) {
        if (mEngineEventHandler != null) {
            mEngineEventHandler.onLocalAudioStats(list);
        }
    }


    /**
     * Remote audio stats mirror onRemoteVideoStats.
     */
    public void onRemoteAudioStats(int handle, List<HRTCRemoteAudioStats> list) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onRemoteAudioStats(mConnectionMap.get(handle), list);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onRemoteAudioStats(list);
        }
    }

    /**
     * peerId, width and height pass through unchanged; after onDestroyConnectionSuccess for a
     * handle, size changes on it go to the engine listener.
     */
    public void onVideoSizeChanged(int handle, String peerId, int width, int height) {
        if (handle != mEngineHandle && mConnectionEventHandlerMap.containsKey(handle)) {
            mConnectionEventHandlerMap.get(handle).onVideoSizeChanged(mConnectionMap.get(handle), peerId, width, height);
        } else if (mEngineEventHandler != null) {
            mEngineEventHandler.onVideoSizeChanged(peerId, width, height);
        }
    }
}
