/*
 * Stand-in for the ad SDK (an ad service, not rebuilt): init succeeds, and a banner request
 * answers one ad whose render is a plain placeholder view of the accepted size.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final float mWidthDp;
    private final float mHeightDp;

    private AdSlot(float widthDp, float heightDp) {
        mWidthDp = widthDp;
        mHeightDp = heightDp;
    }

    public float getExpressViewAcceptedWidth() {
        return mWidthDp;
    }

    public float getExpressViewAcceptedHeight() {
        return mHeightDp;
    }

    public static class Builder {
        private float mWidthDp;
        private float mHeightDp;

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            mWidthDp = widthDp;
            mHeightDp = heightDp;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(mWidthDp, mHeightDp);
        }
    }
}
