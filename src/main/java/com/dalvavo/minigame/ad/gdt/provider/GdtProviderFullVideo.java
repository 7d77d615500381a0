/*
 * Loads a Gdt UnifiedInterstitialAD in full-screen mode for one ad code and shows it as soon as it
 * is received, passing each SDK event on to the caller's AdListener and to
 * WoHaYouSdk.upLoadCpAdBigDataLog. One shared instance keeps the current ad in
 * mUnifiedInterstitialAD. Each loadAdAndShow call destroys the previous ad before building the
 * next, and destroyAd can also release it from outside. The anonymous callbacks share adShowTime:
 * it is zeroed for each request, stamped on exposure, and read on click, close and video
 * completion to report whole seconds on screen.
 */
package com.dalvavo.minigame.ad.gdt.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

public class GdtProviderFullVideo {
    private final String TAG = GdtProviderFullVideo.class.getSimpleName();

    /**
     * 广点通插屏广告
     */
    private UnifiedInterstitialAD mUnifiedInterstitialAD;
    /**
     * Epoch milliseconds of the latest exposure, or 0 from the start of a request until
     * onADExposure arrives. Elapsed-time reports subtract it from the current time.
     */
    private long adShowTime = 0;
    private static GdtProviderFullVideo instance;

    /**
     * Lazily creates the one shared instance. The outer null test skips locking once the instance
     * exists, and the inner test under the class lock stops two first callers from each building
     * one.
     */
    public static GdtProviderFullVideo getInstance() {
        if (instance == null) {
            synchronized (GdtProviderFullVideo.class) {
                if (instance == null) {
                    instance = new GdtProviderFullVideo();
                }
            }
        }
        return instance;
    }

    /**
     * 加载并且展示广点通全屏广告
     *
     * @param activity 当前 Activity
     * @param listener 广告回调接口
     *
     * */
    public void loadAdAndShow(Activity activity, AdInfo adInfo, ViewGroup container, AdListener listener) {
        // Only validation, the AD_Call log, replacing the old ad and starting the load happen
        // during this call. Showing the ad and every listener notification happen later, in the
        // SDK callbacks below.
        DebugUtil.d(TAG, "加载广点通全屏广告...");

        // A null or empty adCode stops here with AD_CODE_NULL, before any AD_Call log. adInfo
        // itself must be non-null, or this line throws.
        if (TextUtils.isEmpty(adInfo.adCode)) {
            if (listener != null) {
                listener.onError("Gdt", AdListener.AD_CODE_NULL,
                        "广告位代码不能为空...");
            }
            return;
        }

        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Call, adInfo, "", null, Constant.commListener);

        // Until onADExposure stamps a time, any elapsed value is measured from 0, so it equals the
        // current epoch time in seconds.
        adShowTime = 0;
        // Releases the previous ad first, so the field only ever holds the object built by the
        // latest request.
        destroyAd();

        mUnifiedInterstitialAD = new UnifiedInterstitialAD(activity,  adInfo.adCode, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                DebugUtil.d(TAG, "onADReceive");
                if (listener != null) {
                    listener.onAdLoaded("Gdt");
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success, adInfo, "", null, Constant.commListener);

                // The media listener is attached only once the ad is received, just before it is
                // shown, so video events always refer to this ad. A field that destroyAd or a later
                // request has cleared or replaced gets none.
                if (mUnifiedInterstitialAD != null && mUnifiedInterstitialAD.isValid())
                    mUnifiedInterstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        DebugUtil.d(TAG, "onVideoInit...");

                    }

                    @Override
                    public void onVideoLoading() {
                        DebugUtil.d(TAG, "onVideoLoading...");

                    }

                    @Override
                    public void onVideoReady(long l) {
                        DebugUtil.d(TAG, "onVideoReady...");

                    }

                    @Override
                    public void onVideoStart() {
                        DebugUtil.d(TAG, "onVideoStart...");

                    }

                    @Override
                    public void onVideoPause() {
                        DebugUtil.d(TAG, "onVideoPause...");

                    }

