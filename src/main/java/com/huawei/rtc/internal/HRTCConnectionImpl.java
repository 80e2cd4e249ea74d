/*
 * Wraps one native connection handle and forwards each call to the shared HRTCEngineNativeImpl
 * singleton, passing that handle as the target. One of the init overloads must run first: it
 * creates the native connection, binds a room id when one is given, registers the caller's handler
 * with the shared HRTCDispatchEventHandler, and installs that dispatcher on the native engine.
 * Most later calls reuse the stored handle. The external frame output switches are the exception
 * and take no handle. release destroys the native connection and then hands this object to
 * HRTCEngineImpl.deleteConnection.
 */
package com.huawei.rtc.internal;

import android.util.Log;
import android.view.SurfaceView;

import com.huawei.rtc.HRTCConnection;
import com.huawei.rtc.IHRTCConnectionEventHandler;
import com.huawei.rtc.IHRTCEngineEventHandler;
import com.huawei.rtc.models.HRTCImageBufferFormat;
import com.huawei.rtc.models.HRTCMediaOptions;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.utils.HRTCEnums;

public class HRTCConnectionImpl extends HRTCConnection {
    /**
     * Every instance holds the same singleton, so all connections go through one native bridge and
     * differ only by mHandle.
     */
    HRTCEngineNativeImpl nativeMethod = HRTCEngineNativeImpl.getInstance();
    /**
     * Holds the handle returned by createConnection, where -1 means creation failed; it stays 0
     * until an init overload runs.
     */
    int mHandle;
    /**
     * Stays null until an init gets past connection creation, so setEngineEventHandler needs a
     * successful init first or it throws NullPointerException.
     */
    HRTCDispatchEventHandler mDispatchEventHandler = null;

    public int init(IHRTCConnectionEventHandler aRtcConnectionEventHandler) {
        // On -1 the method returns at once, so no handler is registered and the dispatcher is not
        // installed.
        this.mHandle = nativeMethod.createConnection();
        if (this.mHandle == -1) {
            return this.mHandle;
        }

        mDispatchEventHandler = HRTCDispatchEventHandler.getInstance();
        // A null handler only skips registration; the dispatcher below is still installed on the
        // native engine.
        if (aRtcConnectionEventHandler != null) {
            mDispatchEventHandler.init(mHandle, aRtcConnectionEventHandler, this);
        }
        nativeMethod.setEventHandler(mDispatchEventHandler);

        return mHandle;
    }

    public int init(String strRoomId, IHRTCConnectionEventHandler aRtcConnectionEventHandler) {
        this.mHandle = nativeMethod.createConnection();
        if (this.mHandle == -1) {
            return this.mHandle;
        }

        // Any non-zero bind result is reported as -1 rather than the native code, and mHandle
        // keeps the handle just created.
        int ret = nativeMethod.connectionBindRoomId(this.mHandle, strRoomId);
        if (ret != 0) {
            Log.e("HRTCEngine", "init connectionBindRoomId failed! ret: " + ret);
            return -1;
        }

        mDispatchEventHandler = HRTCDispatchEventHandler.getInstance();
        if (aRtcConnectionEventHandler != null) {
            mDispatchEventHandler.init(mHandle, aRtcConnectionEventHandler, this);
        }
        nativeMethod.setEventHandler(mDispatchEventHandler);

        return this.mHandle;
    }

    /**
     * Engine-level variant: it uses the two-argument dispatcher init, which does not receive this
     * connection object.
     */
    public int init(IHRTCEngineEventHandler aRtcEventHandler) {
        this.mHandle = nativeMethod.createConnection();
        if (this.mHandle == -1) {
            return this.mHandle;
        }

        mDispatchEventHandler = HRTCDispatchEventHandler.getInstance();
        if (aRtcEventHandler != null) {
            mDispatchEventHandler.init(mHandle, aRtcEventHandler);
        }
        nativeMethod.setEventHandler(mDispatchEventHandler);

        return mHandle;
    }

    /**
     * Re-registers an engine handler for the current handle and ignores null.
     */
    public void setEngineEventHandler(IHRTCEngineEventHandler aRtcEventHandler) {
        if (aRtcEventHandler != null) {
            mDispatchEventHandler.init(mHandle, aRtcEventHandler);
        }
    }

