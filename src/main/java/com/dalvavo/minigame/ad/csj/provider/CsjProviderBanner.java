/*
 * Loads a Csj express banner and shows it in a container: the caller's, an existing view with id
 * wo_ha_you_banner_lay, or a new bottom-aligned FrameLayout added to the activity. Each call
 * destroys the previously held ad, requests a new one with CsjProvider.Banner settings, and on
 * load sets the carousel interval, attaches the interaction and dislike callbacks, then renders.
 * Each event is forwarded to AdListener and logged through WoHaYouSdk.upLoadCpAdBigDataLog. As a
 * singleton, mTTAd and adShowTime are shared by every call.
 */
package com.dalvavo.minigame.ad.csj.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.R;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.ad.csj.AdTogetherCsj;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

import java.util.List;

/**
 * 穿山甲广告
 **/
public class CsjProviderBanner {

    private final String TAG = CsjProviderBanner.class.getSimpleName();

    private static CsjProviderBanner instance;

    /**
     * Set to the current time in onAdShow. Click and close logs send (now - adShowTime) / 1000;
     * for example, shown at 10000 ms and clicked at 25500 ms gives 15.
     */
    private long adShowTime = 0;

    /**
     * The one banner ad this singleton keeps, replaced on each load and destroyed before the next
     * request.
     */
    private TTNativeExpressAd mTTAd;

    /**
     * Lazily creates the shared instance. The re-check inside the lock stops two threads that both
     * saw null from each creating one.
     */
    public static CsjProviderBanner getInstance() {

        if (instance == null) {
            synchronized (CsjProviderBanner.class) {
                if (instance == null) {
                    instance = new CsjProviderBanner();
                }
            }
        }
        return instance;
    }

    public void loadAdAndShow(final Activity activity, final AdInfo adInfo, ViewGroup container,
                              final AdListener iAdListener) {
        DebugUtil.d(TAG, "加载穿山甲Banner广告...");

        // A null or empty adCode ends the call before any view is touched or any log is uploaded.
        if (TextUtils.isEmpty(adInfo.adCode)) {
            if (iAdListener != null) {
                iAdListener.onError("Csj", AdListener.AD_CODE_NULL, "广告位代码不能为空...");
            }
            return;
        }

        ViewGroup bannerContainer = container;
        if (bannerContainer == null) {
            // Reusing the id-tagged layout keeps repeated calls without a container from stacking
            // banner views. Old content is cleared first.
            if (activity.findViewById(R.id.wo_ha_you_banner_lay) != null) {
                bannerContainer = activity.findViewById(R.id.wo_ha_you_banner_lay);
                bannerContainer.removeAllViews();
            } else {
                // The new layout gets the same id, so the next call without a container finds it
                // and reuses it.
                bannerContainer = new FrameLayout(activity);
                bannerContainer.setId(R.id.wo_ha_you_banner_lay);
                FrameLayout.LayoutParams mFrameParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mFrameParams.gravity = Gravity.BOTTOM;
                bannerContainer.setLayoutParams(mFrameParams);
                activity.addContentView(bannerContainer, mFrameParams);
            }
        }

        ViewGroup finalContainer = bannerContainer;
        // The call event is logged before the request, whatever its outcome.
        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Call, adInfo, "", null, Constant.commListener);

