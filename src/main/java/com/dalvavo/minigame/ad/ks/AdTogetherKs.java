/*
 * Registers the Ks ad network with ProviderHelper, initializes KsAdSDK, and then routes each ad
 * request to the singleton provider for its ad type. init must run first: it sets the static
 * isInited flag that loadAdAndShow checks before delegating, and until init succeeds every request
 * ends in an AD_NO_INIT error. The per-type providers load the ad, show it and report back through
 * the AdListener passed in.
 */
package com.dalvavo.minigame.ad.ks;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.bean.ProviderBean;
import com.dalvavo.minigame.ad.core.constant.AdTypeConstant;
import com.dalvavo.minigame.ad.core.helper.ProviderHelper;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.ad.core.provider.IAdProvider;
import com.dalvavo.minigame.ad.ks.provider.KsProviderFullVideo;
import com.dalvavo.minigame.ad.ks.provider.KsProviderInfoFlow;
import com.dalvavo.minigame.ad.ks.provider.KsProviderInter;
import com.dalvavo.minigame.ad.ks.provider.KsProviderReward;
import com.dalvavo.minigame.ad.ks.provider.KsProviderSplash;

public class AdTogetherKs implements IAdProvider {
    public static boolean isInited = false;

    public static void init(Context context, String appId, String appName) {
        // A null or empty appId skips both registration and SDK setup, so isInited stays false and
        // later requests fail with AD_NO_INIT.
        if (TextUtils.isEmpty(appId))
            return;
        ProviderHelper.getInstance().addProvider(new ProviderBean(AdTypeConstant.KS, AdTogetherKs.class.getName(), "快手广告"));
        //sdk初始化
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .appName(appName)
                .showNotification(true) // 是否展示下载通知栏
                .build());
        // Set only after KsAdSDK.init returns; if init throws, the provider is already registered
        // with ProviderHelper but isInited stays false.
        isInited = true;
    }

    /*
        ad_splash,//开屏广告
        ad_inter,//插屏广告
        ad_reward,//激励视频广告
        ad_full_video,//全屏视频
        ad_info_flow,//信息流广告
     */
    @Override
    public void loadAdAndShow(Activity activity, AdInfo adInfo, ViewGroup container, AdListener listener) {
        // listener is called here without a null check, so callers must pass one.
        if (!isInited) {
            listener.onError("Ks", AdListener.AD_NO_INIT, "快手SDK未初始化/初始化失败...");
            return;
        }
        // adType is compared with each constant in turn; any other value falls through to an
        // AD_NO_SUPPORT error whose message names that type.
        if (AdTypeConstant.AD_SPLASH.equals(adInfo.adType)) {
            KsProviderSplash.getInstance().loadAdAndShow(activity, adInfo, container, listener);
        } else if (AdTypeConstant.AD_INTER.equals(adInfo.adType)) {
            KsProviderInter.getInstance().loadAdAndShow(activity, adInfo, container, listener);
        } else if (AdTypeConstant.AD_REWARD.equals(adInfo.adType)) {
            KsProviderReward.getInstance().loadAdAndShow(activity, adInfo, container, listener);
        } else if (AdTypeConstant.AD_FULL_VIDEO.equals(adInfo.adType)) {
            KsProviderFullVideo.getInstance().loadAdAndShow(activity, adInfo, container, listener);
        } else if (AdTypeConstant.AD_INFO_FLOW.equals(adInfo.adType)) {
            KsProviderInfoFlow.getInstance().loadAdAndShow(activity, adInfo, container, listener);
        } else {
            listener.onError("Ks", AdListener.AD_NO_SUPPORT, "SDK暂时不支持快手" + adInfo.adType + "类型的广告");
        }
    }

}
