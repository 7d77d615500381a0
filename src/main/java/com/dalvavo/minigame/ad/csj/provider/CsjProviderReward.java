/*
 * Loads a rewarded video ad for a slot code and plays it on the given activity as soon as the
 * video is cached, passing each stage to the caller's AdListener and to the analytics log. One
 * shared instance keeps the latest ad and its show time, and each call that has a slot code clears
 * both before it sends a new request. The load callback stores the ad and reports it loaded. The
 * cached callback attaches the playback listener and starts playback. Reward results are written
 * to static fields on CsjProvider.Reward, where the caller can read them when onReward fires.
 */
package com.dalvavo.minigame.ad.csj.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.ad.csj.AdTogetherCsj;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

public class CsjProviderReward {
    private final String TAG = CsjProviderReward.class.getSimpleName();
    private static CsjProviderReward instance = null;
    /**
     * The ad from the latest load; it is set when data arrives and cleared at the start of each
     * call that has a slot code.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Milliseconds when playback was last shown. Click, close, completion and skip logs send the
     * whole seconds since then, for example a completion 30,500 ms after show gives "30".
     */
    private long adShowTime = 0L;

    /**
     * Lazily creates the single instance, checking again under the class lock so that concurrent
     * first calls share one object.
     */
    public static CsjProviderReward getInstance() {
        if (instance == null) {
            synchronized (CsjProviderReward.class) {
                if (instance == null) {
                    instance = new CsjProviderReward();
                }
            }
        }
        return instance;
    }

    public void loadAdAndShow(final Activity activity, final AdInfo adInfo, ViewGroup adParent, final AdListener listener) {
        DebugUtil.d(TAG, "加载穿山甲激励广告...");
        // A null or empty slot code is reported as AD_CODE_NULL and returns before anything is
        // logged, cleared or loaded.
        if (TextUtils.isEmpty(adInfo.adCode)) {
            if (listener != null) {
                listener.onError("Csj",AdListener.AD_CODE_NULL,"广告位代码不能为空...");
            }
            return;
        }
        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Call, adInfo, "", null, Constant.commListener);
        adShowTime = 0L;
        destroyAd();
        TTAdNative mTTAdNative = AdTogetherCsj.createAdNative(activity);
        // The express size is fixed at 500 by 500; the user id and orientation come from
        // CsjProvider.Reward.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfo.adCode)
                .setExpressViewAcceptedSize(500, 500)
                .setUserID(CsjProvider.Reward.userID)
                .setOrientation(CsjProvider.Reward.orientation)
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // This load's ad, which a later load may have replaced in mttRewardVideoAd by the time
            // it is cached.
            private TTRewardVideoAd loadedAd;

            @Override
            public void onError(int code, String message) {
                DebugUtil.d(TAG, "onError ...");
                if (listener != null) {
                    listener.onError("Csj", code, message);
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A null ad is reported as AD_EMPTY, and no load success is logged for it.
                if (ad == null) {
                    if (listener != null) {
                        listener.onError("Csj", AdListener.AD_EMPTY, "广告数据为空...");
                    }
                    return;
                }
                mttRewardVideoAd = ad;
                loadedAd = ad;
                // onAdLoaded fires when the ad data arrives, which is before caching and playback;
                // success is logged after it.
                if (listener != null) {
                    listener.onAdLoaded("Csj");
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success, adInfo, "", null, Constant.commListener);
            }

            @Override
            public void onRewardVideoCached() {
                // The playback listener is attached before showRewardVideoAd, so it is in place
                // for every playback event, including the show that records adShowTime.
                loadedAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        adShowTime = System.currentTimeMillis();
                        if (listener != null) {
                            listener.onAdShow("Csj");
                        }
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Show, adInfo, "", null, Constant.commListener);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (listener != null) {
                            listener.onAdClicked("Csj");
                        }
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Click, adInfo, ((System.currentTimeMillis() - adShowTime) / 1000) + "", null, Constant.commListener);

                    }

                    @Override
                    public void onAdClose() {
                        if (listener != null) {
                            listener.onAdClose("Csj");
                        }
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Close, adInfo, ((System.currentTimeMillis() - adShowTime) / 1000) + "", null, Constant.commListener);
                    }

                    @Override
                    public void onVideoComplete() {
                        if (listener != null) {
                            listener.onVideoComplete("Csj");
                        }
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_End, adInfo, ((System.currentTimeMillis() - adShowTime) / 1000) + "", null, Constant.commListener);
                    }

                    // A playback error reaches the listener as AD_VIDEO_PLAY_ERROR but is logged
                    // under the load-error event.
                    @Override
                    public void onVideoError() {
                        if (listener != null) {
                            listener.onError("Csj", AdListener.AD_VIDEO_PLAY_ERROR, "视频广告播放错误...");
                        }
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String msg) {
                        // The reward result is stored before onReward is called, so the listener
                        // can read the verify flag, amount, name and error from
                        // CsjProvider.Reward. A later verification overwrites these fields.
                        CsjProvider.Reward.rewardVerify = rewardVerify;
                        CsjProvider.Reward.rewardAmount = rewardAmount;
                        CsjProvider.Reward.rewardName = rewardName;
                        CsjProvider.Reward.errorCode = errorCode;
                        CsjProvider.Reward.errorMsg = msg;
                        if (listener != null) {
                            listener.onReward("Csj");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (listener != null) {
                            listener.onAdSkip("Csj");
                        }
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Skip, adInfo, ((System.currentTimeMillis() - adShowTime) / 1000) + "", null, Constant.commListener);

                    }


                });
                if (loadedAd != null) {
                    // Playback starts right after caching, so the caller never calls show on its
                    // own.
                    loadedAd.showRewardVideoAd(activity);
                } else {
                    if (listener != null) {
                        listener.onError("Csj", AdListener.AD_NO_PRE_LOAD, "请先加载广告...");
                    }
                }
            }
        });

    }

    /**
     * Only drops the held reference; no SDK release call is made for the reward ad.
     */
    private void destroyAd() {
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd = null;
        }
    }
}