    public int destroyConnection() {
        // Destroys only the native side; release also removes this object through HRTCEngineImpl.
        return nativeMethod.destroyConnection(this.mHandle);
    }

    @Override
    public String getRoomId() {
        return nativeMethod.getConnectionRoomId(this.mHandle);
    }

    @Override
    public int enableStreamRecvPacketNotify(boolean enable, int frequency) {
        return nativeMethod.enableStreamRecvPacketNotify(this.mHandle, enable, frequency);
    }

    @Override
    public int joinRoom(HRTCUserInfo aUserInfo, HRTCEnums.HRTCMediaType aMediaType) {
        // The room id is read back from native, so it is whatever init(String, ...) bound, and the
        // media type is wrapped in a fresh HRTCMediaOptions.
        String roomId = nativeMethod.getConnectionRoomId(this.mHandle);
        HRTCMediaOptions aMediaOptions = new HRTCMediaOptions();
        aMediaOptions.setMediaType(aMediaType);
        return nativeMethod.joinRoom(this.mHandle, aUserInfo, roomId, aMediaOptions);
    }

    @Override
    public int joinRoom(HRTCUserInfo aUserInfo, HRTCMediaOptions aMediaOptions) {
        // Same path as the overload above, but the caller's options are passed as given.
        String roomId = nativeMethod.getConnectionRoomId(this.mHandle);
        return nativeMethod.joinRoom(this.mHandle, aUserInfo, roomId, aMediaOptions);
    }

    @Override
    public int leaveRoom() {
        Log.e("HRTCEngine", "leaveRoom: " + this.mHandle);
        // The native result is not returned, so leaveRoom always reports 0.
        nativeMethod.leaveRoom(this.mHandle);
        return 0;
    }

    @Override
    public int renewSignature(String signature, long expire) {
        return nativeMethod.renewSignature(this.mHandle, signature, expire);
    }

    @Override
    public int disableRejoinRoom(boolean disable) {
        return nativeMethod.disableRejoinRoom(this.mHandle, disable);
    }

    @Override
    public int setUserRole(HRTCUserInfo.HRTCRoleType aRole) {
        return nativeMethod.setUserRole(this.mHandle, aRole);
    }

    @Override
    public int setRemoteAudioTopNVoice(int aTopNVoice) {
        return nativeMethod.setRemoteAudioTopNVoice(this.mHandle, aTopNVoice);
    }

    @Override
    public int muteRemoteAudio(String userId, boolean aMute) {
        return nativeMethod.muteRemoteAudio(this.mHandle, userId, aMute);
    }

    @Override
    public int muteAllRemoteAudio(boolean aMute) {
        return nativeMethod.muteAllRemoteAudio(this.mHandle, aMute);
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean aDefaultMute) {
        return nativeMethod.setDefaultMuteAllRemoteVideoStreams(this.mHandle, aDefaultMute);
    }

    @Override
    public int setDefaultMuteAllRemoteAudioStreams(boolean aDefaultMute) {
        return nativeMethod.setDefaultMuteAllRemoteAudioStreams(this.mHandle, aDefaultMute);
    }

    @Override
    public int setPriorRemoteVideoStreamType(HRTCEnums.HRTCVideoStreamType aStreamType) {
        return nativeMethod.setPriorRemoteVideoStreamType(this.mHandle, aStreamType);
    }

    @Override
    public int setupRemoteView(String aUserId, SurfaceView aRemoteView) {
        return nativeMethod.setupRemoteView(this.mHandle, aUserId, aRemoteView);
    }

    @Override
    public int startRemoteStreamView(String aUserId, SurfaceView aRemoteView, HRTCEnums.HRTCStreamType aStreamType) {
        // Delegates with needReset set to false.
        return nativeMethod.startRemoteStreamView(this.mHandle, aUserId, aRemoteView, aStreamType, false);
    }

    @Override
    public int startRemoteStreamView(String aUserId, SurfaceView aRemoteView, HRTCEnums.HRTCStreamType aStreamType, boolean needReset) {
        return nativeMethod.startRemoteStreamView(this.mHandle, aUserId, aRemoteView, aStreamType, needReset);
    }

