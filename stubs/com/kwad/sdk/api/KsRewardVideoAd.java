package com.kwad.sdk.api;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import adstub.AdPlaceholder;

/**
 * Stand-in for a loaded Kuaishou reward video ad (the real SDK is not available here). Showing puts
 * the placeholder over the activity and starts "play"; a tap is a click; its close control ends the
 * video (play end, reward verified) and dismisses the page. An ad shows once.
 */
public class KsRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd() {
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        if (config != null && config.showLandscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        AdPlaceholder.showOver(activity, () -> {
            if (listener != null) listener.onAdClicked();
        }, () -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
                listener.onPageDismiss();
            }
        });
        if (listener != null) listener.onVideoPlayStart();
    }
}
