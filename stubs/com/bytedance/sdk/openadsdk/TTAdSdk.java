package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the ByteDance (CSJ / Pangle) ad SDK, which can't be had here: its entry point.
 * init records the configuration; the manager it hands out makes loaders whose ads are plain
 * placeholders (adstub.AdPlaceholder).
 */
public final class TTAdSdk {

    private static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        if (adConfig == null || TextUtils.isEmpty(adConfig.appId)) {
            throw new IllegalArgumentException("TTAdConfig needs an app id");
        }
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        if (config == null) {
            throw new IllegalStateException("TTAdSdk.init has not been called");
        }
        return MANAGER;
    }
}
