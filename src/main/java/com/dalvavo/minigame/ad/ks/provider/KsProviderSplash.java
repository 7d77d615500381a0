/*
 * Requests a Kuaishou splash-screen ad, places its view full size into a container, and passes the
 * SDK's load and display events to the caller's AdListener under the tag "Ks". For each of these
 * events it also uploads a matching log through WoHaYouSdk. When the caller passes no container,
 * loadAdAndShow reuses or creates an overlay FrameLayout with the id wo_ha_you_splash_lay on the
 * activity. The container is resolved before the request, and the load callback builds the ad view
 * and attaches it only if the activity is not finishing. The shared instance records the display
 * start time that later events use to compute elapsed seconds.
 */
package com.dalvavo.minigame.ad.ks.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.R;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

/**
 * Singleton that keeps only the display start time between callbacks; the loaded ad object is not
 * stored in a field.
 */
public class KsProviderSplash {
    private static KsProviderSplash instance = null;
    private final String TAG = KsProviderSplash.class.getSimpleName();
    /**
     * Set in onAdShowStart and reset to 0 for each request. End, click and skip events report (now
     * - adShowTime) / 1000, so 3,999 ms after the start gives "3".
     */
    private long adShowTime = 0;

    public static KsProviderSplash getInstance() {
        if (instance == null) {
            synchronized (KsProviderSplash.class) {
                if (instance == null) {
                    instance = new KsProviderSplash();
                }
            }
        }
        return instance;
    }

    /**
     * 加载并展示广告
     */
    public void loadAdAndShow(final Activity activity, final AdInfo adInfo,
                              ViewGroup viewGroup, final AdListener listener) {
        DebugUtil.d(TAG, "加载快手开屏广告...");

        // A null or empty code ends the call with AD_CODE_NULL before any container work, log
        // upload or SDK request.
        if (TextUtils.isEmpty(adInfo.adCode)) {
            if (listener != null) {
                listener.onError("Ks", AdListener.AD_CODE_NULL, "广告位代码不能为空...");
            }
            return;
        }


        // Without a caller container, an existing overlay with the splash id is reused and
        // emptied, so repeated calls do not stack layers. If none exists, a new one is created.
        if (viewGroup == null) {
            if (activity.findViewById(R.id.wo_ha_you_splash_lay) != null) {
                viewGroup = activity.findViewById(R.id.wo_ha_you_splash_lay);
                viewGroup.removeAllViews();
            } else {
                // The new FrameLayout fills the activity and is added on top of its content view,
                // with the splash id set so that the next call finds it.
                viewGroup = new FrameLayout(activity);
                viewGroup.setId(R.id.wo_ha_you_splash_lay);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.TOP;
                viewGroup.setLayoutParams(params);
                activity.addContentView(viewGroup, params);
            }
        }
        // Copied to an effectively final local because the anonymous listener below reads it, and
        // viewGroup may have been reassigned above.
        ViewGroup finalContainer = viewGroup;
        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Call, adInfo, "",null,Constant.commListener);
        adShowTime = 0;
        // Same numeric requirement as in the reward path: a non-numeric code makes Long.parseLong
        // throw out of this method.
        KsScene scene = new KsScene.Builder(Long.parseLong(adInfo.adCode)).build();

        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onError("Ks", errorCode, errorMsg);
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "",null,Constant.commListener);
            }

            @Override
            public void onRequestResult(int adNumber) {
                DebugUtil.d(TAG, "onRequestResult adNumber " + adNumber);
            }


            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                // A null ad ends the callback silently: the listener gets no error and nothing is
                // logged.
                if (ksSplashScreenAd == null) {
                    return;
                }
                if (listener != null) {
                    listener.onAdLoaded("Ks");
                }
                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success, adInfo, "",null,Constant.commListener);
                // getView receives the interaction listener for this ad. The view it returns may
                // be null, which is handled after the listener is set up.
                View view = ksSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdShowError(int code, String msg) {
                        DebugUtil.d(TAG, "onAdShowError ...");

                        if (listener != null) {
                            listener.onError("Ks", code, msg);
                        }
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "",null,Constant.commListener);
                    }

                    @Override
                    public void onAdShowStart() {
                        DebugUtil.d(TAG, "onAdShowStart ...");
                        adShowTime = System.currentTimeMillis();
                        if (listener != null) {
                            listener.onAdShow("Ks");
                        }
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Show, adInfo, "",null,Constant.commListener);
                    }

                    @Override
                    public void onAdShowEnd() {
                        DebugUtil.d(TAG, "onAdShowEnd ...");

                        if (listener != null) {
                            // onAdShowEnd is mapped to onAdTimeOver, while onSkippedAd maps to
                            // onAdSkip, so callers can tell the two endings apart.
                            listener.onAdTimeOver("Ks");
                        }
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_End, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000,null,Constant.commListener);
                    }

                    @Override
                    public void onAdClicked() {
                        DebugUtil.d(TAG, "onAdClicked ...");

                        if (listener != null) {
                            listener.onAdClicked("Ks");
                        }
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Click, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000,null,Constant.commListener);
                    }

                    @Override
                    public void onSkippedAd() {
                        DebugUtil.d(TAG, "onSkippedAd ...");

                        if (listener != null) {
                            listener.onAdSkip("Ks");
                        }
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Skip, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000,null,Constant.commListener);
                    }
                });

                // A null view reports AD_EMPTY even though onAdLoaded and the load-success log
                // were already sent above.
                if (view == null) {
                    if (listener != null) {
                        listener.onError("Ks", AdListener.AD_EMPTY, "广告数据为空...");
                    }
                    return;
                }

                // If the activity is finishing, the view is dropped without any listener callback.
                // Otherwise the container's old children are removed so the ad view fills it
                // alone.
                if (finalContainer != null && !activity.isFinishing()) {
                    DebugUtil.d(TAG, "GET SPLASH AD SUCCESS ...");
                    finalContainer.removeAllViews();
                    view.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    finalContainer.addView(view);
                }
            }
        });

    }

}
