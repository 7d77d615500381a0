package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstub.AdPlaceholder;

/**
 * Stand-in for a loaded Kuaishou splash ad (the real SDK is not available here). getView gives the
 * placeholder view; once the caller has placed it, show starts and a countdown of COUNTDOWN_MS ends
 * it (show end); its close control is the skip; a tap is a click.
 */
public class KsSplashScreenAd {

    static final long COUNTDOWN_MS = 3000;

    public interface SplashScreenAdInteractionListener {
        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onAdClicked();

        void onSkippedAd();
    }

    KsSplashScreenAd() {
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        final View view = AdPlaceholder.create(context, listener::onAdClicked, listener::onSkippedAd);
        AdPlaceholder.post(() -> {
            if (view.getParent() == null) {
                return; // never placed: never shown
            }
            listener.onAdShowStart();
            AdPlaceholder.postDelayed(() -> {
                // Skipped views have been removed already, and end no second time.
                if (view.getParent() != null) {
                    AdPlaceholder.remove(view);
                    listener.onAdShowEnd();
                }
            }, COUNTDOWN_MS);
        });
        return view;
    }
}
