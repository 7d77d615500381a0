/*
 * Requests a rewarded video ad from the Kuaishou (kwad) SDK and plays it as soon as it arrives.
 * Each SDK event is passed to the caller's AdListener under the tag "Ks", and a matching log event
 * is uploaded through WoHaYouSdk. loadAdAndShow is the single entry point: it checks the ad code,
 * builds a KsScene and requests the ad. The load callback then takes the first returned ad,
 * attaches an interaction listener and shows it. The shared instance keeps the current ad and the
 * play-start time in fields, so each new call overwrites what the previous call left there.
 */
package com.dalvavo.minigame.ad.ks.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName KsProviderReward
 * @Description 快手激励视频广告
 */
public class KsProviderReward {

    /**
     * Lazily created shared instance returned by getInstance, so every caller shares
     * mRewardVideoAd and adShowTime.
     */
    private static KsProviderReward instance = null;
    /**
     * The ad taken from the latest load result. It is cleared at the start of each loadAdAndShow
     * and set again in onRewardVideoAdLoad.
     */
    private KsRewardVideoAd mRewardVideoAd;
    private final String TAG = KsProviderReward.class.getSimpleName();
    /**
     * Wall-clock milliseconds when playback last started. Click, close and end events subtract it
     * to report elapsed whole seconds, and it is reset to 0 on each new request.
     */
    private long adShowTime = 0;

    public static KsProviderReward getInstance() {
        // Checked twice so that only callers arriving before creation take the lock; later calls
        // return the existing object without synchronizing.
        if (instance == null) {
            synchronized (KsProviderReward.class) {
                if (instance == null) {
                    instance = new KsProviderReward();
                }
            }
        }
        return instance;
    }

    /**
     * 加载并展示广告
     */
    public void loadAdAndShow(final Activity activity, final AdInfo adInfo, ViewGroup adContainer,
                              final AdListener listener) {
        DebugUtil.d(TAG, "加载快手激励广告...");

        // A null or empty code stops here, before any log is uploaded or any SDK call is made, and
        // the listener gets AD_CODE_NULL.
        if (TextUtils.isEmpty(adInfo.adCode)) {
            if (listener != null) {
                listener.onError("Ks", AdListener.AD_CODE_NULL, "广告位代码不能为空...");
            }
            return;
        }
        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Call, adInfo, "",null,Constant.commListener);
        adShowTime = 0;
        // Drops the reference to any earlier ad, so after a failed load the field stays null
        // rather than holding the previous ad.
        destroyAd();

        // The code must be a decimal number: Long.parseLong throws NumberFormatException for
        // anything else, for example "abc", and that exception escapes loadAdAndShow.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(adInfo.adCode))
                .screenOrientation(KsProvider.Reward.orientation);

        // With reward verification on, the configured user ID and media extra are attached to the
        // scene as callback extra data under the keys thirdUserId and extraData.
        if (KsProvider.Reward.rewardVerify) {
            Map<String, String> map = new HashMap<>();
            map.put("thirdUserId", KsProvider.Reward.userID);
            map.put("extraData", KsProvider.Reward.mediaExtra);
            builder.rewardCallbackExtraData(map);
        }

        KsScene scene = builder.build();

        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onError("Ks", errorCode, errorMsg);
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "",null,Constant.commListener);
            }

            @Override
            public void onRequestResult(int adNumber) {
                DebugUtil.d(TAG, "onRequestResult adNumber " + adNumber);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                // Only the first ad in the list is used. A null or empty list yields AD_EMPTY, and
                // no log is uploaded for it.
                if (adList != null && adList.size() > 0) {
                    mRewardVideoAd = adList.get(0);

                    if (listener != null) {
                        listener.onAdLoaded("Ks");
                    }
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success, adInfo, "",null,Constant.commListener);

                    KsVideoPlayConfig videoPlayConfig = null;
                    // An orientation value of 2 gets a config that sets landscape display. Any
                    // other value passes a null config to showRewardVideoAd.
                    if (2 == KsProvider.Reward.orientation) {
                        videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(true).build();
                    }

                    // An ad that isAdEnable rejects is not played; the listener gets
                    // AD_NO_PRE_LOAD instead, with no log upload.
                    if (mRewardVideoAd != null && mRewardVideoAd.isAdEnable()) {
                        //设置广告展示的时候的交互监听
                        mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                            @Override
                            public void onAdClicked() {//广告是否点击
                                if (listener != null) {
                                    listener.onAdClicked("Ks");
                                }
                                // Elapsed seconds use integer division, so a click 12,500 ms after
                                // playback started reports "12".
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Click, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000,null,Constant.commListener);
                            }

                            @Override
                            public void onPageDismiss() {
                                if (listener != null) {
                                    listener.onAdClose("Ks");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Close, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000,null,Constant.commListener);
                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                if (listener != null) {
                                    // The SDK's code and extra are not forwarded: the listener
                                    // always sees AD_VIDEO_PLAY_ERROR, and the log records the
                                    // event as a load error.
                                    listener.onError("Ks", AdListener.AD_VIDEO_PLAY_ERROR, "视频广告播放错误...");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "",null,Constant.commListener);
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                if (listener != null) {
                                    listener.onVideoComplete("Ks");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_End, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000,null,Constant.commListener);
                            }

                            @Override
                            public void onVideoPlayStart() {
                                // Stamped before the listener is notified, so later click, close
                                // and end events measure from this moment.
                                adShowTime = System.currentTimeMillis();
                                if (listener != null) {
                                    listener.onAdShow("Ks");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Show, adInfo, "",null,Constant.commListener);
                            }

                            @Override
                            public void onRewardVerify() {
                                // Only the listener is told about the reward; no log event is
                                // uploaded for it.
                                if (listener != null) {
                                    listener.onReward("Ks");
                                }
                            }
                        });
                        mRewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
                    } else {
                        if (listener != null) {
                            listener.onError("Ks", AdListener.AD_NO_PRE_LOAD, "请先加载广告...");
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onError("Ks", AdListener.AD_EMPTY, "广告数据为空...");
                    }
                }
            }
        });
    }

    /* 销毁 */
    private void destroyAd() {
        // Only clears the field; no SDK release method is called here.
        if (mRewardVideoAd != null) {
            mRewardVideoAd = null;
        }
    }
}
