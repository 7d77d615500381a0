package com.baidu.mobads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.AdView;

import adstub.AdPlaceholder;

/**
 * Stand-in for a Baidu reward video ad (the real SDK is not available here). load answers later on
 * the main thread with the video downloaded, or failed (no app sid, empty ad place id); show, once
 * loaded, puts the placeholder over the activity and reports show; a tap is a click; its close
 * control ends the video: play completion, then close at full play scale.
 */
public class RewardVideoAd {

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void playCompletion();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean loaded;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.post(() -> {
            String refusal = AdView.refusal(adPlaceId);
            if (refusal != null) {
                listener.onAdFailed(refusal);
                return;
            }
            loaded = true;
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        if (!loaded) {
            return; // nothing to show yet
        }
        loaded = false;
        if (!(context instanceof Activity)) {
            listener.onAdFailed("需要Activity展示");
            return;
        }
        AdPlaceholder.showOver((Activity) context, listener::onAdClick, () -> {
            listener.playCompletion();
            listener.onAdClose(1f);
        });
        listener.onAdShow();
    }
}