                    @Override
                    public void onVideoComplete() {
                        DebugUtil.d(TAG, "onVideoComplete...");
                        if (listener != null) {
                            listener.onVideoComplete("Gdt");
                        }
                        // Elapsed seconds use integer division. Exposure at 10000 ms and
                        // completion at 25500 ms give 15500 / 1000 = 15, sent as the string "15".
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_End, adInfo, (System.currentTimeMillis()-adShowTime)/1000+"", null, Constant.commListener);
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        DebugUtil.d(TAG, "onVideoError...");
                        if (listener != null) {
                            // A playback failure is reported under the fixed code
                            // AD_VIDEO_PLAY_ERROR with the SDK's message, and is logged as
                            // AD_Load_Error, the same as a failed load.
                            listener.onError("Gdt", AdListener.AD_VIDEO_PLAY_ERROR,
                                    error.getErrorMsg());
                        }
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
                    }

                    @Override
                    public void onVideoPageOpen() {
                        DebugUtil.d(TAG, "onVideoPageOpen...");
                    }

                    @Override
                    public void onVideoPageClose() {
                        DebugUtil.d(TAG, "onVideoPageClose...");
                    }
                });

                // Validity is checked again before showing. If the field was cleared or the ad is
                // no longer valid, the caller gets AD_NO_PRE_LOAD after it has already received
                // onAdLoaded.
                if (mUnifiedInterstitialAD != null && mUnifiedInterstitialAD.isValid()) {
                    mUnifiedInterstitialAD.showFullScreenAD(activity);
                }else{
                    if (listener != null) {
                        listener.onError("Gdt", AdListener.AD_NO_PRE_LOAD,
                                "请先加载广告...");
                    }
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError error) {
                DebugUtil.d(TAG, "onNoAD " + error.getErrorCode() + " , " + error.getErrorMsg());

                if (listener != null) {
                    // The SDK's own error code and message are passed through unchanged, unlike
                    // the fixed codes used on the other failure paths.
                    listener.onError("Gdt", error.getErrorCode(),
                            error.getErrorMsg());
                }

                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);

            }

            @Override
            public void onADOpened() {
                DebugUtil.d(TAG, "onADOpened");
            }

            @Override
            public void onADExposure() {
                DebugUtil.d(TAG, "onADExposure");

                // Starts the clock for the click, close and completion durations. A later exposure
                // on the same ad would restart it.
                adShowTime = System.currentTimeMillis();

                if (listener != null) {
                    listener.onAdShow("Gdt");
                }

                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Show, adInfo, "", null, Constant.commListener);

            }

            @Override
            public void onADClicked() {
                DebugUtil.d(TAG, "onADClicked");

                if (listener != null) {
                    listener.onAdClicked("Gdt");
                }

                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Click, adInfo, (System.currentTimeMillis()-adShowTime)/1000+"", null, Constant.commListener);

            }

            @Override
            public void onADLeftApplication() {
                DebugUtil.d(TAG, "onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                DebugUtil.d(TAG, "onADClosed");

                if (listener != null) {
                    listener.onAdClose("Gdt");
                }

                // Close reports the seconds since exposure in the same way as click and video
                // completion.
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Close, adInfo, (System.currentTimeMillis()-adShowTime)/1000+"", null, Constant.commListener);
            }
        });
        // Video options come from GdtProvider.Native, with autoplay always muted. They are set on
        // the new object before loadFullScreenAD starts the request.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(GdtProvider.Native.autoPlayPolicy)
                .build();

        mUnifiedInterstitialAD.setVideoOption(videoOption);
        mUnifiedInterstitialAD.setMaxVideoDuration(GdtProvider.Native.maxVideoDuration);
        mUnifiedInterstitialAD.setVideoPlayPolicy(GdtProvider.Native.videoPlayPolicy);
        mUnifiedInterstitialAD.loadFullScreenAD();
    }

    /**
     * 销毁广告
     */
    public void destroyAd() {
        // Does nothing when no ad is held. Afterwards the validity checks in onADReceive see null
        // and report AD_NO_PRE_LOAD.
        if (mUnifiedInterstitialAD != null) {
            DebugUtil.d(TAG, "destroyAD");
            mUnifiedInterstitialAD.destroy();
            mUnifiedInterstitialAD = null;
        }
    }
}
