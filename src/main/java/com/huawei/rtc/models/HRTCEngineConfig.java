/*
 * Mutable engine settings: the context, domain, app id and area code, read back through getters.
 */
package com.huawei.rtc.models;

import android.content.Context;
import com.huawei.rtc.utils.HRTCEnums;

public class HRTCEngineConfig {
    private Context context;
    private String domain;
    private String appId;
    /**
     * The area code defaults to the global code, while the other three fields stay null until set.
     */
    private HRTCEnums.HRTCAreaCode areaCode = HRTCEnums.HRTCAreaCode.HRTC_AREA_CODE_GLOB;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public HRTCEnums.HRTCAreaCode getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(HRTCEnums.HRTCAreaCode areaCode) {
        this.areaCode = areaCode;
    }
}
