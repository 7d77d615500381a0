/*
 * Registers the Gdt ad platform and routes ad requests to one singleton provider per ad type. init
 * must run with a non-empty appId before loadAdAndShow. It adds a ProviderBean to ProviderHelper,
 * initializes GDTADManager and sets the static isInited flag. loadAdAndShow checks that flag and
 * then picks a provider by adInfo.adType, or reports AD_NO_SUPPORT.
 */
package com.dalvavo.minigame.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.bean.ProviderBean;
import com.dalvavo.minigame.ad.core.constant.AdTypeConstant;
import com.dalvavo.minigame.ad.core.helper.ProviderHelper;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.ad.core.provider.IAdProvider;
import com.dalvavo.minigame.ad.gdt.provider.GdtProviderBanner;
import com.dalvavo.minigame.ad.gdt.provider.GdtProviderFullVideo;
import com.dalvavo.minigame.ad.gdt.provider.GdtProviderInfoFlow;
import com.dalvavo.minigame.ad.gdt.provider.GdtProviderInter;
import com.dalvavo.minigame.ad.gdt.provider.GdtProviderReward;
import com.dalvavo.minigame.ad.gdt.provider.GdtProviderSplash;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

/**
 * 聚合广点通
 */
public class AdTogetherGdt implements IAdProvider {
    /**
     * Set only after GDTADManager.initWith returns; an empty appId leaves it false, and it stays
     * false for the whole process.
     */
    public static boolean isInited = false;
    public static void init(Context context , String appId){
        // An empty appId returns silently: the provider is not registered and no error is
        // reported.
        if (TextUtils.isEmpty(appId)){
            return;
        }
        ProviderHelper.getInstance().addProvider(new ProviderBean(AdTypeConstant.GDT,AdTogetherGdt.class.getName(),"广点通广告"));
        GDTADManager.getInstance().initWith(context,appId);
        isInited = true;
        DebugUtil.d("AdTogetherGdt","init ...");
    }

    @Override
    public void loadAdAndShow(Activity activity, AdInfo adInfo, ViewGroup adContainer, AdListener listener) {
        // Reports AD_NO_INIT when init was never called or was called with an empty appId.
        if (!isInited){
            listener.onError("Gdt",AdListener.AD_NO_INIT,"广点通SDK未初始化/初始化失败...");
            return;
        }
        // Calling equals on the constant means a null adType matches no branch and ends in
        // AD_NO_SUPPORT, with "null" in the message.
        if (AdTypeConstant.AD_SPLASH.equals(adInfo.adType)){      //请求开屏广告
            GdtProviderSplash.getInstance().loadAdAndShow(activity,adInfo,adContainer,listener);
        }else if (AdTypeConstant.AD_BANNER.equals(adInfo.adType)){//请求Banner广告
            GdtProviderBanner.getInstance().loadAdAndShow(activity,adInfo,adContainer,listener);
        }else if (AdTypeConstant.AD_INTER.equals(adInfo.adType)){//请求插屏广告
            GdtProviderInter.getInstance().loadAdAndShow(activity,adInfo,adContainer,listener);
        }else if (AdTypeConstant.AD_REWARD.equals(adInfo.adType)){//请求激励视频广告
            GdtProviderReward.getInstance().loadAdAndShow(activity,adInfo,adContainer,listener);
        }else if (AdTypeConstant.AD_FULL_VIDEO.equals(adInfo.adType)){//请求全屏视频广告
            GdtProviderFullVideo.getInstance().loadAdAndShow(activity,adInfo,adContainer,listener);
        }else if (AdTypeConstant.AD_INFO_FLOW.equals(adInfo.adType)){//请求信息流广告
            GdtProviderInfoFlow.getInstance().loadAdAndShow(activity,adInfo,adContainer,listener);
        }else {
            listener.onError("Gdt",AdListener.AD_NO_SUPPORT,"SDK暂时不支持广点通"+adInfo.adType+"类型的广告");
        }
    }
}
