/*
 * Mutable pair of video frame format and buffer type. It defaults to YUV420P in a byte array
 * unless a setter changes either.
 */
package com.huawei.rtc.models;

import com.huawei.rtc.utils.HRTCEnums;

public class HRTCImageBufferFormat {
    private HRTCEnums.HRTCVideoFrameFormat format = HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_FRAME_FORMAT_YUV420P;
    private HRTCEnums.HRTCVideoBufferType bufferType = HRTCEnums.HRTCVideoBufferType.HRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY;

    public HRTCEnums.HRTCVideoFrameFormat getFormat() {
        return format;
    }

    public void setFormat(HRTCEnums.HRTCVideoFrameFormat format) {
        this.format = format;
    }

    public HRTCEnums.HRTCVideoBufferType getBufferType() {
        return bufferType;
    }

    public void setBufferType(HRTCEnums.HRTCVideoBufferType bufferType) {
        this.bufferType = bufferType;
    }
}
