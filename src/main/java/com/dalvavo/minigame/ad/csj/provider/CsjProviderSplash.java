/*
 * Requests a splash ad through the com.bytedance openadsdk classes, places it in a view container
 * and passes every SDK event to the caller's AdListener. Each event is also uploaded through
 * WoHaYouSdk.upLoadCpAdBigDataLog. loadAdAndShow runs on one shared instance. It checks the ad
 * code, finds or creates a container, builds an AdSlot and calls loadSplashAd, and the result
 * arrives later in SplashAdListener. On success it attaches an interaction listener and then adds
 * the splash view. The adShowTime field links the show event to the click, skip and end reports
 * that follow it.
 */
package com.dalvavo.minigame.ad.csj.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.R;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.ad.csj.AdTogetherCsj;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

public class CsjProviderSplash {
    private final String TAG = CsjProviderSplash.class.getSimpleName();
    private static CsjProviderSplash instance;
    /**
     * Creates the shared instance lazily; the second null check inside the class lock stops two
     * threads that both saw null from each building an instance.
     */
    public static CsjProviderSplash getInstance(){
        if (instance==null){
            synchronized (CsjProviderSplash.class){
                if (instance==null){
                    instance = new CsjProviderSplash();
                }
            }
        }
        return instance;
    }

    /**
     * Millisecond timestamp of the latest onAdShow; click, skip and end reports compute (now -
     * adShowTime)/1000 in whole seconds, so 4,700 ms after showing logs "4".
     */
    private long adShowTime = 0;
    /**
     * 加载穿山甲的开屏广告并展示
     * @param activity
     * @param adInfo
     * @param adContainer
     * @param listener
     */
    public void loadAdAndShow(Activity activity , AdInfo adInfo , ViewGroup adContainer, AdListener listener){
        DebugUtil.d(TAG, "加载穿山甲开屏广告...");
        // An empty or null ad code reports AD_CODE_NULL and returns before any container lookup or
        // log upload.
        if (TextUtils.isEmpty(adInfo.adCode)){
            if (listener!=null){
                listener.onError("Csj",AdListener.AD_CODE_NULL,"广告位代码不能为空...");
            }
            return;
        }

        ViewGroup container = adContainer;
        // With no container given, reuses the view tagged wo_ha_you_splash_lay after clearing it,
        // or else adds a full-screen FrameLayout with that id over the activity content, so later
        // calls find and reuse it.
        if (container==null){
            if (activity.findViewById(R.id.wo_ha_you_splash_lay)!=null){
                container = activity.findViewById(R.id.wo_ha_you_splash_lay);
                container.removeAllViews();
            }
            else{
                container = new FrameLayout(activity);
                container.setId(R.id.wo_ha_you_splash_lay);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.TOP;
                container.setLayoutParams(params);
                activity.addContentView(container,params);
            }
        }
        // A final copy is needed because the anonymous listeners below capture it.
        final ViewGroup finalContainer = container;

        //上传大数据日志
        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Call,adInfo,"",null,Constant.commListener);

        //创建TTAdNative对象，用于调用广告请求接口
        if (finalContainer!=null){
            // Reset before each request so an earlier ad's show time is not carried into this ad's
            // reports.
            adShowTime = 0;
            TTAdNative mTTAdNative = AdTogetherCsj.createAdNative(activity);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adInfo.adCode)
                    .setImageAcceptedSize(CsjProvider.Splash.imageAcceptedSizeWidth, CsjProvider.Splash.imageAcceptedSizeHeight)
                    .build();
            // Asynchronous; CsjProvider.Splash.maxFetchDelay is passed as the SDK's fetch time
            // limit, and onTimeout fires when it runs out.
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int i, String s) {
                    //开屏广告加载失败回调
                    DebugUtil.d(TAG, "onError ...");
                    if (listener!=null){
                        listener.onError("Csj", i, s);
                    }
                    // Errors and timeouts both log AD_Load_Error; only the listener can tell them
                    // apart (SDK code versus AD_TIME_OUT).
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error,adInfo,"",null, Constant.commListener);
                }

                @Override
                public void onTimeout() {
                    //开屏广告加载超时回调
                    DebugUtil.d(TAG, "onTimeout ...");
                    if (listener!=null){
                        listener.onError("Csj",AdListener.AD_TIME_OUT,"请求超时了...");
                    }
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error,adInfo,"",null, Constant.commListener);
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                    //开屏广告成功后回调
                    if (ttSplashAd==null){
                        // A null ad reports AD_EMPTY but, unlike onError, uploads no load-error
                        // log.
                        if (listener!=null){
                            listener.onError("Csj",AdListener.AD_EMPTY,"广告数据为空...");
                        }
                        return;
                    }
                    // onAdLoaded fires before the splash view is checked, so a caller can receive
                    // onAdLoaded followed by onError(AD_EMPTY).
                    if (listener!=null){
                        listener.onAdLoaded("Csj");
                    }
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success,adInfo,"",null,Constant.commListener);
                    //设置SplashView的交互监听器
                    ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            DebugUtil.d(TAG, "onAdClicked ...");
                            if (listener!=null){
                                listener.onAdClicked("Csj");
                            }
                            WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Click,adInfo,""+(System.currentTimeMillis()-adShowTime)/1000,null, Constant.commListener);
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            DebugUtil.d(TAG, "onAdShow ...");
                            adShowTime = System.currentTimeMillis();
                            if (listener!=null){
                                listener.onAdShow("Csj");
                            }
                            WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Show,adInfo,"",null,Constant.commListener);
                        }

                        @Override
                        public void onAdSkip() {
                            DebugUtil.d(TAG, "onAdSkip ...");
                            if (listener!=null){
                                listener.onAdSkip("Csj");
                            }
                            WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Skip,adInfo,""+(System.currentTimeMillis()-adShowTime)/1000,null,Constant.commListener);
                        }

                        @Override
                        public void onAdTimeOver() {
                            DebugUtil.d(TAG, "onAdTimeOver ...");
                            if (listener!=null){
                                listener.onAdTimeOver("Csj");
                            }
                            WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_End,adInfo,""+(System.currentTimeMillis()-adShowTime)/1000,null,Constant.commListener);
                        }
                    });
                    View splashView = ttSplashAd.getSplashView();
                    if (splashView==null){
                        if (listener!=null){
                            listener.onError("Csj",AdListener.AD_EMPTY,"广告数据为空...");
                        }
                        return;
                    }
                    // If the activity is finishing, the view is not attached and no listener
                    // callback is made.
                    if (finalContainer==null || activity.isFinishing()){
                        return;
                    }
                    DebugUtil.d(TAG, "GET SPLASH AD SUCCESS ...");
                    // Clears any earlier content so that the container holds only this splash
                    // view.
                    finalContainer.removeAllViews();
                    finalContainer.addView(splashView);
                }
            },CsjProvider.Splash.maxFetchDelay);
        }else{
            if (listener!=null){
                listener.onError("Csj",AdListener.AD_CONTAINER_NULL,"广告容器不能为空...");
            }
        }
    }
}
