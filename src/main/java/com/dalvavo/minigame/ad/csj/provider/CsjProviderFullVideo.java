/*
 * Loads a Csj full-screen video ad and shows it as soon as the SDK reports the video cached; the
 * container argument is not used. Each call drops the previous ad reference, builds a request from
 * CsjProvider.FullVideo settings and, on load, attaches interaction callbacks that forward to
 * AdListener and upload event logs. onAdLoaded is sent at load time, before the cached callback
 * shows the ad. The singleton's adShowTime and mttFullVideoAd are shared by every call, while each
 * request's own listener object keeps the ad it will show.
 */
package com.dalvavo.minigame.ad.csj.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.ad.csj.AdTogetherCsj;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

/**
 * 穿山甲广告
 **/
public class CsjProviderFullVideo {

    private final String TAG = CsjProviderFullVideo.class.getSimpleName();
    private TTFullScreenVideoAd mttFullVideoAd;
    private static CsjProviderFullVideo instance;

    /**
     * Set in onAdShow. Click, close, complete and skip logs send (now - adShowTime) / 1000; for
     * example, shown at 4000 ms and closed at 34000 ms gives 30.
     */
    private long adShowTime = 0;

    public static CsjProviderFullVideo getInstance() {
        if (instance == null) {
            synchronized (CsjProviderFullVideo.class) {
                if (instance == null) {
                    instance = new CsjProviderFullVideo();
                }
            }
        }
        return instance;
    }

    public void loadAdAndShow(final Activity activity, final AdInfo adInfo, ViewGroup container,
                              final AdListener iAdListener) {
        DebugUtil.d(TAG, "加载穿山甲全屏/新插屏广告...");

        // A null or empty adCode ends the call before any log upload or request.
        if (TextUtils.isEmpty(adInfo.adCode)) {
            if (iAdListener != null) {
                iAdListener.onError("Csj", AdListener.AD_CODE_NULL, "广告位代码不能为空...");
            }
            return;
        }

        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Call, adInfo, "", null, Constant.commListener);
        // Reset before the request so the next ad's timings do not start from an earlier show.
        adShowTime = 0;
        destroyAd();
        TTAdNative mTTAdNative = AdTogetherCsj.createAdNative(activity);
        // The express size is a fixed 500 by 500, not taken from CsjProvider.FullVideo. Only deep
        // link and orientation come from there.
        AdSlot slot = new AdSlot.Builder().setCodeId(adInfo.adCode)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(CsjProvider.FullVideo.supportDeepLink) //是否支持DeepLink，
                .setOrientation(CsjProvider.FullVideo.orientation)
                .build();

        mTTAdNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            // This load's ad, which a later load may have replaced in mttFullVideoAd by the time
            // it is cached.
            private TTFullScreenVideoAd loadedAd;

            @Override
            public void onError(int code, String message) {
                if (iAdListener != null) {
                    iAdListener.onError("Csj", code, message);
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // A null ad reports AD_EMPTY, but no load-error log is uploaded.
                if (ad == null) {
                    if (iAdListener != null) {
                        iAdListener.onError("Csj", AdListener.AD_EMPTY, "广告数据为空...");
                    }
                    return;
                }

                // The shared field tracks the latest ad, while loadedAd stays tied to this request
                // so the cached callback shows the ad this listener loaded.
                mttFullVideoAd = ad;
                loadedAd = ad;

                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success, adInfo, "", null, Constant.commListener);
                mttFullVideoAd.setFullScreenVideoAdInteractionListener
                        (new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                            @Override
                            public void onAdShow() {
                                adShowTime = System.currentTimeMillis();
                                if (iAdListener != null) {
                                    iAdListener.onAdShow("Csj");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Show, adInfo, "", null, Constant.commListener);
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                if (iAdListener != null) {
                                    iAdListener.onAdClicked("Csj");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Click, adInfo, String.valueOf((System.currentTimeMillis() - adShowTime) / 1000), null, Constant.commListener);
                            }

                            @Override
                            public void onAdClose() {
                                if (iAdListener != null) {
                                    iAdListener.onAdClose("Csj");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Close, adInfo, String.valueOf((System.currentTimeMillis() - adShowTime) / 1000), null, Constant.commListener);
                            }

                            @Override
                            public void onVideoComplete() {
                                if (iAdListener != null) {
                                    iAdListener.onVideoComplete("Csj");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_End, adInfo, String.valueOf((System.currentTimeMillis() - adShowTime) / 1000), null, Constant.commListener);
                            }

                            @Override
                            public void onSkippedVideo() {
                                if (iAdListener != null) {
                                    iAdListener.onAdSkip("Csj");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Skip, adInfo, String.valueOf((System.currentTimeMillis() - adShowTime) / 1000), null, Constant.commListener);
                            }
                        });

                // This runs before the video is cached, so the ad is not yet on screen when the
                // listener hears it loaded.
                if (iAdListener != null) {
                    iAdListener.onAdLoaded("Csj");
                }
            }


            @Override
            public void onFullScreenVideoCached() {
                DebugUtil.d(TAG, "穿山甲全屏/新插屏广告已缓存...");
                if (loadedAd != null) {
                    // The ad is shown with the activity passed to this request and the
                    // GAME_GIFT_BONUS scene.
                    loadedAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    // It is cleared after showing, so a further cached callback reports
                    // AD_NO_PRE_LOAD instead of showing the same ad twice.
                    loadedAd = null;
                } else {
                    // Reached when the cached callback arrives with no stored ad, either before a
                    // load or after this listener's ad was already shown.
                    if (iAdListener != null) {
                        iAdListener.onError("Csj", AdListener.AD_NO_PRE_LOAD, "请先加载广告...");
                    }
                }
            }
        });

    }

    /**
     * Only the reference is dropped; the SDK ad object receives no call here.
     */
    private void destroyAd() {
        if (mttFullVideoAd != null) {
            mttFullVideoAd = null;
        }
    }
}