    @Override
    public int stopRemoteStreamView(String aUserId) {
        return nativeMethod.stopRemoteStreamView(this.mHandle, aUserId);
    }

    @Override
    public int setRemoteVideoStreamType(String userId, HRTCEnums.HRTCVideoStreamType streamType) {
        return nativeMethod.setRemoteVideoStreamType(this.mHandle, userId, streamType);
    }

    @Override
    public int setRemoteViewDisplayMode(String aUserId, HRTCEnums.HRTCVideoDisplayMode aDisplayMode) {
        return nativeMethod.setRemoteViewDisplayMode(this.mHandle, aUserId, aDisplayMode);
    }

    @Override
    public int startRemoteSubStreamView(String aUserId, SurfaceView aRemoteView) {
        return nativeMethod.startRemoteSubStreamView(this.mHandle, aUserId, aRemoteView);
    }

    @Override
    public int stopRemoteSubStreamView(String aUserId) {
        return nativeMethod.stopRemoteSubStreamView(this.mHandle, aUserId);
    }

    @Override
    public int setRemoteSubStreamViewDisplayMode(String aUserId, HRTCEnums.HRTCVideoDisplayMode aDisplayMode) {
        return nativeMethod.setRemoteSubStreamViewDisplayMode(this.mHandle, aUserId, aDisplayMode);
    }

    @Override
    public int setRemoteSubStreamViewRotation(String aUserId, HRTCEnums.HRTCRotationType aRotationType) {
        return nativeMethod.setRemoteSubStreamViewRotation(this.mHandle, aUserId, aRotationType);
    }

    @Override
    public int muteRemoteVideo(String userId, boolean aMute) {
        return nativeMethod.muteRemoteVideo(this.mHandle, userId, aMute);
    }

    @Override
    public int muteAllRemoteVideo(boolean aMute) {
        return nativeMethod.muteAllRemoteVideo(this.mHandle, aMute);
    }

    @Override
    public int setRemoteVideoAdjustResolution(boolean aAdjust) {
        return nativeMethod.setRemoteVideoAdjustResolution(this.mHandle, aAdjust);
    }

    @Override
    public int setExternalAudioFrameOutputEnable(boolean localEnable, boolean remoteEnable) {
        // These output switches pass no handle, so they are not scoped to this connection.
        return nativeMethod.setExternalAudioFrameOutputEnable(localEnable, remoteEnable);
    }

    @Override
    public int setExternalVideoFrameOutputEnable(boolean localEnable, boolean remoteEnable) {
        return nativeMethod.setExternalVideoFrameOutputEnable(localEnable, remoteEnable);
    }

    @Override
    public int setExternalVideoFrameOutputEnable(boolean localEnable, boolean remoteEnable,
                                                 HRTCImageBufferFormat aBufferFormat) {
        return nativeMethod.setExternalVideoFrameOutputEnable(localEnable, remoteEnable, aBufferFormat);
    }

    @Override
    public int setExternalDataFrameOutputEnable(boolean localEnable, boolean remoteEnable) {
        return nativeMethod.setExternalDataFrameOutputEnable(localEnable, remoteEnable);
    }

    @Override
    public int changeUserName(String newUserName) {
        return nativeMethod.changeUserName(this.mHandle, newUserName);
    }

    @Override
    public int enableTopThreeAudioMode(boolean aEnabled) {
        return nativeMethod.enableTopThreeAudioMode(this.mHandle, aEnabled);
    }

    @Override
    public int setRemoteAudioMode(HRTCEnums.HRTCRemoteAudioMode aMode) {
        return nativeMethod.setRemoteAudioMode(this.mHandle, aMode);
    }

    @Override
    public void release() {
        // The native connection is destroyed first, and only then is this object passed to
        // deleteConnection.
        nativeMethod.destroyConnection(this.mHandle);
        HRTCEngineImpl.deleteConnection(this);
    }

    @Override
    public void enableTls(boolean enable) {
        nativeMethod.enableTls(this.mHandle, enable);
    }

    @Override
    public void enableSrtp(boolean enable) {
        nativeMethod.enableSrtp(this.mHandle, enable);
    }

    @Override
    public int adjustPlaybackVolume(String userId, int volume) {
        return nativeMethod.adjustPlaybackVolume(this.mHandle, userId, volume);
    }
}
