/*
 * Loads a feed ad for a numeric placement code and places its view in a container. When the caller
 * passes no container, it creates a bottom-anchored banner container on the activity. The shared
 * instance keeps the latest feed ad and the time it was shown, and each call resets both.
 * KsProvider.InfoFlow supplies the number of ads requested and whether video sound is on.
 * Interaction callbacks report show, click and dislike to the AdListener and through
 * WoHaYouSdk.upLoadCpAdBigDataLog, and a dislike empties and hides the container.
 */
package com.dalvavo.minigame.ad.ks.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.R;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

import java.util.List;

public class KsProviderInfoFlow {

    private final String TAG = KsProviderInfoFlow.class.getSimpleName();
    private static KsProviderInfoFlow instance;
    /**
     * Set in onAdShow; click and close reports send the whole seconds elapsed since then.
     */
    private long adShowTime = 0;
    /**
     * Feed ad from the most recent successful load; it is replaced on each load.
     */
    private KsFeedAd mKsFeedAd;

    public static KsProviderInfoFlow getInstance() {
        if (instance == null) {
            synchronized (KsProviderInfoFlow.class) {
                if (instance == null) {
                    instance = new KsProviderInfoFlow();
                }
            }
        }
        return instance;
    }

    public void loadAdAndShow(Activity activity, AdInfo adInfo, ViewGroup container, AdListener listener) {
        DebugUtil.d(TAG, "加载快手信息流广告...");

        // With no placement code the call stops with AD_CODE_NULL, before any report or request.
        if (TextUtils.isEmpty(adInfo.adCode)) {
            if (listener != null) {
                listener.onError("Ks", AdListener.AD_CODE_NULL, "广告位代码不能为空...");
            }
            return;
        }
        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Call, adInfo, "", null, Constant.commListener);
        adShowTime = 0;
        destroyAd();
        // With no container given, an existing view with id wo_ha_you_banner_lay is reused and
        // emptied, so repeated calls do not stack banners. Otherwise a full-width, wrap-height
        // FrameLayout with that id is added at the bottom of the activity's content.
        if (container == null) {
            if (activity.findViewById(R.id.wo_ha_you_banner_lay) != null) {
                container = activity.findViewById(R.id.wo_ha_you_banner_lay);
                container.removeAllViews();
            } else {
                container = new FrameLayout(activity);
                container.setId(R.id.wo_ha_you_banner_lay);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM;
                container.setLayoutParams(params);
                activity.addContentView(container, params);
            }
        }
        // container is reassigned above, so it is not effectively final; this copy lets the
        // callbacks below use it.
        ViewGroup finalContainer = container;
        DebugUtil.d(TAG, "container.getWidth() = " + container.getWidth());
        // A container created in this call has not been laid out yet, so its width and height are
        // 0 here. Up to KsProvider.InfoFlow.count ads are requested, though only the first is
        // used, and a non-numeric code makes Long.parseLong throw to the caller.
        KsScene scene = new KsScene.Builder(Long.parseLong(adInfo.adCode))
                .width(container.getWidth())
                .height(container.getHeight())
                .adNum(KsProvider.InfoFlow.count)
                .build();

        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {

            @Override
            public void onError(int code, String msg) {
                DebugUtil.d(TAG, code + " AD_INTER onError 1 " + msg);
                if (listener != null) {
                    listener.onError("Ks", code, msg);
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> adList) {
                // A null or empty list reports AD_EMPTY.
                if (adList != null && adList.size() > 0) {
                    mKsFeedAd = adList.get(0);
                    // onAdLoaded fires before the view is built, so it is sent even if getFeedView
                    // later returns null.
                    if (listener != null) {
                        listener.onAdLoaded("Ks");
                    }
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success, adInfo, "", null, Constant.commListener);
                    if (mKsFeedAd != null) {
                        // Sound follows KsProvider.InfoFlow.videoSoundEnable as it is at load
                        // time.
                        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                                .videoSoundEnable(KsProvider.InfoFlow.videoSoundEnable)
                                .dataFlowAutoStart(true)
                                .build();
                        mKsFeedAd.setVideoPlayConfig(config);
                        mKsFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                            @Override
                            public void onDislikeClicked() {
                                // A dislike empties and hides the container; the next successful
                                // load makes it visible again.
                                finalContainer.removeAllViews();
                                finalContainer.setVisibility(View.GONE);
                                if (listener != null) {
                                    listener.onAdClose("Ks");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Close, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000, null, Constant.commListener);
                            }

                            @Override
                            public void onAdClicked() {
                                if (listener != null) {
                                    listener.onAdClicked("Ks");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Click, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000, null, Constant.commListener);
                            }

                            @Override
                            public void onAdShow() {
                                // Stamps the show time that later click and close reports measure
                                // from.
                                adShowTime = System.currentTimeMillis();
                                if (listener != null) {
                                    listener.onAdShow("Ks");
                                }
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Show, adInfo, "", null, Constant.commListener);
                            }
                        });
                        View mFeedView = mKsFeedAd.getFeedView(activity);
                        // 防止重复添加view
                        if (mFeedView != null && mFeedView.getParent() == null) {
                            // Visibility is restored because an earlier dislike may have left the
                            // container GONE, and old views are cleared so only this ad shows.
                            finalContainer.setVisibility(View.VISIBLE);
                            finalContainer.removeAllViews();
                            finalContainer.addView(mFeedView);
                        }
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
        if (mKsFeedAd != null) {
            mKsFeedAd = null;
        }
    }
}
