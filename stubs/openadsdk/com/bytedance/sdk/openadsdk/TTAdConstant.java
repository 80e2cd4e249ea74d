/*
 * Stand-in for the ad SDK (an ad service, not rebuilt): init succeeds, and a banner request
 * answers one ad whose render is a plain placeholder view of the accepted size.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
