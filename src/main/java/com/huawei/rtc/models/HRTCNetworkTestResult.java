/*
 * Mutable result of a network test: a state plus one parameter set for each direction.
 */
package com.huawei.rtc.models;

import com.huawei.rtc.utils.HRTCEnums;

public class HRTCNetworkTestResult {
    private HRTCEnums.HRTCNetworkTestState networkTestState;
    /**
     * Both direction results stay null until set, so readers have to handle a missing direction.
     */
    private HRTCNetworkTestResultParam upLinkResult;
    private HRTCNetworkTestResultParam downLinkResult;

    public HRTCEnums.HRTCNetworkTestState getNetworkTestState() {
        return networkTestState;
    }

    public void setNetworkTestState(HRTCEnums.HRTCNetworkTestState networkTestState) {
        this.networkTestState = networkTestState;
    }

    public HRTCNetworkTestResultParam getUpLinkResult() {
        return upLinkResult;
    }

    public void setUpLinkResult(HRTCNetworkTestResultParam upLinkResult) {
        this.upLinkResult = upLinkResult;
    }

    public HRTCNetworkTestResultParam getDownLinkResult() {
        return downLinkResult;
    }

    public void setDownLinkResult(HRTCNetworkTestResultParam downLinkResult) {
        this.downLinkResult = downLinkResult;
    }
}
