/*
 * Mutable settings for a network test: user and room ids, a ctime, a signature, which directions
 * to test and the bitrate expected for each.
 */
package com.huawei.rtc.models;

public class HRTCNetworkTestConfig {
    private String userId;
    private String roomId;
    /**
     * ctime is a long; nothing here checks its value.
     */
    private long ctime;
    private String signature;
    /**
     * Both direction flags default to false, so neither test is on until set. Their getters use
     * the get prefix, not is.
     */
    private boolean enableUplinkTest;
    private boolean enableDownlinkTest;
    /**
     * Both expected bitrates are 0 until set.
     */
    private int expectedUplinkBitrate;
    private int expectedDownlinkBitrate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean getEnableUplinkTest() {
        return enableUplinkTest;
    }

    public void setEnableUplinkTest(boolean enableUplinkTest) {
        this.enableUplinkTest = enableUplinkTest;
    }

    public boolean getEnableDownlinkTest() {
        return enableDownlinkTest;
    }

    public void setEnableDownlinkTest(boolean enableDownlinkTest) {
        this.enableDownlinkTest = enableDownlinkTest;
    }

    public int getExpectedUplinkBitrate() {
        return expectedUplinkBitrate;
    }

    public void setExpectedUplinkBitrate(int expectedUplinkBitrate) {
        this.expectedUplinkBitrate = expectedUplinkBitrate;
    }

    public int getExpectedDownlinkBitrate() {
        return expectedDownlinkBitrate;
    }

    public void setExpectedDownlinkBitrate(int expectedDownlinkBitrate) {
        this.expectedDownlinkBitrate = expectedDownlinkBitrate;
    }
}
