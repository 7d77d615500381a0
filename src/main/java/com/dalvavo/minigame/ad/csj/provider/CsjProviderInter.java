/*
 * Loads one template-rendered interstitial ad for a slot code and shows it over the given activity
 * once rendering succeeds, reporting each stage to the caller's AdListener and to the analytics
 * log. One shared instance holds the current ad and the time it was shown. Each call that has a
 * slot code destroys the previous ad and resets that time first. The load callback stores the
 * first ad, wires its interaction listener and calls render, and the render-success callback then
 * displays it.
 */
package com.dalvavo.minigame.ad.csj.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.ad.csj.AdTogetherCsj;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

import java.util.List;

public class CsjProviderInter {
    private final String TAG = CsjProviderInter.class.getSimpleName();
    private static CsjProviderInter instance = null;
    /**
     * The ad from the latest successful load; it is destroyed at the start of the next call that
     * has a slot code.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Milliseconds of the latest onAdShow, 0 after each reset. Click and close logs send the whole
     * seconds since then, for example 3,400 ms later gives "3".
     */
    private long adShowTime = 0L;

    /**
     * Lazily creates the single instance, checking again under the class lock so that concurrent
     * first calls share one object.
     */
    public static CsjProviderInter getInstance() {
        if (instance == null) {
            synchronized (CsjProviderInter.class) {
                if (instance == null) {
                    instance = new CsjProviderInter();
                }
            }
        }
        return instance;
    }

    public void loadAdAndShow(final Activity activity, final AdInfo adInfo, ViewGroup adParent, final AdListener listener) {
        DebugUtil.d(TAG, "加载穿山甲插屏广告...");
        // A null or empty slot code is reported as AD_CODE_NULL and returns before anything is
        // logged, destroyed or loaded.
        if (TextUtils.isEmpty(adInfo.adCode)) {
            if (listener != null) {
                listener.onError("Csj",AdListener.AD_CODE_NULL,"广告位代码不能为空...");
            }
            return;
        }
        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Call, adInfo, "", null, Constant.commListener);
        adShowTime = 0L;
        // The previous interstitial is released before the new request, so only one is held at a
        // time.
        destroyAd();
        TTAdNative mTTAdNative = AdTogetherCsj.createAdNative(activity);
        // Requests a single ad with the express size from CsjProvider.Inter and an image size
        // fixed at 640 by 320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfo.adCode)
                .setSupportDeepLink(CsjProvider.Inter.supportDeepLink)
                .setAdCount(1)
                .setExpressViewAcceptedSize(CsjProvider.Inter.expressViewAcceptedSizeWidth, CsjProvider.Inter.expressViewAcceptedSizeHeight)//期望个性化模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onError("Csj", code, message);
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Success is logged before the empty check, so an empty list logs success and then
                // reports AD_EMPTY.
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success, adInfo, "", null, Constant.commListener);
                if (ads == null || ads.size() <= 0) {
                    if (listener != null) {
                        listener.onError("Csj", AdListener.AD_EMPTY, "广告数据为空...");
                    }
                    return;
                }
                // The render callback shows this load's ad, even if a later load has replaced
                // mTTAd by then.
                final TTNativeExpressAd ad = ads.get(0);
                mTTAd = ad;
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        if (listener != null) {
                            listener.onAdClose("Csj");
                        }
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Close, adInfo, ((System.currentTimeMillis() - adShowTime) / 1000) + "", null, Constant.commListener);
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        if (listener != null) {
                            listener.onAdClicked("Csj");
                        }
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Click, adInfo, ((System.currentTimeMillis() - adShowTime) / 1000) + "", null, Constant.commListener);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // The time is recorded before the listener is told, so later click and
                        // close logs measure from this show.
                        adShowTime = System.currentTimeMillis();
                        if (listener != null) {
                            listener.onAdShow("Csj");
                        }
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Show, adInfo, "", null, Constant.commListener);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (listener != null) {
                            listener.onError("Csj",code,msg);
                        }
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Asks the SDK to display the interstitial on the activity first, then
                        // reports onAdLoaded, so the listener hears of the load only after display
                        // was requested.
                        ad.showInteractionExpressAd(activity);
                        if (listener != null) {
                            listener.onAdLoaded("Csj");
                        }
                    }
                });

                // Rendering reports back through onRenderSuccess or onRenderFail; a render failure
                // is logged under the load-error event.
                mTTAd.render();
            }
        });
    }
    /**
     * Releases the held ad through the SDK and clears the field; it does nothing when no ad is
     * held.
     */
    private void destroyAd() {
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
    }

}
