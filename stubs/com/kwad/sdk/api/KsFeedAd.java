package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstub.AdPlaceholder;

/**
 * Stand-in for a loaded Kuaishou feed ad (the real SDK is not available here). getFeedView gives the
 * placeholder view; once the caller has placed it, show is reported; a tap is a click and its close
 * control is the dislike.
 */
public class KsFeedAd {

    public interface AdInteractionListener {
        void onDislikeClicked();

        void onAdClicked();

        void onAdShow();
    }

    private AdInteractionListener listener;
    private KsAdVideoPlayConfig videoPlayConfig;
    private View feedView;

    KsFeedAd() {
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
        this.videoPlayConfig = config;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (feedView == null) {
            final View view = AdPlaceholder.create(context, () -> {
                if (listener != null) listener.onAdClicked();
            }, () -> {
                if (listener != null) listener.onDislikeClicked();
            });
            AdPlaceholder.post(() -> {
                if (view.getParent() != null && listener != null) listener.onAdShow();
            });
            feedView = view;
        }
        return feedView;
    }
}
