/*
 * Passes the access network to native code only when it differs from the one last passed.
 */
package com.huawei.rtc.internal.network;

import com.huawei.rtc.internal.HRTCEngineNativeImpl;
import com.huawei.rtc.utils.HRTCLocSystem;

/**
 * Tells native code the access network each time it changes.
 */
public class NetworkChangeManager {
    /**
     * Null at first, so the first network seen is always reported.
     */
    private String mLastAccessNet;

    public void onNetworkChanged() {
        String accessNet = HRTCLocSystem.getAccessNet();
        if (!accessNet.equals(mLastAccessNet)) {
            mLastAccessNet = accessNet;
            HRTCEngineNativeImpl.getInstance().trackNetworkChanged(accessNet);
        }
    }
}
