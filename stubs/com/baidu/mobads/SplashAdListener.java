package com.baidu.mobads;

/** Stand-in for the Baidu splash callbacks (the real SDK is not available here). */
public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onADLoaded();

    void onAdFailed(String reason);

    void onAdClick();
}
