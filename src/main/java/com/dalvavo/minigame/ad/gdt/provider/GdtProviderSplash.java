/*
 * Fetches and shows a splash ad for a slot code inside a container, creating or reusing a
 * full-size overlay on the activity when none is given. SDK callbacks go to an AdListener and are
 * reported through WoHaYouSdk.upLoadCpAdBigDataLog. Click and end durations are whole seconds from
 * the exposure time held in the shared instance. fetchAndShowIn both loads and displays, so there
 * is no separate show step.
 */
package com.dalvavo.minigame.ad.gdt.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.R;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

public class GdtProviderSplash {
    private static GdtProviderSplash instance;
    private final String TAG = GdtProviderSplash.class.getSimpleName();
    /**
     * Milliseconds of the latest exposure, 0 until this call's ad is exposed; click and end
     * reports subtract it from the current time.
     */
    private long adShowTime = 0L;
    private SplashAD splashAD;

    /**
     * Double-checked lazy creation of the one shared instance.
     */
    public static GdtProviderSplash getInstance() {
        if (instance == null) {
            synchronized (GdtProviderSplash.class) {
                if (instance == null) {
                    instance = new GdtProviderSplash();
                }
            }
        }
        return instance;
    }

    /**
     * An empty slot code ends the call with AD_CODE_NULL before any view is created or event
     * reported.
     */
    public void loadAdAndShow(Activity activity, AdInfo adInfo, ViewGroup container, AdListener listener) {
        if (TextUtils.isEmpty(adInfo.adCode)) {
            if (listener != null) {
                listener.onError("Gdt", AdListener.AD_CODE_NULL, "广告位代码不能为空...");
            }
            return;
        }
        // With no container given, it reuses the activity's view with id wo_ha_you_splash_lay
        // after emptying it. If none exists, it adds one that fills the content area. Repeated
        // calls therefore reuse one overlay instead of stacking new ones.
        if (container == null) {
            if (activity.findViewById(R.id.wo_ha_you_splash_lay) != null) {
                container = activity.findViewById(R.id.wo_ha_you_splash_lay);
                container.removeAllViews();
            } else {
                container = new FrameLayout(activity);
                container.setId(R.id.wo_ha_you_splash_lay);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.TOP;
                container.setLayoutParams(layoutParams);
                activity.addContentView(container, layoutParams);
            }
        }
        //事件上报
        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Call, adInfo, "", null, Constant.commListener);
        // Each call resets the exposure time and replaces splashAD with a new ad bound to this
        // call's listener and adInfo.
        if (container != null) {
            adShowTime = 0L;
            DebugUtil.d(TAG, "加载广点通开屏广告...");
            // GdtProvider.Splash.maxFetchDelay is passed as the fetch delay limit for this ad.
            splashAD = new SplashAD(activity, adInfo.adCode, new SplashADListener() {
                @Override
                public void onADDismissed() {
                    //广告倒计时结束或关闭
                    if (listener != null) {
                        // The end report carries whole seconds since exposure: exposed at 2000 ms
                        // and dismissed at 7000 ms gives "5".
                        listener.onAdTimeOver("Gdt");
                    }
                    //事件上报
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_End, adInfo, (System.currentTimeMillis() - adShowTime) / 1000 + "", null, Constant.commListener);
                }

                @Override
                public void onNoAD(AdError adError) {
                    // No ad goes to the listener with the SDK's code and message and is reported
                    // as a load error; the container is left in place.
                    if (listener != null) {
                        listener.onError("Gdt", adError.getErrorCode(), adError.getErrorMsg());
                    }
                    //事件上报
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
                }

                @Override
                public void onADPresent() {
                    //广告展示
                    DebugUtil.d(TAG, "onAdShow ... ");
                }

                @Override
                public void onADClicked() {
                    //广告被点击时回调
                    if (listener != null) {
                        // The click report measures whole seconds from the exposure time, as the
                        // end report does.
                        listener.onAdClicked("Gdt");
                    }
                    //事件上报
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Click, adInfo, (System.currentTimeMillis() - adShowTime) / 1000 + "", null, Constant.commListener);
                }

                @Override
                public void onADTick(long l) {
                    //广告倒计时
                    if (listener != null) {
                        // Passes each countdown value from the SDK to the listener unchanged.
                        listener.onADTick("Gdt", l);
                    }
                }

                @Override
                public void onADExposure() {
                    DebugUtil.d(TAG, "onADExposure ... ");
                    // Sets the exposure moment used by later click and end durations.
                    adShowTime = System.currentTimeMillis();
                    //广告曝光时回调
                    if (listener != null) {
                        listener.onAdShow("Gdt");
                    }
                    //事件上报
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Show, adInfo, "", null, Constant.commListener);
                }

                @Override
                public void onADLoaded(long l) {
                    if (listener != null) {
                        // Only the loaded event reaches the listener; the SDK's long argument is
                        // not passed on.
                        listener.onAdLoaded("Gdt");
                    }
                    //事件上报
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success, adInfo, "", null, Constant.commListener);
                }
            }, GdtProvider.Splash.maxFetchDelay);
            // One call both fetches the ad and shows it in the container.
            splashAD.fetchAndShowIn(container);
        } else {
            if (listener != null) {
                // The listener gets AD_CONTAINER_NULL and no splash ad is built.
                listener.onError("Gdt", AdListener.AD_CONTAINER_NULL, "广告容器不能为空...");
            }
        }
    }
}
