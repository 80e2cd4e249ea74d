/*
 * Plain mutable holder for overall session statistics, filled one field at a time through setters
 * and read back through matching getters.
 */
package com.huawei.rtc.models;

public class HRTCOnStats {
    /**
     * The four CPU and memory figures are doubles, so they can hold fractional values; they
     * default to 0.0.
     */
    private double cpuAppUsage;
    private double cpuTotalUsage;
    private double memoryAppUsageRatio;
    private double memoryTotalUsageRatio;
    /**
     * This memory figure is an int, unlike the ratio fields above it.
     */
    private int memoryAppUsageInKbytes;
    private int gatewayRtt;
    /**
     * Bit rates, loss rates, gateway round trip and last-mile delay are ints, each 0 until set.
     */
    private int sendBitRate;
    private int receiveBitRate;
    private int sendVideoBitRate;
    private int sendAudioBitRate;
    private int receiveVideoBitRate;
    private int receiveAudioBitRate;
    private int sendLossRate;
    private int receiveLossRate;
    private int lastmileDelay;
    /**
     * The byte counters are longs, so running totals can exceed the int range.
     */
    private long sendBytes;
    private long receiveBytes;
    private long sendVideoBytes;
    private long sendAudioBytes;
    private long receiveVideoBytes;
    private long receiveAudioBytes;

    public double getCpuAppUsage() {
        return cpuAppUsage;
    }

    public void setCpuAppUsage(double cpuAppUsage) {
        this.cpuAppUsage = cpuAppUsage;
    }

    public double getCpuTotalUsage() {
        return cpuTotalUsage;
    }

    public void setCpuTotalUsage(double cpuTotalUsage) {
        this.cpuTotalUsage = cpuTotalUsage;
    }

    public double getMemoryAppUsageRatio() {
        return memoryAppUsageRatio;
    }

    public void setMemoryAppUsageRatio(double memoryAppUsageRatio) {
        this.memoryAppUsageRatio = memoryAppUsageRatio;
    }

    public double getMemoryTotalUsageRatio() {
        return memoryTotalUsageRatio;
    }

    public void setMemoryTotalUsageRatio(double memoryTotalUsageRatio) {
        this.memoryTotalUsageRatio = memoryTotalUsageRatio;
    }

    public int getMemoryAppUsageInKbytes() {
        return memoryAppUsageInKbytes;
    }

    public void setMemoryAppUsageInKbytes(int memoryAppUsageInKbytes) {
        this.memoryAppUsageInKbytes = memoryAppUsageInKbytes;
    }

    public int getGatewayRtt() {
        return gatewayRtt;
    }

    public void setGatewayRtt(int gatewayRtt) {
        this.gatewayRtt = gatewayRtt;
    }

    public int getSendBitRate() {
        return sendBitRate;
    }

    public void setSendBitRate(int sendBitRate) {
        this.sendBitRate = sendBitRate;
    }

    public int getReceiveBitRate() {
        return receiveBitRate;
    }

    public void setReceiveBitRate(int receiveBitRate) {
        this.receiveBitRate = receiveBitRate;
    }

    public int getSendVideoBitRate() {
        return sendVideoBitRate;
    }

    public void setSendVideoBitRate(int sendVideoBitRate) {
        this.sendVideoBitRate = sendVideoBitRate;
    }

    public int getSendAudioBitRate() {
        return sendAudioBitRate;
    }

    public void setSendAudioBitRate(int sendAudioBitRate) {
        this.sendAudioBitRate = sendAudioBitRate;
    }

    public int getReceiveVideoBitRate() {
        return receiveVideoBitRate;
    }

    public void setReceiveVideoBitRate(int receiveVideoBitRate) {
        this.receiveVideoBitRate = receiveVideoBitRate;
    }

    public int getReceiveAudioBitRate() {
        return receiveAudioBitRate;
    }

    public void setReceiveAudioBitRate(int receiveAudioBitRate) {
        this.receiveAudioBitRate = receiveAudioBitRate;
    }

    public int getSendLossRate() {
        return sendLossRate;
    }

    public void setSendLossRate(int sendLossRate) {
        this.sendLossRate = sendLossRate;
    }

    public int getReceiveLossRate() {
        return receiveLossRate;
    }

    public void setReceiveLossRate(int receiveLossRate) {
        this.receiveLossRate = receiveLossRate;
    }

    public int getLastmileDelay() {
        return lastmileDelay;
    }

    public void setLastmileDelay(int lastmileDelay) {
        this.lastmileDelay = lastmileDelay;
    }

    public long getSendBytes() {
        return sendBytes;
    }

    public void setSendBytes(long sendBytes) {
        this.sendBytes = sendBytes;
    }

    public long getReceiveBytes() {
        return receiveBytes;
    }

    public void setReceiveBytes(long receiveBytes) {
        this.receiveBytes = receiveBytes;
    }

    public long getSendVideoBytes() {
        return sendVideoBytes;
    }

    public void setSendVideoBytes(long sendVideoBytes) {
        this.sendVideoBytes = sendVideoBytes;
    }

    public long getSendAudioBytes() {
        return sendAudioBytes;
    }

    public void setSendAudioBytes(long sendAudioBytes) {
        this.sendAudioBytes = sendAudioBytes;
    }

    public long getReceiveVideoBytes() {
        return receiveVideoBytes;
    }

    public void setReceiveVideoBytes(long receiveVideoBytes) {
        this.receiveVideoBytes = receiveVideoBytes;
    }

    public long getReceiveAudioBytes() {
        return receiveAudioBytes;
    }

    public void setReceiveAudioBytes(long receiveAudioBytes) {
        this.receiveAudioBytes = receiveAudioBytes;
    }
}
