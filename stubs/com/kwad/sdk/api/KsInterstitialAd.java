package com.kwad.sdk.api;

import android.app.Activity;

import adstub.AdPlaceholder;

/**
 * Stand-in for a loaded Kuaishou interstitial ad (the real SDK is not available here). Showing puts
 * the placeholder over the activity and reports show; a tap is a click; its close control reports
 * closed and page dismissed.
 */
public class KsInterstitialAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private AdInteractionListener listener;

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdPlaceholder.showOver(activity, () -> {
            if (listener != null) listener.onAdClicked();
        }, () -> {
            if (listener != null) {
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        });
        if (listener != null) listener.onAdShow();
    }
}
