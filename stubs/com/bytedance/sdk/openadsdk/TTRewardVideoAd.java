package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstub.AdPlaceholder;

/**
 * Stand-in for the ByteDance (CSJ / Pangle) ad SDK, which can't be had here: a rewarded video.
 * Showing puts a plain placeholder over the activity and reports onAdShow; a tap on it is a click
 * on the video bar; its close control ends the video watched to the end: onVideoComplete, the
 * verified reward (one unit), then onAdClose.
 */
public class TTRewardVideoAd {

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        AdPlaceholder.showOver(activity, () -> {
            if (listener != null) listener.onAdVideoBarClick();
        }, () -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "", 0, "");
                listener.onAdClose();
            }
        });
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onAdShow();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
