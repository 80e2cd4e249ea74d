package com.huawei.rtc.audiorouter;

/**
 * Listener for audio route change.
 */
public interface AudioRouterChangeReceiver {
    /**
     * Implementations receive the new route as an int mode value.
     */
    void onAudioRouterChanged(int audioMode);
}
