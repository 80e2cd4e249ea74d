/*
 * Plain mutable holder for one remote user's audio statistics, filled through setters.
 */
package com.huawei.rtc.models;

public class HRTCRemoteAudioStats {
    /**
     * userId is the only reference field here; it stays null until set, and every numeric field
     * starts at 0.
     */
    private String userId;
    private int sampleRate;
    private int channels;
    private int recvVEL;
    private int bitRate;
    private int jitter;
    private int packetLoss;
    private int delay;
    /**
     * The frozen time and frozen rate are plain ints stored as given; nothing here relates them to
     * each other or to the other fields.
     */
    private int totalFrozenTime;
    private int frozenRate;
    /**
     * bytes is a long, so byte totals past the int range fit.
     */
    private long bytes;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public int getRecvVEL() {
        return recvVEL;
    }

    public void setRecvVEL(int recvVEL) {
        this.recvVEL = recvVEL;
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

    public int getTotalFrozenTime() {
        return totalFrozenTime;
    }

    public void setTotalFrozenTime(int totalFrozenTime) {
        this.totalFrozenTime = totalFrozenTime;
    }

    public int getFrozenRate() {
        return frozenRate;
    }

    public void setFrozenRate(int frozenRate) {
        this.frozenRate = frozenRate;
    }

    public long getBytes() {
        return bytes;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }
}
