package com.huawei.rtc.screencapture;

import com.huawei.rtc.IHRTCEngineEventHandler;
import com.huawei.rtc.internal.HRTCEngineNativeImpl;

/**
 * Starts and stops the screen share; native code reports the outcome to the engine's handler.
 */
public class HRTCScreenCaptureManager {
    private static HRTCScreenCaptureManager sInstance;
    private IHRTCEngineEventHandler mHandler;

    public static synchronized HRTCScreenCaptureManager getInstance() {
        if (sInstance == null) {
            sInstance = new HRTCScreenCaptureManager();
        }
        return sInstance;
    }

    public void init(IHRTCEngineEventHandler handler) {
        mHandler = handler;
    }

    public synchronized int start() {
        return HRTCEngineNativeImpl.getInstance().startScreenCapture();
    }

    public synchronized int stop() {
        return HRTCEngineNativeImpl.getInstance().stopScreenCapture();
    }
}
