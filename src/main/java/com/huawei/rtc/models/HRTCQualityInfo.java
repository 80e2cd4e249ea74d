/*
 * Mutable holder pairing a user id and a width and height with a network quality level.
 */
package com.huawei.rtc.models;

import com.huawei.rtc.utils.HRTCEnums;

public class HRTCQualityInfo {
    private String userId;
    private int width;
    private int height;
    /**
     * The level is null until set, while width and height start at 0.
     */
    private HRTCEnums.HRTCNetworkQualityLevel level;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public HRTCEnums.HRTCNetworkQualityLevel getLevel() {
        return level;
    }

    public void setLevel(HRTCEnums.HRTCNetworkQualityLevel level) {
        this.level = level;
    }
}
