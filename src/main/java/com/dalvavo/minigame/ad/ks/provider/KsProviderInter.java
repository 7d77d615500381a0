/*
 * Loads one interstitial ad for a numeric placement code and shows it as soon as it arrives, with
 * video sound always on. The shared instance keeps the latest ad and the time it was shown, and
 * both are reset at the start of each call, so a new request replaces the previous ad. Each
 * interaction callback is forwarded to the caller's AdListener and reported through
 * WoHaYouSdk.upLoadCpAdBigDataLog, with durations in whole seconds since the ad was shown.
 */
package com.dalvavo.minigame.ad.ks.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

import java.util.List;

public class KsProviderInter {

    private final String TAG = KsProviderInter.class.getSimpleName();
    private static KsProviderInter instance;
    /**
     * Ad from the most recent successful load; it is replaced on each load.
     */
    private KsInterstitialAd mKsInterstitialAd;
    /**
     * Milliseconds when the ad was shown; click, close, skip and end reports send the whole
     * elapsed seconds. For example, shown at 4000 and closed at 9999 gives 5999 / 1000 = 5.
     */
    private long adShowTime = 0;

    /**
     * Lazily builds the one shared instance; the second null check inside the lock stops two
     * racing threads from each creating one.
     */
    public static KsProviderInter getInstance() {
        if (instance == null) {
            synchronized (KsProviderInter.class) {
                if (instance == null) {
                    instance = new KsProviderInter();
                }
            }
        }
        return instance;
    }

    public void loadAdAndShow(Activity activity, AdInfo adInfo, ViewGroup container, AdListener listener) {
        DebugUtil.d(TAG, "加载快手插屏广告...");

        // A missing placement code ends the call with AD_CODE_NULL before anything is reported or
        // requested.
        if (TextUtils.isEmpty(adInfo.adCode)) {
            if (listener != null) {
                listener.onError("Ks", AdListener.AD_CODE_NULL, "广告位代码不能为空...");
            }
            return;
        }
        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Call, adInfo, "", null, Constant.commListener);
        adShowTime = 0;
        // Drops the previous ad before the new request. The placement code is then read with
        // Long.parseLong, so a non-numeric code throws NumberFormatException to the caller instead
        // of reaching the listener.
        destroyAd();
        // 快手广告场景信息构建
        KsScene scene  = new KsScene.Builder(Long.parseLong(adInfo.adCode))
                .build();
        //广告载入区域
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Load failures pass the SDK's own code and message to the listener.
                DebugUtil.d(TAG, code + " AD_INTER onError 1 " + msg);
                if (listener != null) {
                    listener.onError("Ks", code, msg);
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
            }

            @Override
            public void onRequestResult(int adNumber) {
                // Only logged; the ads arrive in onInterstitialAdLoad.
                DebugUtil.d(TAG, "onRequestResult adNumber " + adNumber);
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> adSet) {
                // Only the first ad of the list is kept; a null or empty list reports AD_EMPTY.
                if (adSet != null && adSet.size() > 0) {
                    mKsInterstitialAd = adSet.get(0);
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success, adInfo, "", null, Constant.commListener);
                    // Video sound is always on for interstitials, whatever the KsProvider settings
                    // say.
                    KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                            .videoSoundEnable(true)
                            .build();
                    // The interaction listener is set before showInterstitialAd, so callbacks for
                    // this show reach it; a null first ad reports AD_NO_PRE_LOAD instead.
                    if (mKsInterstitialAd != null) {
                        // 展示广告
                        mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                if (listener != null) {
                                    listener.onAdClicked("Ks");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Click, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000, null, Constant.commListener);
                            }

                            @Override
                            public void onAdShow() {
                                // Stamps the show time that later click, close, skip and end
                                // reports measure from.
                                adShowTime = System.currentTimeMillis();
                                if (listener != null) {
                                    listener.onAdShow("Ks");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Show, adInfo, "", null, Constant.commListener);
                            }

                            @Override
                            public void onAdClosed() {
                                // The close event to the listener and the log comes only from
                                // onAdClosed; onPageDismiss below just logs locally.
                                if (listener != null) {
                                    listener.onAdClose("Ks");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Close, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000, null, Constant.commListener);
                            }

                            @Override
                            public void onPageDismiss() {
                                DebugUtil.d(TAG, "插屏广告关闭");
                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                if (listener != null) {
                                    // Playback errors reuse onError, with the extra code as text
                                    // for the message, and are reported as a load error.
                                    listener.onError("Ks", code, extra + "");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                if (listener != null) {
                                    listener.onVideoComplete("Ks");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_End, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000, null, Constant.commListener);
                            }

                            @Override
                            public void onVideoPlayStart() {
                                // Only logged; durations count from onAdShow, not from the start
                                // of the video.
                                DebugUtil.d(TAG, "插屏广告播放开始");
                            }

                            @Override
                            public void onSkippedAd() {
                                if (listener != null) {
                                    listener.onAdSkip("Ks");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Skip, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000, null, Constant.commListener);
                            }
                        });
                        mKsInterstitialAd.showInterstitialAd(activity,config);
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

    private void destroyAd() {
        if (mKsInterstitialAd != null) {
            mKsInterstitialAd = null;
        }
    }
}
