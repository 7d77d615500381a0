package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstub.AdPlaceholder;

/**
 * Stand-in for a Baidu splash ad (the real SDK is not available here). It loads as soon as it is made
 * and, later on the main thread, reports failed (no app sid, empty ad place id) or loaded, shows the
 * placeholder in the given container and reports present. COUNTDOWN_MS later, or at once on its close
 * control (skip), it is dismissed; a tap is a click when canClick.
 */
public class SplashAd {

    static final long COUNTDOWN_MS = 3000;

    public SplashAd(Context context, final ViewGroup container, final SplashAdListener listener,
                    final String adPlaceId, final boolean canClick, int timeoutMillis) {
        AdPlaceholder.post(() -> {
            String refusal = AdView.refusal(adPlaceId);
            if (refusal == null && container == null) refusal = "容器为空";
            if (refusal != null) {
                listener.onAdFailed(refusal);
                return;
            }
            listener.onADLoaded();
            final View block = AdPlaceholder.showIn(container, () -> {
                if (canClick) listener.onAdClick();
            }, listener::onAdDismissed);
            listener.onAdPresent();
            AdPlaceholder.postDelayed(() -> {
                // A skipped splash has been removed already and is dismissed no second time.
                if (block.getParent() != null) {
                    AdPlaceholder.remove(block);
                    listener.onAdDismissed();
                }
            }, COUNTDOWN_MS);
        });
    }
}
