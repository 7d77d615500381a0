package com.kwad.sdk.api;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import adstub.AdPlaceholder;

/**
 * Stand-in for a loaded Kuaishou full-screen video ad (the real SDK is not available here). Showing
 * puts the placeholder over the activity and starts "play"; a tap is a click; its close control ends
 * the video (play end) and dismisses the page. An ad shows once.
 */
public class KsFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onPageDismiss();

        void onSkippedVideo();

        void onAdClicked();
    }

    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd() {
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        if (config != null && config.showLandscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        AdPlaceholder.showOver(activity, () -> {
            if (listener != null) listener.onAdClicked();
        }, () -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            }
        });
        if (listener != null) listener.onVideoPlayStart();
    }
}
