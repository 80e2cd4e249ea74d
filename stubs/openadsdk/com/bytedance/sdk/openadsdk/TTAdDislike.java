/*
 * Stand-in for the ad SDK (an ad service, not rebuilt): init succeeds, and a banner request
 * answers one ad whose render is a plain placeholder view of the accepted size.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
