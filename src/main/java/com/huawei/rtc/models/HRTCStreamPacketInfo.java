package com.huawei.rtc.models;

public class HRTCStreamPacketInfo {
    private String userId;
    private boolean isAux;
    private long recvPacketCount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean getIsAux() {
        return isAux;
    }

    public void setIsAux(boolean isAux) {
        this.isAux = isAux;
    }

    public long getRecvPacketCount() {
        return recvPacketCount;
    }

    public void setRecvPacketCount(long recvPacketCount) {
        this.recvPacketCount = recvPacketCount;
    }
}
