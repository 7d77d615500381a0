/*
 * Loads an interstitial for the request's ad code and shows it the moment it is ready, so one call
 * covers both steps; adContainer is never used. A single static InterstitialAd is destroyed and
 * replaced on each call. The listener is attached before loadAd, so every result arrives through
 * its callbacks. Each callback goes to the AdListener and is reported through
 * WoHaYouSdk.upLoadCpAdBigDataLog; click and close reports carry whole seconds since the show.
 */
package com.dalvavo.minigame.ad.bqt.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

public class BqtProviderInter {
    private static final String TAG = "BqtProviderInter";
    private static BqtProviderInter instance;
    /**
     * Static, shared by all calls; it holds only the most recent request's ad.
     */
    private static InterstitialAd interAD;
    private long adShowTime = 0;

    public static BqtProviderInter getInstance() {
        if (instance == null) {
            synchronized (BqtProviderInter.class) {
                if (instance == null) {
                    instance = new BqtProviderInter();
                }
            }
        }
        return instance;
    }

    /**
     * 加载百青藤插屏广告
     */
    public void loadAdAndShow(Activity activity, AdInfo adInfo, ViewGroup adContainer, AdListener listener) {
        DebugUtil.d(TAG, "加载百青藤插屏广告...");
        // A null or empty ad code ends the call with AD_CODE_NULL before any report or SDK call.
        if (TextUtils.isEmpty(adInfo.adCode)) {
            if (listener != null) {
                listener.onError("Bqt", AdListener.AD_CODE_NULL, "广告位代码不能为空...");
            }
            return;
        }

        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Call, adInfo, "", null, Constant.commListener);

        adShowTime = 0;
        // The previous interstitial is destroyed before a new one replaces the static reference.
        destroyAd();

        interAD = new InterstitialAd(activity, adInfo.adCode);
        interAD.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                DebugUtil.d(TAG, "onAdReady ... ");
                if (listener != null) {
                    listener.onAdLoaded("Bqt");
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success, adInfo, "", null, Constant.commListener);
                // 加载完成后直接显示插屏广告
                interAD.showAd(activity);
                // Taken right after showAd returns; it is the base for the click and close elapsed
                // times.
                adShowTime = System.currentTimeMillis();

                if (listener != null) {
                    listener.onAdShow("Bqt");
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Show, adInfo, "", null, Constant.commListener);
            }

            @Override
            public void onAdPresent() {
                DebugUtil.d(TAG, "onAdPresent ... ");
            }

            @Override
            public void onAdClick(InterstitialAd ad) {
                if (listener != null) {
                    listener.onAdClicked("Bqt");
                }
                // Sends whole seconds since the show: shown at 5,000 ms and clicked at 8,999 ms
                // reports "3".
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Click, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000, null, Constant.commListener);
            }

            @Override
            public void onAdDismissed() {
                if (listener != null) {
                    listener.onAdClose("Bqt");
                }
                // Dismissal is reported to the game as onAdClose and logged as AD_Close with the
                // elapsed seconds.
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Close, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000, null, Constant.commListener);
            }

            @Override
            public void onAdFailed(String reason) {
                DebugUtil.d(TAG, "onAdFailed " + reason);
                if (listener != null) {
                    listener.onError("Bqt", AdListener.AD_ONLY_ERROR_MSG, reason);
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
            }
        });
        // Starts the request; success or failure comes back only through the listener set above.
        interAD.loadAd();
    }

    private void destroyAd() {
        if (interAD != null) {
            interAD.destroy();
            interAD = null;
        }
    }
}
