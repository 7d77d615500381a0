/*
 * Loads a single full-screen video ad for a numeric placement code and shows it as soon as it
 * arrives. Each playback event goes to the caller's AdListener and is reported through
 * WoHaYouSdk.upLoadCpAdBigDataLog. One shared instance holds the current ad and the time playback
 * started, and every call to loadAdAndShow resets both, so a new request replaces any earlier ad.
 * Orientation comes from KsProvider.FullVideo and controls both the requested material and whether
 * a landscape play config is used.
 */
package com.dalvavo.minigame.ad.ks.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

import java.util.List;

public class KsProviderFullVideo {

    private final String TAG = KsProviderFullVideo.class.getSimpleName();
    private static KsProviderFullVideo instance;
    /**
     * Ad from the most recent successful load; it is replaced on every load and dropped by
     * destroyAd.
     */
    private KsFullScreenVideoAd mKsFullVideoAd;
    /**
     * Milliseconds when playback started; the end, close, skip and click reports send the elapsed
     * whole seconds. For example, a start at 10000 and a close at 25500 give 15500 / 1000 = 15.
     */
    private long adShowTime = 0;

    /**
     * Lazily builds the one shared instance; the second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static KsProviderFullVideo getInstance() {
        if (instance == null) {
            synchronized (KsProviderFullVideo.class) {
                if (instance == null) {
                    instance = new KsProviderFullVideo();
                }
            }
        }
        return instance;
    }

    public void loadAdAndShow(final Activity activity, AdInfo adInfo, ViewGroup container, AdListener listener) {
        DebugUtil.d(TAG, "加载快手全屏广告...");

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
        // Long.parseLong, so a non-numeric code throws NumberFormatException to the caller rather
        // than reaching the listener.
        destroyAd();
        // 快手广告场景信息构建
        KsScene scene  = new KsScene.Builder(Long.parseLong(adInfo.adCode))
                .screenOrientation(KsProvider.FullVideo.orientation) //视频素材的方向，1为竖版视频，2为横版视频
                .build();
        //广告载入区域
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Load failures pass the SDK's own code and message straight to the listener.
                if (listener != null) {
                    listener.onError("Ks", code, msg);
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
            }

            @Override
            public void onRequestResult(int adNumber) {
                // Only logged; the ads themselves arrive in onFullScreenVideoAdLoad.
                DebugUtil.d(TAG, "onRequestResult adNumber " + adNumber);
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adSet) {
                // Only the first ad of the list is kept; a null or empty list reports AD_EMPTY.
                if (adSet != null && adSet.size() > 0) {
                    mKsFullVideoAd = adSet.get(0);
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success, adInfo, "", null, Constant.commListener);
                    KsVideoPlayConfig config = null;
                    // Landscape play is requested only when orientation is 2; for any other value
                    // config stays null and is passed to showFullScreenVideoAd as is.
                    if (2 == KsProvider.FullVideo.orientation) {
                        config = new KsVideoPlayConfig.Builder()
                                .showLandscape(true)
                                .build();
                    }
                    // The ad is shown only while isAdEnable reports it usable; otherwise the
                    // listener gets AD_NO_PRE_LOAD.
                    if (mKsFullVideoAd != null && mKsFullVideoAd.isAdEnable()) {
                        // The interaction listener is attached before showFullScreenVideoAd, so
                        // callbacks from this playback reach it.
                        mKsFullVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onVideoPlayEnd() {
                                if (listener != null) {
                                    listener.onVideoComplete("Ks");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_End, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000, null, Constant.commListener);
                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                if (listener != null) {
                                    // Playback errors reuse onError, with the extra code turned
                                    // into text as the message, and are reported as a load error.
                                    listener.onError("Ks", code, extra + "");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
                            }

                            @Override
                            public void onVideoPlayStart() {
                                // Stamps adShowTime, which the later end, close, skip and click
                                // reports measure from.
                                adShowTime = System.currentTimeMillis();
                                if (listener != null) {
                                    listener.onAdShow("Ks");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Show, adInfo, "", null, Constant.commListener);
                            }

                            @Override
                            public void onPageDismiss() {
                                if (listener != null) {
                                    listener.onAdClose("Ks");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Close, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000, null, Constant.commListener);
                            }

                            @Override
                            public void onSkippedVideo() {
                                if (listener != null) {
                                    listener.onAdSkip("Ks");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Skip, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000, null, Constant.commListener);
                            }

                            @Override
                            public void onAdClicked() {
                                if (listener != null) {
                                    listener.onAdClicked("Ks");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Click, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000, null, Constant.commListener);
                            }
                        });
                        // 展示广告
                        mKsFullVideoAd.showFullScreenVideoAd(activity,config);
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
        if (mKsFullVideoAd != null) {
            mKsFullVideoAd = null;
        }
    }
}
