/*
 * Loads a rewarded video for the request's ad code and plays it as soon as the video has
 * downloaded. The download-success callback is the load signal, and it calls show itself. The
 * listener is passed to the RewardVideoAd constructor, and the static rewardVideoAd keeps the
 * latest request. A completed playback fires onVideoComplete and then onReward; only that callback
 * grants the reward. Every event is also reported through WoHaYouSdk.upLoadCpAdBigDataLog.
 */
package com.dalvavo.minigame.ad.bqt.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

public class BqtProviderReward {
    private static final String TAG = "BqtProviderReward";
    private static BqtProviderReward instance;
    /**
     * Static; holds the ad of the most recent call.
     */
    private static RewardVideoAd rewardVideoAd;
    private long adShowTime = 0;

    public static BqtProviderReward getInstance() {
        if (instance == null) {
            synchronized (BqtProviderReward.class) {
                if (instance == null) {
                    instance = new BqtProviderReward();
                }
            }
        }
        return instance;
    }

    /**
     * 加载百青藤激励广告
     */
    public void loadAdAndShow(Activity activity, AdInfo adInfo, ViewGroup adContainer, AdListener listener) {
        DebugUtil.d(TAG, "加载百青藤激励广告...");
        // A null or empty ad code ends the call with AD_CODE_NULL before anything is reported or
        // built.
        if (TextUtils.isEmpty(adInfo.adCode)) {
            if (listener != null) {
                listener.onError("Bqt", AdListener.AD_CODE_NULL, "广告位代码不能为空...");
            }
            return;
        }

        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Call, adInfo, "", null, Constant.commListener);
        adShowTime = 0;
        // Only drops the static reference; see destroyAd.
        destroyAd();

        // The listener goes into the constructor, so it is attached before load is called. loadedAd
        // keeps this request's ad for its own callbacks, since destroyAd or a later request may
        // clear or replace rewardVideoAd first.
        final RewardVideoAd[] loadedAd = new RewardVideoAd[1];
        rewardVideoAd = loadedAd[0] = new RewardVideoAd(activity, adInfo.adCode, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                // Marks the start of playback; click, close and end reports measure whole seconds
                // from here.
                adShowTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onAdShow("Bqt");
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Show, adInfo, "", null, Constant.commListener);
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClicked("Bqt");
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Click, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000, null, Constant.commListener);
            }

            // playScale is not read, so a close is reported the same way whether or not the video
            // finished.
            @Override
            public void onAdClose(float playScale) {
                if (listener != null) {
                    listener.onAdClose("Bqt");
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Close, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000, null, Constant.commListener);
            }

            @Override
            public void onAdFailed(String reason) {
                if (listener != null) {
                    listener.onError("Bqt", AdListener.AD_ONLY_ERROR_MSG, reason);
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
            }

            @Override
            public void playCompletion() {
                if (listener != null) {
                    listener.onVideoComplete("Bqt");
                    listener.onReward("Bqt");
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_End, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000, null, Constant.commListener);
            }

            // Download success counts as the load success: onAdLoaded and AD_Load_Success are
            // reported, then playback starts right away.
            @Override
            public void onVideoDownloadSuccess() {
                if (listener != null) {
                    listener.onAdLoaded("Bqt");
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success, adInfo, "", null, Constant.commListener);
                loadedAd[0].show();
            }

            // Download failure has its own error code, AD_VIDEO_DOWNLOAD_ERROR, but is logged
            // under the same AD_Load_Error event as onAdFailed.
            @Override
            public void onVideoDownloadFailed() {
                if (listener != null) {
                    listener.onError("Bqt", AdListener.AD_VIDEO_DOWNLOAD_ERROR, "视频下载失败...");
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
            }
        });
        // Starts the request; every result, including the show, follows from the callbacks above.
        rewardVideoAd.load();
    }

    /**
     * Public and static, so it can be called without an instance. It logs and clears the reference
     * when one exists, and does nothing when it is already null.
     */
    public static void destroyAd() {
        if (rewardVideoAd != null) {
            DebugUtil.d(TAG, "destroyAD");
            rewardVideoAd = null;
        }
    }
}
