/*
 * Loads one template-rendered feed ad for a slot code and places its view in a container,
 * reporting each stage to the caller's AdListener and to the analytics log. One shared instance
 * holds the current ad and the time it was shown. Each call that has a slot code destroys the
 * previous ad and resets that time before it sends a new request. The rest runs in asynchronous
 * callbacks: the load callback takes the first ad, attaches interaction and dislike handlers and
 * calls render. Only a successful render puts the ad's view on screen.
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

public class CsjProviderInfoFlow {
    private final String TAG = CsjProviderInfoFlow.class.getSimpleName();
    private static CsjProviderInfoFlow instance = null;
    /**
     * The ad from the latest successful load; it is destroyed at the start of the next call that
     * has a slot code.
     */
    private TTNativeExpressAd mTTAd;

    /**
     * Milliseconds of the latest onAdShow, set back to 0 on each call. Click and close logs send
     * the whole seconds since then, for example a show at 20,000 ms and a close at 27,900 ms gives
     * "7".
     */
    private long adShowTime = 0L;


    /**
     * Creates the single instance lazily, checking again inside the class lock so that threads
     * racing past the first check do not each build one.
     */
    public static CsjProviderInfoFlow getInstance() {
        if (instance == null) {
            synchronized (CsjProviderInfoFlow.class) {
                if (instance == null) {
                    instance = new CsjProviderInfoFlow();
                }
            }
        }
        return instance;
    }

    public void loadAdAndShow(final Activity activity, final AdInfo adInfo, ViewGroup adParent, final AdListener listener) {
        DebugUtil.d(TAG, "加载穿山甲信息流广告...");
        // A null or empty slot code is reported as AD_CODE_NULL and returns before anything is
        // logged or destroyed, so the previous ad stays in place.
        if (TextUtils.isEmpty(adInfo.adCode)) {
            if (listener != null) {
                listener.onError("Csj",AdListener.AD_CODE_NULL,"广告位代码不能为空...");
            }
            return;
        }
        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Call, adInfo, "", null, Constant.commListener);
        // Each request starts with no show time and no held ad; the old ad is destroyed before its
        // replacement loads.
        adShowTime = 0L;
        destroyAd();
        ViewGroup container = adParent;
        // With no parent given, the code reuses a view with the banner id and clears its children.
        // Otherwise it adds a full-width, wrap-height FrameLayout pinned to the bottom, and that
        // id lets later calls find it again.
        if (container == null) {
            if (activity.findViewById(R.id.wo_ha_you_banner_lay) != null) {
                container = activity.findViewById(R.id.wo_ha_you_banner_lay);
                container.removeAllViews();
            } else {
                container = new FrameLayout(activity);
                container.setId(R.id.wo_ha_you_banner_lay);
                FrameLayout.LayoutParams mFrameLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                mFrameLp.gravity = Gravity.BOTTOM;
                container.setLayoutParams(mFrameLp);
                activity.addContentView(container, mFrameLp);
            }
        }
        final ViewGroup mBannerContainer = container;
        TTAdNative mTTAdNative = AdTogetherCsj.createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfo.adCode)
                .setSupportDeepLink(CsjProvider.InfoFlow.supportDeepLink)
                .setAdCount(CsjProvider.InfoFlow.count)
                .setExpressViewAcceptedSize(CsjProvider.InfoFlow.expressViewWidth, CsjProvider.InfoFlow.expressViewHeight)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onError("Csj", code, message);
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Success is logged before the list is checked, so an empty result logs success
                // and then reports AD_EMPTY.
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success, adInfo, "", null, Constant.commListener);
                DebugUtil.d(TAG, "ads size = " + (ads == null ? 0 : ads.size()));
                if (ads == null || ads.size() <= 0) {
                    if (listener != null) {
                        listener.onError("Csj", AdListener.AD_EMPTY, "广告数据为空...");
                    }
                    return;
                }
                // Only the first ad is used, even if the slot's count asks for more.
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (listener != null) {
                            listener.onAdClicked("Csj");
                        }
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Click, adInfo, ((System.currentTimeMillis() - adShowTime) / 1000) + "", null, Constant.commListener);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        adShowTime = System.currentTimeMillis();
                        if (listener != null) {
                            listener.onAdShow("Csj");
                        }
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Show, adInfo, "", null, Constant.commListener);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (listener != null) {
                            listener.onError("Csj", code, msg);
                        }
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Visibility is restored because an earlier dislike sets the container to
                        // GONE. Clearing it first keeps a single ad view. onAdLoaded fires here
                        // after render, not when the data arrives.
                        mBannerContainer.setVisibility(View.VISIBLE);
                        mBannerContainer.removeAllViews();
                        mBannerContainer.addView(view);
                        if (listener != null) {
                            listener.onAdLoaded("Csj");
                        }
                    }
                });
                mTTAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        if (listener != null) {
                            listener.onAdClose("Csj");
                        }
                        // Choosing a dislike option hides the ad and reports it as a close, with
                        // the seconds since show; onShow and onCancel do nothing.
                        mBannerContainer.removeAllViews();
                        mBannerContainer.setVisibility(View.GONE);
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Close, adInfo, ((System.currentTimeMillis() - adShowTime) / 1000) + "", null, Constant.commListener);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // Starts template rendering, whose result arrives in onRenderSuccess or
                // onRenderFail; a render failure is logged as a load error.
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
