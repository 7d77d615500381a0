package com.baidu.mobads;

/** Stand-in for the Baidu interstitial callbacks (the real SDK is not available here). */
public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
