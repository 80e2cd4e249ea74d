/*
 * Robolectric tests that drive the RTC engine through its static factory and instance methods,
 * checking return codes and what reaches a recording event handler. The handler turns each
 * callback into a short string in a shared list. Some tests assert on results that arrive
 * synchronously. Others feed notification text into processNotifyCallback and then use waitFor to
 * poll until the expected string appears. setUp resets the audio router and creates the engine,
 * and tearDown destroys it and clears the render slots, so each test starts with a new engine and
 * an empty slot table.
 */
package com.huawei.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.view.SurfaceView;

import com.huawei.media.video.ViERenderer;
import com.huawei.rtc.internal.HRTCEngineNativeImpl;
import com.huawei.rtc.models.HRTCLogInfo;
import com.huawei.rtc.models.HRTCMediaOptions;
import com.huawei.rtc.models.HRTCNetworkTestConfig;
import com.huawei.rtc.models.HRTCNetworkTestResult;
import com.huawei.rtc.models.HRTCOnStats;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.models.HRTCSubStreamEncParam;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVideoEncParam;
import com.huawei.rtc.models.HRTCVideoFrame;
import com.huawei.rtc.models.HRTCVideoFrameBuffer;
import com.huawei.rtc.models.HRTCVolumeInfo;
import com.huawei.rtc.utils.HRTCEnums;
import com.zenrofen.etcar.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Jobs J33 to J49: the RTC SDK's purposes through HRTCEngine.create as an app calls it, on the
 * native stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HRTCEngineTest {
    /**
     * Synchronized because the test thread reads the list while callbacks may be adding to it; a
     * waitFor timeout prints its contents.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private Application app;
    private HRTCEngine engine;

    /**
     * Each overridden callback appends one string in a fixed format that the assertions below
     * match exactly, so changing a format means changing the expectations that match it.
     */
    private final IHRTCEngineEventHandler handler = new IHRTCEngineEventHandler() {
        @Override
        public void onJoinRoomSuccess(String roomID, String uid) {
            events.add("joined " + roomID + " " + uid);
        }

        @Override
        public void onLeaveRoom(HRTCEnums.HRTCLeaveReason leaveReason, HRTCStatsInfo stats) {
            events.add("left " + leaveReason);
        }

        @Override
        public void onUserJoined(String roomID, String uid, String userName) {
            events.add("user " + roomID + " " + uid + " " + userName);
        }

        @Override
        public void onAudioRouteChanged(HRTCEnums.HRTCAudioRoute route) {
            events.add("route " + route);
        }

        @Override
        public void onAudioClipFinished(int result) {
            events.add("clip " + result);
        }

        @Override
        public void onStartAudioFileNotify(int soundId) {
            events.add("file " + soundId);
        }

        @Override
        public void onNetworkTestResult(HRTCNetworkTestResult result) {
            // Records the enum name of the test state and only the uplink bit rate from the
            // result.
            events.add("test " + result.getNetworkTestState() + " " + result.getUpLinkResult().getBitRate());
        }

        @Override
        public void onScreenCaptureStarted() {
            events.add("screen");
        }

        @Override
        public void onUserVolumeStats(List<HRTCVolumeInfo> volInfos, int padding) {
            StringBuilder text = new StringBuilder("volume");
            for (HRTCVolumeInfo info : volInfos) {
                text.append(' ').append(info.getUserId()).append('=').append(info.getVolume());
            }
            // The second argument is printed as the total; in j38 it carries the totalVolume value
            // 55.
            events.add(text + " total " + padding);
        }

        @Override
        public void onRtcStats(List<HRTCOnStats> statsList) {
            // Only the first entry is recorded, together with the list size; a field missing from
            // the notification prints as -1, as j46 expects for receiveBitRate.
            HRTCOnStats stats = statsList.get(0);
            events.add("stats " + statsList.size() + " " + stats.getCpuAppUsage() + " " + stats.getGatewayRtt()
                    + " " + stats.getSendBytes() + " " + stats.getReceiveBitRate());
        }

        @Override
        public void onRenderVideoFrame(String uid, String type, byte[] data, int width, int height, int rotateInfo, int format) {
            // Arrays.toString produces the "[1, 2, 3, 4]" form that j41 checks.
            events.add("frame " + uid + " " + type + " " + Arrays.toString(data));
        }
    };

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        // The audio router is a process singleton; each test's application gets a fresh one.
        java.lang.reflect.Field router = com.huawei.rtc.audiorouter.HWAudioManager.class.getDeclaredField("sInstance");
        router.setAccessible(true);
        router.set(null, null);
        // The same arguments are reused in j33 to show that a second create returns this instance.
        engine = HRTCEngine.create(app, "rtc.example", "app-1", handler);
    }

    @After
    public void tearDown() {
        // Without destroy, the create in the next setUp would hand back this engine, as j33 shows
        // for a second create while one is alive.
        HRTCEngine.destroy();
        // Render slots live in a static table, so views registered by a test would otherwise keep
        // their slots into the next test.
        ViERenderer.clearSurfaceList();
    }

    /**
     * Wraps Host.waitFor with 5000 as its limit, and rethrows its AssertionError with the events
     * recorded so far, so a failure shows what did arrive.
     */
    private void waitFor(BooleanSupplier condition) {
        try {
            Host.waitFor(condition, 5000);
        } catch (AssertionError timedOut) {
            throw new AssertionError("timed out: " + events, timedOut);
        }
    }

    /**
     * Builds a joiner named "driver" with the given id; that id is what the join events report as
     * uid, for example "joined SN100 d1".
     */
    private static HRTCUserInfo user(String id) {
        HRTCUserInfo user = new HRTCUserInfo();
        user.setUserId(id);
        user.setUserName("driver");
        user.setRole(HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_JOINER);
        return user;
    }

    /**
     * Passes a type and its tagged text into the notification entry of the native implementation
     * singleton, which is the path the parsed handler events below come through.
     */
    private static void notify(int type, String xml) {
        HRTCEngineNativeImpl.getInstance().processNotifyCallback(type, xml);
    }

    @Test
    public void j33_createVersionLogAndStats() {
        assertNotNull(engine);
        // A second create while the engine is alive returns the same object.
        assertSame(engine, HRTCEngine.create(app, "rtc.example", "app-1", handler));
        assertEquals("stub-1.0", HRTCEngine.getVersion());
        // A null context makes create return null rather than throw.
        assertNull(HRTCEngine.create(null, "rtc.example", "app-1", handler));
        // A fresh HRTCLogInfo is refused with 90000005, while one given a path and a level returns
        // 0.
        assertEquals(90000005, HRTCEngine.setLogParam(true, new HRTCLogInfo()));
        HRTCLogInfo log = new HRTCLogInfo();
        log.setPath("/tmp");
        log.setLevel(HRTCEnums.HRTCLogLevel.HRTC_LOG_LEVEL_INFO);
        assertEquals(0, HRTCEngine.setLogParam(true, log));
        assertEquals(0, HRTCEngine.enableRtcStats(true));
    }

    @Test
    public void j34_joinLeaveRoleAndSignature() {
        assertEquals(0, engine.joinRoom(user("d1"), "SN100", HRTCEnums.HRTCMediaType.HRTC_MEDIA_TYPE_VIDEO));
        waitFor(() -> events.contains("joined SN100 d1"));
        // Joining turns the audio router's in-call flag on; the flag is off again once the leave
        // event has arrived.
        assertTrue(com.huawei.rtc.audiorouter.HWAudioManager.getInstance().getInCall());
        assertEquals(0, engine.setUserRole(HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_PLAYER));
        assertEquals(0, engine.renewSignature("sig", 3600));
        assertEquals(0, engine.leaveRoom());
        // The leave reason reaches the handler as its enum name.
        waitFor(() -> events.contains("left HRTC_LEAVE_REASON_USER_LEAVE_ROOM"));
        assertTrue(!com.huawei.rtc.audiorouter.HWAudioManager.getInstance().getInCall());
    }

    @Test
    public void j35_localViewTakesOneSlotAndIsRemovedOnce() {
        SurfaceView view = HRTCEngine.createRenderer(app);
        assertEquals(0, engine.setupLocalView(view, HRTCEnums.HRTCVideoDisplayMode.HRTC_VIDEO_DISPLAY_MODE_HIDDEN));
        // With the slot table empty, the local view takes slot 1.
        assertEquals(1, ViERenderer.getIndexOfSurface(view));
        // Passing null removes the local view and frees its slot.
        assertEquals(0, engine.setupLocalView(null));
        assertNull(ViERenderer.getSurfaceFromIndex(1));
        // A second removal, with no local view set, returns 90000005 instead of 0.
        assertEquals(90000005, engine.setupLocalView(null));
        assertEquals(0, engine.startPreview());
        assertEquals(0, engine.muteLocalAudio(true));
        assertEquals(0, engine.stopPreview());
    }

    @Test
    public void j36_videoEncoding() {
        HRTCVideoEncParam param = new HRTCVideoEncParam();
        param.setStreamType(HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_HD);
        param.setWidth(640);
        param.setHeight(360);
        param.setFrameRate(15);
        param.setBitrate(800);
        // Only the return codes are checked here; none of the encoder settings are read back.
        assertEquals(0, engine.setVideoEncParam(param));
        assertEquals(0, engine.setVideoEncParam(0, Collections.singletonList(param)));
        assertEquals(0, engine.enableSmallVideoStream(true, param));
        assertEquals(0, engine.setSubStreamEncParam(new HRTCSubStreamEncParam()));
        assertEquals(0, engine.setVideoEncodeResolutionMode(HRTCEnums.HRTCVideoEncodeResolutionMode.HRTC_VIDEO_ENCODE_RESOLUTION_MODE_ADAPTIVE));
    }

    @Test
    public void j37_remoteViewsTakeSlotsThatStopFrees() {
        SurfaceView main = HRTCEngine.createRenderer(app);
        SurfaceView sub = HRTCEngine.createRenderer(app);
        assertEquals(0, engine.startRemoteStreamView("p1", main, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_HD));
        assertEquals(0, engine.startRemoteSubStreamView("p1", sub));
        // A null view for the sub stream is refused with the same code.
        assertEquals(90000005, engine.startRemoteSubStreamView("p1", null));
        // The slot is read before stopping, because after the stop getIndexOfSurface would hand
        // the unregistered view a new slot.
        int subSlot = ViERenderer.getIndexOfSurface(sub);
        assertEquals(0, engine.stopRemoteSubStreamView("p1"));
        assertNull(ViERenderer.getSurfaceFromIndex(subSlot));
        // Stopping the sub stream leaves the main view in its own slot.
        assertSame(main, ViERenderer.getSurfaceFromIndex(ViERenderer.getIndexOfSurface(main)));
        assertEquals(0, engine.stopRemoteStreamView("p1"));
        assertEquals(0, engine.muteRemoteVideo("p1", true));
    }

    @Test
    public void j38_userVolumesAreParsedForTheHandler() {
        assertEquals(0, engine.enableUserVolumeNotify(500));
        // Users come as numbered pairs, userId0 with volume0 and userId1 with volume1, counted by
        // userNumber; totalVolume goes to the handler's second argument.
        notify(33, "<handle>-1</handle><userNumber>2</userNumber><userId0>p1</userId0><volume0>40</volume0>"
                + "<userId1>p2</userId1><volume1>70</volume1><totalVolume>55</totalVolume>");
        waitFor(() -> events.contains("volume p1=40 p2=70 total 55"));
    }

    @Test
    public void j39_audioRouteFollowsTheWiredHeadset() {
        engine.joinRoom(user("d1"), "SN1", HRTCEnums.HRTCMediaType.HRTC_MEDIA_TYPE_VIDEO);
        waitFor(() -> events.contains("joined SN1 d1"));
        // Cleared so that only route changes made after the join can match.
        events.clear();
        // A headset-plug broadcast with state 1 switches the route to headset, and state 0
        // switches it back to speaker.
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
        waitFor(() -> events.contains("route HRTC_AUDIO_ROUTE_HEADSET"));
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 0));
        waitFor(() -> events.contains("route HRTC_AUDIO_ROUTE_SPEAKER"));
        events.clear();
        // Choosing earpiece mode is reported as the receiver route.
        assertEquals(0, engine.setSpeakerModel(HRTCEnums.HRTCSpeakerModel.HRTC_SPEAKER_MODE_EARPIECE));
        waitFor(() -> events.contains("route HRTC_AUDIO_ROUTE_RECEIVER"));
        engine.leaveRoom();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void j41_aSelectedUsersFramesAreReadFromTheBufferHandedToNative() throws ReflectiveOperationException {
        assertEquals(0, engine.setExternalVideoFrameOutputEnable(true, true));
        assertEquals(0, engine.selectVideoFrameOutput("p1"));
        // selectVideoFrameOutput adds a buffer for p1 to this private list; the test reads the
        // list by reflection to write frame bytes into that buffer directly.
        Field selected = HRTCEngineNativeImpl.class.getDeclaredField("videoFrameBufferArrayList");
        selected.setAccessible(true);
        HRTCVideoFrameBuffer buffer = ((List<HRTCVideoFrameBuffer>) selected.get(HRTCEngineNativeImpl.getInstance())).get(0);
        assertEquals("p1", buffer.getUserId());
        // flip sets the limit to the four bytes just written, which are exactly the bytes the
        // handler then receives.
        buffer.getByteBuffer().put(new byte[]{1, 2, 3, 4}).flip();
        // Called directly on the test thread, so the event is checked at once without waitFor.
        HRTCEngineNativeImpl.getInstance().onRenderVideoFrame("SN1", "p1", 0, 2, 2, 4);
        assertTrue(events.contains("frame SN1 p1 [1, 2, 3, 4]"));
        assertEquals(0, engine.unSelectVideoFrameOutput("p1"));
        events.clear();
        // Once p1 is unselected, the same frame call produces no event.
        HRTCEngineNativeImpl.getInstance().onRenderVideoFrame("SN1", "p1", 0, 2, 2, 4);
        assertTrue(events.isEmpty());
    }

    @Test
    public void j42_audioClips() {
        assertEquals(0, engine.preloadAudioClip(7, "/tmp/ding.wav"));
        assertEquals(0, engine.playAudioClip(7, "/tmp/ding.wav", 1, 1.0, 0.0, 100.0, 0, 0));
        assertEquals(0, engine.stopAllAudioClips());
        // The clip-finished notification carries soundId 7, which the handler receives as its
        // result.
        notify(58, "<soundId>7</soundId>");
        waitFor(() -> events.contains("clip 7"));
    }

    @Test
    public void j43_audioFileMixing() {
        assertEquals(0, engine.startAudioFile("/tmp/music.mp3", 1, 1, 0));
        assertEquals(0, engine.adjustAudioFilePlayoutVolume(60));
        assertEquals(0, engine.pauseAudioFile());
        // The handler's soundId argument comes from the result field, 3, not from handle.
        notify(34, "<handle>1</handle><result>3</result>");
        waitFor(() -> events.contains("file 3"));
    }

    @Test
    public void j44_networkTest() {
        HRTCNetworkTestConfig config = new HRTCNetworkTestConfig();
        config.setUserId("d1");
        config.setEnableUplinkTest(true);
        assertEquals(0, engine.startNetworkTest(config));
        // testState 1 comes through as the success state, and uplink_bitRate as the uplink bit
        // rate, 900.
        notify(40, "<handle>1</handle><testState>1</testState><uplink_bitRate>900</uplink_bitRate>");
        waitFor(() -> events.contains("test HRTC_NETWORK_TEST_STATE_SUCCESS 900"));
        assertEquals(0, engine.stopNetworkTest());
    }

    @Test
    public void j45_screenCapture() {
        assertEquals(0, engine.startScreenCapture());
        // For this notification only the type matters; no fields are read.
        notify(20, "");
        waitFor(() -> events.contains("screen"));
        assertEquals(0, engine.stopScreenCapture());
        assertEquals(0, engine.setScreenSmooth(true));
    }

    @Test
    public void j46_rtcStatsAreParsedWithMissingFieldsAsMinusOne() {
        // receiveBitRate is absent, so it comes through as -1, and the single notification becomes
        // a list of one entry.
        notify(61, "<handle>-1</handle><cpuAppUsage>12.5</cpuAppUsage><gatewayRtt>30</gatewayRtt><sendBytes>1000</sendBytes>");
        waitFor(() -> events.contains("stats 1 12.5 30 1000 -1"));
    }

    @Test
    public void j40_j47_passThroughsHandOnTheNativeResult() {
        assertEquals(0, engine.setExternalVideoCapture(true));
        // 320 * 240 * 3 / 2 = 115200 is the byte size of a YUV420P frame at 320x240: a full luma
        // plane plus two quarter-size chroma planes.
        assertEquals(0, engine.pushExternalVideoFrame(new HRTCVideoFrame(
                HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_FRAME_FORMAT_YUV420P, new byte[320 * 240 * 3 / 2], 320, 240)));
        assertEquals(0, engine.pushExternalAudioFrame(new byte[640]));
        assertEquals(0, engine.setParameters("{}"));
        assertEquals(0, engine.enableVideoBeauty(true));
    }

    @Test
    public void j48_connectionsJoinTheirRoomAndGetTheirOwnEvents() {
        List<String> own = Collections.synchronizedList(new ArrayList<>());
        // The connection gets its own handler, and its join event goes there rather than to the
        // engine handler, which the check below confirms.
        HRTCConnection connection = engine.createConnection("SN200", new IHRTCConnectionEventHandler() {
            @Override
            public void onJoinRoomSuccess(HRTCConnection c, String connId) {
                own.add("joined " + c.getRoomId());
            }
        });
        assertNotNull(connection);
        assertEquals("SN200", connection.getRoomId());
        HRTCMediaOptions options = new HRTCMediaOptions();
        assertEquals(0, connection.joinRoom(user("d2"), options));
        waitFor(() -> own.contains("joined SN200"));
        assertTrue(!events.contains("joined SN200 d2"));
        // Released inside the test, because tearDown only destroys the engine.
        connection.release();
    }

    @Test
    public void j49_nativeNotificationsReachTheEngineHandler() {
        // The non-ASCII user name passes through parsing unchanged.
        notify(5, "<handle>-1</handle><roomId>SN1</roomId><userId>p9</userId><userName>乘客</userName>");
        waitFor(() -> events.contains("user SN1 p9 乘客"));
    }
}
