package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ByteDance (CSJ / Pangle) ad SDK, which can't be had here: the "not interested"
 * choice of an express ad, which its placeholder's close control makes.
 */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
