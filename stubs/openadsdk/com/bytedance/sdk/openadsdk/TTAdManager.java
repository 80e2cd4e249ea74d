/*
 * Stand-in for the ad SDK (an ad service, not rebuilt): init succeeds, and a banner request
 * answers one ad whose render is a plain placeholder view of the accepted size.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
