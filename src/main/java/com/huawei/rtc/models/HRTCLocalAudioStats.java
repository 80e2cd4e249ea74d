/*
 * Plain mutable holder for local audio statistics, filled one field at a time through setters.
 */
package com.huawei.rtc.models;

public class HRTCLocalAudioStats {
    /**
     * Every field starts at zero, so a field no setter has touched reads as 0.
     */
    private int sampleRate;
    private int channels;
    private int sendVEL;
    private int bitRate;
    private int jitter;
    private int packetLoss;
    private int delay;
    /**
     * bytes is the only long here, so a byte count can go beyond the int range the other fields
     * use.
     */
    private long bytes;

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getSendVEL() {
        return sendVEL;
    }

    public void setSendVEL(int sendVEL) {
        this.sendVEL = sendVEL;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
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

    public long getBytes() {
        return bytes;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }
}
