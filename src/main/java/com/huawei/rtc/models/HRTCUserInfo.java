package com.huawei.rtc.models;

public class HRTCUserInfo {
    private String userId;
    private String userName;
    private long ctime;
    private HRTCRoleType role;
    private String signature;
    private String optionalInfo;

    public enum HRTCRoleType {
        HRTC_ROLE_TYPE_JOINER, HRTC_ROLE_TYPE_PLAYER, HRTC_ROLE_TYPE_PUBLISHER
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public HRTCRoleType getRole() {
        return role;
    }

    public void setRole(HRTCRoleType role) {
        this.role = role;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getOptionalInfo() {
        return optionalInfo;
    }

    public void setOptionalInfo(String optionalInfo) {
        this.optionalInfo = optionalInfo;
    }
}
