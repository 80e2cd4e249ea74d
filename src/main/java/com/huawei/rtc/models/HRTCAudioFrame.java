/*
 * Describes one audio frame: its type, sample rate, channel count, samples per channel, bytes per
 * sample and the ByteBuffer holding the data. Every field is final and set only by the
 * constructor, so the frame exposes getters and no setters.
 */
package com.huawei.rtc.models;

import com.huawei.rtc.utils.HRTCEnums;

import java.nio.ByteBuffer;

public class HRTCAudioFrame {
    private final HRTCEnums.HRTCAudioFrameType type;
    private final int sampleRate;
    private final int channels;
    private final int samplesPerChannel;
    private final int bytesPerSample;
    /**
     * Stores the buffer object passed in; getBuffer returns that same object, so its contents and
     * position are shared with whoever supplied it.
     */
    private final ByteBuffer buffer;

    public HRTCAudioFrame(HRTCEnums.HRTCAudioFrameType type, int sampleRate, int channels, int samplesPerChannel,
                          int bytesPerSample, ByteBuffer buffer) {
        this.type = type;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.samplesPerChannel = samplesPerChannel;
        this.bytesPerSample = bytesPerSample;
        this.buffer = buffer;
    }

    public HRTCEnums.HRTCAudioFrameType getType() {
        return type;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public int getSamplesPerChannel() {
        return samplesPerChannel;
    }

    public int getBytesPerSample() {
        return bytesPerSample;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }
}
