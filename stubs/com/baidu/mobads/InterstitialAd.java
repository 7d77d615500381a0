package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adstub.AdPlaceholder;

/**
 * Stand-in for a Baidu interstitial ad (the real SDK is not available here). loadAd answers later on
 * the main thread with ready or failed (no app sid, empty ad place id); showAd puts the placeholder
 * over the activity and reports present; a tap is a click, its close control a dismiss.
 */
public class InterstitialAd {

    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;
    private View shown;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.post(() -> {
            if (listener == null) return;
            String refusal = AdView.refusal(adPlaceId);
            if (refusal != null) {
                listener.onAdFailed(refusal);
            } else {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public void showAd(Activity activity) {
        if (!ready || shown != null) return;
        shown = AdPlaceholder.showOver(activity, () -> {
            if (listener != null) listener.onAdClick(this);
        }, () -> {
            shown = null;
            ready = false;
            if (listener != null) listener.onAdDismissed();
        });
        if (listener != null) listener.onAdPresent();
    }

    public void destroy() {
        AdPlaceholder.remove(shown);
        shown = null;
        ready = false;
        listener = null;
    }
}
