/*
 * Holds an active audio route mode and a background mode that changeMode swaps; the plugin lookups
 * treat any mode above 1 as a plugged device.
 */
package com.huawei.rtc.audiorouter;

/**
 * Description: Audio route action class, holding a current mode and a background mode that can be swapped.
 */
class AudioAction {
    
    private int mAudioMode;
    private int mBackgroundAudioMode;
    
    /**
     * The background mode stays 0 here, so the first changeMode makes 0 the active mode.
     */
    public AudioAction(int audioMode) {
        mAudioMode = audioMode;
    }
    
    public AudioAction(int audioMode, int backgroundAudioMode) {
        mAudioMode = audioMode;
        mBackgroundAudioMode = backgroundAudioMode;
    }
    
    public int getAudioMode() {
        return mAudioMode;
    }
    
    public int changeMode() {
        int tmp = mAudioMode;
        mAudioMode = mBackgroundAudioMode;
        mBackgroundAudioMode = tmp;
        return mAudioMode;
    }
    
    /**
     * Looks in both slots, so a device is still found after swaps: (2,0) and (0,2) both give 2.
     * Returns 0 if neither mode is above 1.
     */
    public int getPluginMode() {
        if (mAudioMode > 1) {
            return mAudioMode;
        }
        
        if (mBackgroundAudioMode > 1) {
            return mBackgroundAudioMode;
        }
        
        return 0;
    }
    
    /**
     * Returns the slot that getPluginMode did not pick: (2,0) and (0,2) both give 0.
     */
    public int getUnPluginMode() {
        if (mAudioMode > 1) {
            return mBackgroundAudioMode;
        }
        
        if (mBackgroundAudioMode > 1) {
            return mAudioMode;
        }
        
        return 0;
    }
}
