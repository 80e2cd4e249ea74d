/*
 * Plain mutable holder for local video statistics, filled field by field through setters.
 */
package com.huawei.rtc.models;

public class HRTCLocalVideoStats {
    /**
     * Each field is 0 until set.
     */
    private int width;
    private int height;
    private int bitRate;
    private int frameRate;
    private int jitter;
    private int packetLoss;
    private int delay;
    /**
     * Stored separately from frameRate; nothing here links or checks the two values against each
     * other.
     */
    private int sendFrameRate;
    /**
     * bytes is a long, unlike the int fields, so large byte totals fit.
     */
    private long bytes;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getJitter() {
        return jitter;
    }

    public void setJitter(int jitter) {
        this.jitter = jitter;
    }

    public int getPacketLoss() {
        return packetLoss;
    }

    public void setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getSendFrameRate() {
        return sendFrameRate;
    }

    public void setSendFrameRate(int sendFrameRate) {
        this.sendFrameRate = sendFrameRate;
    }

    public long getBytes() {
        return bytes;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }
}