        //创建广告请求参数AdSlot
        if (finalContainer != null) {
            // Resetting here means a click on the new ad never measures time from an earlier ad's
            // show.
            adShowTime = 0;
            destroyAd();
            AdSlot adSlot = new AdSlot.Builder().setCodeId(adInfo.adCode)
                    .setSupportDeepLink(CsjProvider.Banner.supportDeepLink) //是否支持Deeplink
                    .setAdCount(CsjProvider.Banner.count) //请求广告数量
                    .setExpressViewAcceptedSize(CsjProvider.Banner.expressViewAcceptedSizeWidth, CsjProvider.Banner.expressViewAcceptedSizeHeight) //期望的模板广告view的大小，单位dp
                    .build();
            //请求广告，对请求回调的广告作渲染处理
            TTAdNative mTTAdNative = AdTogetherCsj.createAdNative(activity);
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String s) {
                    // SDK load failures forward the SDK's own code and message, and are also
                    // logged as a load error.
                    DebugUtil.d(TAG, code + "loadBanner onError " + s);
                    if (iAdListener != null) {
                        iAdListener.onError("Csj", code, s);
                    }
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // An empty or null list reports AD_EMPTY, but unlike onError it uploads no
                    // load-error log.
                    if (list == null || list.size() <= 0) {
                        if (iAdListener != null) {
                            iAdListener.onError("Csj", AdListener.AD_EMPTY, "广告数据为空...");
                        }
                        return;
                    }
                    // Only the first ad is kept. With the default count of 1 that is the whole
                    // list.
                    mTTAd = list.get(0);
                    if (mTTAd != null && CsjProvider.Banner.isInterval) {
                        mTTAd.setSlideIntervalTime(CsjProvider.Banner.slideIntervalTime);
                    }
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success, adInfo, "", null, Constant.commListener);
                    DebugUtil.d(TAG, "loadBanner onNativeExpressAdLoad " + list.size());
                    // Callbacks are attached before render() so the render result reaches them.
                    mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdDismiss() {
                            DebugUtil.d(TAG, "loadBanner onAdDismiss");
                        }

                        @Override
                        public void onAdClicked(View view, int i) {
                            DebugUtil.d(TAG, "loadBanner onAdClicked");
                            if (iAdListener != null) {
                                iAdListener.onAdClicked("Csj");
                            }
                            // The elapsed seconds come from adShowTime, which onAdShow sets on
                            // this same singleton.
                            WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Click, adInfo, String.valueOf((System.currentTimeMillis() - adShowTime) / 1000), null, Constant.commListener);
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            DebugUtil.d(TAG, "loadBanner onAdShow");
                            adShowTime = System.currentTimeMillis();
                            if (iAdListener != null) {
                                iAdListener.onAdShow("Csj");
                            }
                            WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Show, adInfo, "", null, Constant.commListener);
                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            DebugUtil.d(TAG, "loadBanner onRenderFail");
                            if (iAdListener != null) {
                                iAdListener.onError("Csj", i, s);
                            }
                            WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);

                        }

                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            DebugUtil.d(TAG, "loadBanner onRenderSuccess");
                            // Visibility is restored because a dislike selection sets the
                            // container to GONE. Clearing it first leaves exactly one banner view.
                            finalContainer.setVisibility(View.VISIBLE);
                            finalContainer.removeAllViews();
                            finalContainer.addView(view);
                            if (iAdListener != null) {
                                // onAdLoaded fires only after a successful render, not when the ad
                                // data arrives.
                                iAdListener.onAdLoaded("Csj");
                            }
                        }
                    });
                    //设置dislike弹窗
                    mTTAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {
                            DebugUtil.d(TAG, "loadBanner onShow");
                        }

                        @Override
                        public void onSelected(int i, String s, boolean b) {
                            DebugUtil.d(TAG, "loadBanner onSelected");
                            // A dislike choice removes the banner, hides the container and is
                            // reported to the listener as a close.
                            finalContainer.removeAllViews();
                            finalContainer.setVisibility(View.GONE);
                            if (iAdListener != null) {
                                iAdListener.onAdClose("Csj");
                            }
                            WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Close, adInfo, String.valueOf((System.currentTimeMillis() - adShowTime) / 1000), null, Constant.commListener);

                        }

                        @Override
                        public void onCancel() {
                            DebugUtil.d(TAG, "loadBanner onCancel");
                        }
                    });
                    // Rendering leads to either onRenderSuccess or onRenderFail above.
                    mTTAd.render();
                }
            });

        } else {
            if (iAdListener != null) {
                iAdListener.onError("Csj", AdListener.AD_CONTAINER_NULL, "广告容器不能为空...");
            }
        }
    }

    /**
     * The reference is cleared after destroy, so a second call does nothing.
     */
    private void destroyAd() {
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
    }
}
