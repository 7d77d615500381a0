/*
 * Every load posts its answer to the main thread and builds placeholder ads locally, with no
 * network request as the real SDK makes; the only checks are initialisation and a positive
 * position id, and loadConfigFeedAd returns max(1, adNum) ads, so an adNum of 0 still yields one.
 */
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

import adstub.AdPlaceholder;

/**
 * Stand-in for the Kuaishou ad loader (the real SDK is not available here). A load answers later on
 * the main thread: an error when the SDK was not initialised or the position id is not positive,
 * otherwise the request result and the loaded ad(s).
 */
public class KsLoadManager {

    static final int ERROR_NOT_INIT = 40000;
    static final int ERROR_POS_ID = 40003;

    KsLoadManager() {
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    private interface ErrorSink {
        void onError(int code, String msg);
    }

    /** Posts the answer: the error for a request the SDK refuses, else ok. */
    private static void answer(KsScene scene, ErrorSink error, Runnable ok) {
        AdPlaceholder.post(() -> {
            if (!KsAdSDK.isInited()) {
                error.onError(ERROR_NOT_INIT, "SDK未初始化");
            } else if (scene == null || scene.posId <= 0) {
                error.onError(ERROR_POS_ID, "广告位id无效");
            } else {
                ok.run();
            }
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        answer(scene, listener::onError, () -> {
            listener.onRequestResult(1);
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            ads.add(new KsFullScreenVideoAd());
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        answer(scene, listener::onError, () -> {
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                ads.add(new KsFeedAd());
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        answer(scene, listener::onError, () -> {
            listener.onRequestResult(1);
            List<KsInterstitialAd> ads = new ArrayList<>();
            ads.add(new KsInterstitialAd());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(scene, listener::onError, () -> {
            listener.onRequestResult(1);
            List<KsRewardVideoAd> ads = new ArrayList<>();
            ads.add(new KsRewardVideoAd());
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        answer(scene, listener::onError, () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }
}
