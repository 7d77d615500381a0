package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstub.AdPlaceholder;

/**
 * Stand-in for the ByteDance (CSJ / Pangle) ad SDK, which can't be had here: a full-screen video.
 * Showing puts a plain placeholder over the activity and reports onAdShow; a tap on it is a click
 * on the video bar; its close control ends the video: onVideoComplete, then onAdClose.
 */
public class TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        AdPlaceholder.showOver(activity, () -> {
            if (listener != null) listener.onAdVideoBarClick();
        }, () -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onAdShow();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
