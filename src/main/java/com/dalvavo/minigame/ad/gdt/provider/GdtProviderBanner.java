/*
 * Shows a Gdt banner through UnifiedBannerView at the bottom of a container and passes each SDK
 * event to the caller's AdListener. Each event is also logged with upLoadCpAdBigDataLog. The
 * shared singleton keeps one current banner in mUnifiedBannerAd. Each load calls destroyAd to
 * clear the container and destroy the previous banner before it creates a new one, and a close
 * event destroys the banner too. adShowTime is set on exposure and turned into elapsed seconds for
 * the click and close reports.
 */
package com.dalvavo.minigame.ad.gdt.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.R;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

public class GdtProviderBanner {
    private final String TAG = GdtProviderBanner.class.getSimpleName();
    private static GdtProviderBanner instance;
    /**
     * The one banner this instance currently owns; destroyAd releases it and sets it to null.
     */
    private UnifiedBannerView mUnifiedBannerAd;
    public static GdtProviderBanner getInstance(){
        if (instance==null){
            synchronized (GdtProviderBanner.class){
                if (instance==null){
                    instance = new GdtProviderBanner();
                }
            }
        }
        return instance;
    }
    private long adShowTime = 0;
    /**
     * 加载广点通的Banner广告并展示
     * @param activity
     * @param adInfo
     * @param adContainer
     * @param listener
     */
    public void loadAdAndShow(Activity activity , AdInfo adInfo , ViewGroup adContainer, AdListener listener){
        DebugUtil.d(TAG, "加载广点通Banner广告...");
        if (TextUtils.isEmpty(adInfo.adCode)){
            if (listener!=null){
                listener.onError("Gdt",AdListener.AD_CODE_NULL,"广告位代码不能为空...");
            }
            return;
        }
        // With no container given, reuses the view tagged wo_ha_you_banner_lay after clearing it,
        // or else adds a full-width FrameLayout sized to its content and pinned to the bottom of
        // the activity.
        ViewGroup container = adContainer;
        if (container==null){
            if (activity.findViewById(R.id.wo_ha_you_banner_lay)!=null){
                container = activity.findViewById(R.id.wo_ha_you_banner_lay);
                container.removeAllViews();
            }
            else{
                container = new FrameLayout(activity);
                container.setId(R.id.wo_ha_you_banner_lay);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM;
                container.setLayoutParams(params);
                activity.addContentView(container,params);
            }
        }
        //上传大数据日志
        WoHaYouSdk.upLoadCpAdBigDataLog(activity,Constant.AD_Call,adInfo,"",null,Constant.commListener);
        if (container!=null){
            adShowTime = 0;
            // Destroying the previous banner first stops repeated calls from stacking banners in
            // the container.
            destroyAd(container);
            //step1:创建UnifiedBannerView
            final ViewGroup finalContainer = container;
            // Callbacks arrive asynchronously after loadAD; they capture finalContainer so that a
            // close can clear the same container.
            mUnifiedBannerAd = new UnifiedBannerView(activity, adInfo.adCode, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    DebugUtil.d(TAG, "onNoAD: " + adError.getErrorCode() + " , " + adError.getErrorMsg());
                    if (listener!=null){
                        listener.onError("Gdt",adError.getErrorCode(),adError.getErrorMsg());
                    }
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error,adInfo,"",null,Constant.commListener);
                }

                @Override
                public void onADReceive() {
                    if (listener!=null){
                        listener.onAdLoaded("Gdt");
                    }
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success,adInfo,"",null,Constant.commListener);
                }

                @Override
                public void onADExposure() {
                    // The exposure time is recorded here, so a click 12,300 ms later logs "12".
                    adShowTime = System.currentTimeMillis();
                    if (listener!=null){
                        listener.onAdShow("Gdt");
                    }
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity,Constant.AD_Show,adInfo,"",null,Constant.commListener);
                }

                @Override
                public void onADClosed() {
                    // On close, the container is emptied and the banner destroyed before the
                    // listener is told.
                    destroyAd(finalContainer);
                    if (listener!=null){
                        listener.onAdClose("Gdt");
                    }
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Close,adInfo,""+(System.currentTimeMillis()-adShowTime)/1000,null,Constant.commListener);
                }

                @Override
                public void onADClicked() {
                    if (listener!=null){
                        listener.onAdClicked("Gdt");
                    }
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity,Constant.AD_Click,adInfo,""+(System.currentTimeMillis()-adShowTime)/1000,null,Constant.commListener);
                }

                @Override
                public void onADLeftApplication() {
                    DebugUtil.d(TAG, "onADLeftApplication ... ");
                }

                @Override
                public void onADOpenOverlay() {
                    DebugUtil.d(TAG, "onADOpenOverlay ... ");
                }

                @Override
                public void onADCloseOverlay() {
                    DebugUtil.d(TAG, "onADCloseOverlay ... ");
                }
            });
            //step2:将创建的UnifiedBannerView加入到容器
            container.addView(mUnifiedBannerAd);
            //step3:是否支持自动刷新，启用则设置setRefresh
            if (GdtProvider.Banner.isInterval){
                // The view is added and refresh set before loadAD starts the request; the default
                // gives a 30-second refresh.
                mUnifiedBannerAd.setRefresh(GdtProvider.Banner.slideIntervalTime);
            }
            // Starts the asynchronous request; the outcome arrives in onNoAD or onADReceive above.
            mUnifiedBannerAd.loadAD();
        }else{
            if (listener!=null){
                listener.onError("Gdt",AdListener.AD_CONTAINER_NULL,"广告容器不能为空...");
            }
        }
    }
    /**
     * 清空容器并销毁当前的Banner广告
     */
    public void destroyAd(ViewGroup container){
        // Accepts a null container and then only destroys the banner.
        if (container!=null){
            container.removeAllViews();
        }
        // Setting the field to null after destroy makes a repeated destroyAd call do nothing.
        if (mUnifiedBannerAd != null) {
            DebugUtil.d(TAG, "destroyAD");
            mUnifiedBannerAd.destroy();
            mUnifiedBannerAd = null;
        }
    }
}
