package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstub.AdPlaceholder;

/**
 * Stand-in for the ByteDance (CSJ / Pangle) ad SDK, which can't be had here: an express ad
 * (banner, feed or interstitial). render() answers onRenderSuccess with a plain placeholder and,
 * once the caller has put it on screen, onAdShow; a tap on it reports onAdClicked; its close control
 * makes the dislike choice when a dislike callback is set, else dismisses the ad.
 */
public class TTNativeExpressAd {

    /** The placeholder has no interaction kind of its own. */
    private static final int INTERACTION_TYPE = 0;

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /** A single placeholder has nothing to rotate. */
    public void setSlideIntervalTime(int intervalMs) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void render() {
        AdPlaceholder.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            view = AdPlaceholder.create(context, () -> listener.onAdClicked(view, INTERACTION_TYPE), this::closed);
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            if (view.getParent() != null) {
                listener.onAdShow(view, INTERACTION_TYPE);
            }
        });
    }

    /** Puts the rendered placeholder over the activity. */
    public void showInteractionExpressAd(Activity activity) {
        if (view != null && view.getParent() == null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void closed() {
        if (dislikeCallback != null) {
            dislikeCallback.onShow();
            dislikeCallback.onSelected(0, "close", false);
        } else if (listener instanceof AdInteractionListener) {
            ((AdInteractionListener) listener).onAdDismiss();
        }
    }

    public void destroy() {
        destroyed = true;
        AdPlaceholder.remove(view);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
