/*
 * Loads a Gdt UnifiedInterstitialAD as a regular interstitial and shows it with show(activity) as
 * soon as onADReceive fires, passing each event on to the caller's AdListener and to
 * WoHaYouSdk.upLoadCpAdBigDataLog. One shared instance holds the current ad, and every request
 * first destroys the previous one. adShowTime is zeroed for each request and stamped on exposure,
 * and it gives the elapsed seconds sent with click and close.
 */
package com.dalvavo.minigame.ad.gdt.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

public class GdtProviderInter {
    private final String TAG = GdtProviderInter.class.getSimpleName();

    /**
     * 广点通插屏广告
     */
    private UnifiedInterstitialAD mUnifiedInterstitialAD;
    private long adShowTime = 0;
    private static GdtProviderInter instance;

    /**
     * Lazily creates the one shared instance, using a double null test around a class lock.
     */
    public static GdtProviderInter getInstance() {
        if (instance == null) {
            synchronized (GdtProviderInter.class) {
                if (instance == null) {
                    instance = new GdtProviderInter();
                }
            }
        }
        return instance;
    }

    /**
     * 加载并且展示广点通插屏广告
     *
     * @param activity   当前 Activity
     * @param container  广告容器
     * @param listener   广告回调接口
     */
    public void loadAdAndShow(Activity activity, AdInfo adInfo, ViewGroup container, AdListener listener) {
        DebugUtil.d(TAG, "加载广点通插屏广告...");

        // A null or empty adCode ends the call with AD_CODE_NULL before anything is logged or
        // loaded.
        if (TextUtils.isEmpty(adInfo.adCode)) {
            if (listener != null) {
                listener.onError("Gdt", AdListener.AD_CODE_NULL,
                        "广告位代码不能为空...");
            }
            return;
        }
        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Call, adInfo, "", null, Constant.commListener);

        // Resetting the time and releasing the old ad before building the new one keeps the field
        // and the timer tied to this request.
        adShowTime = 0;
        destroyAd();
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(activity, adInfo.adCode, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                DebugUtil.d(TAG, "onADReceive");
                if (listener != null) {
                    listener.onAdLoaded("Gdt");
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success, adInfo, "", null, Constant.commListener);

                // Reads the shared field rather than the object this listener was built for, so it
                // sees whatever the latest loadAdAndShow or destroyAd left there. A null or
                // invalid ad gives AD_NO_PRE_LOAD after onAdLoaded.
                if (mUnifiedInterstitialAD != null && mUnifiedInterstitialAD.isValid()) {
                    mUnifiedInterstitialAD.show(activity);
                } else {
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
                    // The SDK's own code and message are forwarded unchanged.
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

                // Whole seconds since exposure: exposure at 3000 ms and a click at 4999 ms give
                // 1999 / 1000 = 1, sent as "1".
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

                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Close, adInfo, (System.currentTimeMillis()-adShowTime)/1000+"", null, Constant.commListener);
            }

        });

        // Starts the request. Unlike GdtProviderFullVideo, no video options are set before
        // loading.
        mUnifiedInterstitialAD.loadAD();
    }


    /**
     * 销毁广告
     */
    public void destroyAd() {
        // Does nothing when no ad is held. Otherwise it calls destroy and clears the field, so a
        // second call does nothing.
        if (mUnifiedInterstitialAD != null) {
            DebugUtil.d(TAG, "destroyAD");
            mUnifiedInterstitialAD.destroy();
            mUnifiedInterstitialAD = null;
        }
    }
}
