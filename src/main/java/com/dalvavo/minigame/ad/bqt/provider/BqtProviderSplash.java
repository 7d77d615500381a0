/*
 * Requests a splash ad for the request's ad code and shows it in a container. The container is the
 * caller's, or else one found on the activity by a fixed view id, or else a new full-screen one.
 * The SplashAd constructor receives the container, the listener, the ad code, a true flag and
 * BqtProvider.Splash.maxFetchDelay. The code makes no separate load or show call. Callbacks are
 * forwarded to the AdListener and reported through WoHaYouSdk.upLoadCpAdBigDataLog; dismissal
 * counts as the end of the ad, not as a close.
 */
package com.dalvavo.minigame.ad.bqt.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.R;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

public class BqtProviderSplash {
    private static final String TAG = "BqtProviderSplash";
    private static BqtProviderSplash instance;
    /**
     * Static; overwritten by each call without the earlier ad being destroyed first.
     */
    private static SplashAd splashAD;
    private long adShowTime = 0;

    public static BqtProviderSplash getInstance() {
        if (instance == null) {
            synchronized (BqtProviderSplash.class) {
                if (instance == null) {
                    instance = new BqtProviderSplash();
                }
            }
        }
        return instance;
    }

    /**
     * 加载百青藤开屏广告
     */
    public void loadAdAndShow(Activity activity, AdInfo adInfo, ViewGroup adContainer, AdListener listener) {
        // A null or empty ad code ends the call with AD_CODE_NULL before the container is touched
        // or anything is reported.
        if (TextUtils.isEmpty(adInfo.adCode)) {
            if (listener != null) {
                listener.onError("Bqt", AdListener.AD_CODE_NULL, "广告位代码不能为空...");
            }
            return;
        }

        ViewGroup splashContainer = adContainer;
        if (splashContainer == null) {
            //取界面上已有的开屏容器，没有则新建一个铺满界面
            if (activity.findViewById(R.id.wo_ha_you_splash_lay) != null) {
                splashContainer = activity.findViewById(R.id.wo_ha_you_splash_lay);
                splashContainer.removeAllViews();
            }else{
                // Both dimensions MATCH_PARENT with top gravity, so the new container covers the
                // whole content area; the id lets the lookup above find it next time.
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.TOP;
                splashContainer = new FrameLayout(activity);
                splashContainer.setId(R.id.wo_ha_you_splash_lay);
                splashContainer.setLayoutParams(layoutParams);
                activity.addContentView(splashContainer, layoutParams);
            }
        }

        // AD_Call is reported once the ad code is known to be present.
        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Call, adInfo, "", null, Constant.commListener);
        if (splashContainer == null) {
            if (listener != null) {
                listener.onError("Bqt", AdListener.AD_CONTAINER_NULL, "广告容器不能为空...");
            }
            return;
        }
        // Reset so a new request does not measure from an earlier show.
        adShowTime = 0;

        DebugUtil.d(TAG, "加载百青藤开屏广告...");
        // The fetch limit comes from BqtProvider.Splash.maxFetchDelay, 4000 ms unless changed.
        splashAD = new SplashAd(activity, splashContainer, new SplashAdListener() {
            @Override
            public void onAdPresent() {
                // Start time for the click and end reports, which send whole seconds since this
                // moment.
                adShowTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onAdShow("Bqt");
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Show, adInfo, "", null, Constant.commListener);
            }

            @Override
            public void onAdDismissed() {
                if (listener != null) {
                    // Dismissal is forwarded as onAdTimeOver and logged as AD_End, unlike the
                    // other formats, which send onAdClose and AD_Close.
                    listener.onAdTimeOver("Bqt");
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_End, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000, null, Constant.commListener);
            }

            @Override
            public void onADLoaded() {
                if (listener != null) {
                    listener.onAdLoaded("Bqt");
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success, adInfo, "", null, Constant.commListener);
            }

            @Override
            public void onAdFailed(String reason) {
                if (listener != null) {
                    listener.onError("Bqt", AdListener.AD_ONLY_ERROR_MSG, reason);
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClicked("Bqt");
                }
                // Clicked 2,500 ms after presentation reports "2", since the division by 1000
                // truncates.
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Click, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000, null, Constant.commListener);
            }
        }, adInfo.adCode, true, BqtProvider.Splash.maxFetchDelay);

    }
}
