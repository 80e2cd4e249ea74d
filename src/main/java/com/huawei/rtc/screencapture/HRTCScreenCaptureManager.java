package com.huawei.rtc.screencapture;

import com.huawei.rtc.IHRTCEngineEventHandler;
import com.huawei.rtc.internal.HRTCEngineNativeImpl;

/**
 * Starts and stops the screen share; native code reports the outcome to the engine's handler.
 */
public class HRTCScreenCaptureManager {
    private static HRTCScreenCaptureManager sInstance;
    private IHRTCEngineEventHandler mHandler;
    private boolean mCapturing;

    public static synchronized HRTCScreenCaptureManager getInstance() {
        if (sInstance == null) {
            sInstance = new HRTCScreenCaptureManager();
        }
        return sInstance;
    }

    public void init(IHRTCEngineEventHandler handler) {
        mHandler = handler;
    }

    /**
     * 90000005 without an engine handler; 0 when already capturing.
     */
    public synchronized int start() {
        if (mHandler == null) {
            return 90000005;
        }
        if (mCapturing) {
            return 0;
        }
        int ret = HRTCEngineNativeImpl.getInstance().startScreenCapture();
        mCapturing = ret == 0;
        return ret;
    }

    public synchronized int stop() {
        if (!mCapturing) {
            return 0;
        }
        mCapturing = false;
        return HRTCEngineNativeImpl.getInstance().stopScreenCapture();
    }
}
