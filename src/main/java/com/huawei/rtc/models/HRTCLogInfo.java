/*
 * Mutable holder for a log level and a path, both null until set.
 */
package com.huawei.rtc.models;

import com.huawei.rtc.utils.HRTCEnums;

public class HRTCLogInfo {
    private HRTCEnums.HRTCLogLevel level;
    private String path;

    public HRTCEnums.HRTCLogLevel getLevel() {
        return level;
    }

    public void setLevel(HRTCEnums.HRTCLogLevel level) {
        this.level = level;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
