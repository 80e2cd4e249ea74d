package com.huawei.rtc.models;

import com.huawei.rtc.utils.HRTCEnums;

import java.nio.ByteBuffer;

/**
 * One video frame, held either as a byte array or as a buffer.
 */
public class HRTCVideoFrame {
    private final HRTCEnums.HRTCVideoFrameFormat format;
    private final byte[] videoData;
    private final ByteBuffer buffer;
    private final int width;
    private final int height;

    public HRTCVideoFrame(HRTCEnums.HRTCVideoFrameFormat format, byte[] videoData, int width, int height) {
        this.format = format;
        this.videoData = videoData;
        this.buffer = null;
        this.width = width;
        this.height = height;
    }

    public HRTCVideoFrame(HRTCEnums.HRTCVideoFrameFormat format, ByteBuffer buffer, int width, int height) {
        this.format = format;
        this.videoData = null;
        this.buffer = buffer;
        this.width = width;
        this.height = height;
    }

    public HRTCEnums.HRTCVideoFrameFormat getFormat() {
        return format;
    }

    public byte[] getVideoData() {
        return videoData;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
