/*
 * Mutable media options, with defaults for a caller that sets nothing.
 */
package com.huawei.rtc.models;

import com.huawei.rtc.utils.HRTCEnums;

public class HRTCMediaOptions {
    /**
     * Defaults to the video media type.
     */
    private HRTCEnums.HRTCMediaType mediaType = HRTCEnums.HRTCMediaType.HRTC_MEDIA_TYPE_VIDEO;
    /**
     * Audio and video are both auto-subscribed unless a setter turns either off.
     */
    private boolean autoSubscribeAudio = true;
    private boolean autoSubscribeVideo = true;

    public HRTCEnums.HRTCMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(HRTCEnums.HRTCMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isAutoSubscribeAudio() {
        return autoSubscribeAudio;
    }

    public void setAutoSubscribeAudio(boolean autoSubscribeAudio) {
        this.autoSubscribeAudio = autoSubscribeAudio;
    }

    public boolean isAutoSubscribeVideo() {
        return autoSubscribeVideo;
    }

    public void setAutoSubscribeVideo(boolean autoSubscribeVideo) {
        this.autoSubscribeVideo = autoSubscribeVideo;
    }
}
