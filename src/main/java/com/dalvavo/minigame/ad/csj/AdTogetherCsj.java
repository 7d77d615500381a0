/*
 * Initialises the Csj ad SDK and routes load-and-show requests to a singleton provider chosen by
 * adInfo.adType. init must succeed before loadAdAndShow; otherwise every request fails with
 * AD_NO_INIT. The static isInited flag and the cached TTAdNative are shared with the per-type
 * providers, which call createAdNative themselves to get the same loader. The full-video and
 * new-interstitial types share one provider, and any unknown type is answered with AD_NO_SUPPORT.
 */
package com.dalvavo.minigame.ad.csj;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.bean.ProviderBean;
import com.dalvavo.minigame.ad.core.constant.AdTypeConstant;
import com.dalvavo.minigame.ad.core.helper.ProviderHelper;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.ad.core.provider.IAdProvider;
import com.dalvavo.minigame.ad.csj.provider.CsjProviderBanner;
import com.dalvavo.minigame.ad.csj.provider.CsjProviderFullVideo;
import com.dalvavo.minigame.ad.csj.provider.CsjProviderInfoFlow;
import com.dalvavo.minigame.ad.csj.provider.CsjProviderInter;
import com.dalvavo.minigame.ad.csj.provider.CsjProviderReward;
import com.dalvavo.minigame.ad.csj.provider.CsjProviderSplash;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

/**
 * 穿山甲广告
 **/
public class AdTogetherCsj implements IAdProvider {

    /**
     * Stays false until init receives a non-empty appID and the SDK initialises without throwing,
     * and until then loadAdAndShow rejects every request with AD_NO_INIT.
     */
    public static boolean isInited = false;

    /**
     * Filled lazily by createAdNative. Providers read it through that method, never through this
     * field.
     */
    private static TTAdNative mTTAdNative;

    /**
     * An empty or null appID returns at once, leaving isInited false and registering nothing.
     */
    public static void init(Context context, final String appID, final String appName) {
        if (TextUtils.isEmpty(appID)) {
            return;
        }
        // Registration happens before SDK init, so the provider stays registered even when init
        // throws and isInited remains false.
        ProviderHelper.getInstance().addProvider(new ProviderBean(AdTypeConstant.CSJ, AdTogetherCsj.class.getName(), "穿山甲广告"));
        try {
            TTAdSdk.init(context, buildConfig(context, appID, appName));
        } catch (Exception e) {
            DebugUtil.e("CsjAdvManager>init()：" + e.getMessage());
            e.printStackTrace();
            return;
        }
        isInited = true;
        DebugUtil.d("AdTogetherCsj", "init ...");
    }

    /**
     * Any exception from the SDK is logged and becomes a null return, which createAdNative turns
     * into a null loader.
     */
    private static TTAdManager getTTAdManager() {
        TTAdManager ttAdManager = null;
        try {
            ttAdManager = TTAdSdk.getAdManager();
        } catch (Exception e) {
            DebugUtil.e("CsjAdvManager>getTTAdManager()：" + e.getMessage());
            e.printStackTrace();
        }
        return ttAdManager;
    }

    /**
     * Debug mode follows DebugUtil's flag. The other options are fixed, including asynchronous
     * init and single-process mode.
     */
    private static TTAdConfig buildConfig(Context context, String appID, String appName) {
        return new TTAdConfig.Builder()
                .appId(appID).useTextureView(true)
                .appName(appName).titleBarTheme(1)
                .allowShowNotify(true).debug(DebugUtil.getDebugFlag())
                .directDownloadNetworkType(4)
                .supportMultiProcess(false).asyncInit(true)
                .build();
    }

    /**
     * Caches the first instance. Later calls ignore their context and return that same object,
     * tied to the first caller's context. Null while the SDK gives no ad manager.
     */
    public static TTAdNative createAdNative(Context context) {
        // While the manager is unavailable the field stays null, so a later call tries again. Once
        // it is set, it is never replaced.
        if (mTTAdNative == null) {
            TTAdManager ttAdManager = getTTAdManager();
            mTTAdNative = ttAdManager == null ? null : ttAdManager.createAdNative(context);
        }
        return mTTAdNative;
    }

    @Override
    public void loadAdAndShow(Activity activity, AdInfo adInfo, ViewGroup container, final AdListener iAdListener) {
        // Calling createAdNative here also fills the cache, so the providers' own createAdNative
        // calls return this same non-null loader.
        if (!isInited || createAdNative(activity) == null) {
            iAdListener.onError("Csj", AdListener.AD_NO_INIT, "穿山甲SDK未初始化/初始化失败...");
            return;
        }
        // Because equals is called on the constants, a null adType matches no branch and ends in
        // AD_NO_SUPPORT.
        if (AdTypeConstant.AD_SPLASH.equals(adInfo.adType)) {
            CsjProviderSplash.getInstance().loadAdAndShow(activity, adInfo, container, iAdListener);
        } else if (AdTypeConstant.AD_BANNER.equals(adInfo.adType)) {
            CsjProviderBanner.getInstance().loadAdAndShow(activity, adInfo, container, iAdListener);
        } else if (AdTypeConstant.AD_INTER.equals(adInfo.adType)) {
            CsjProviderInter.getInstance().loadAdAndShow(activity, adInfo, container, iAdListener);
        } else if (AdTypeConstant.AD_REWARD.equals(adInfo.adType)) {
            CsjProviderReward.getInstance().loadAdAndShow(activity, adInfo, container, iAdListener);
        } else if (AdTypeConstant.AD_FULL_VIDEO.equals(adInfo.adType) || AdTypeConstant.AD_NEW_INTER.equals(adInfo.adType)) {
            CsjProviderFullVideo.getInstance().loadAdAndShow(activity, adInfo, container, iAdListener);
        } else if (AdTypeConstant.AD_INFO_FLOW.equals(adInfo.adType)) {
            CsjProviderInfoFlow.getInstance().loadAdAndShow(activity, adInfo, container, iAdListener);
        } else {
            iAdListener.onError("Csj", AdListener.AD_NO_SUPPORT, "SDK暂时不支持穿山甲" + adInfo.adType + "类型的广告");
        }
    }
}
