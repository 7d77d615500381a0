package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstub.AdPlaceholder;

/**
 * Stand-in for the ByteDance (CSJ / Pangle) ad SDK, which can't be had here: a splash ad. Its view
 * is a plain placeholder; once the caller has put it on screen it reports onAdShow and counts down:
 * after COUNTDOWN_MS it is removed with onAdTimeOver, unless its close control skipped it first
 * (onAdSkip). A tap on it reports onAdClicked.
 */
public class TTSplashAd {

    private static final long COUNTDOWN_MS = 3000;
    /** The placeholder has no interaction kind of its own. */
    private static final int INTERACTION_TYPE = 0;

    private final Context context;
    private AdInteractionListener listener;
    private View view;
    private boolean ended;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (view == null) {
            view = AdPlaceholder.create(context, () -> {
                if (listener != null) listener.onAdClicked(view, INTERACTION_TYPE);
            }, () -> end(false));
            AdPlaceholder.post(() -> {
                if (view.getParent() == null) {
                    return;
                }
                if (listener != null) listener.onAdShow(view, INTERACTION_TYPE);
                AdPlaceholder.postDelayed(() -> end(true), COUNTDOWN_MS);
            });
        }
        return view;
    }

    private void end(boolean timeOver) {
        if (ended) {
            return;
        }
        ended = true;
        AdPlaceholder.remove(view);
        if (listener == null) {
            return;
        }
        if (timeOver) {
            listener.onAdTimeOver();
        } else {
            listener.onAdSkip();
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
