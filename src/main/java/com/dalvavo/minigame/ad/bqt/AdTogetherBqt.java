/*
 * Registers this ad network and hands each ad request to the handler for its ad type. init
 * registers a ProviderBean with ProviderHelper, passes the app id to the com.baidu.mobads AdView,
 * and sets the static isInited flag. loadAdAndShow checks that flag before doing anything else, so
 * init has to succeed first. Otherwise the request gets an AD_NO_INIT error through the listener.
 * A matched request goes to one of the four singleton handlers; an unmatched type gets
 * AD_NO_SUPPORT.
 */
package com.dalvavo.minigame.ad.bqt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.dalvavo.minigame.ad.bqt.provider.BqtProviderBanner;
import com.dalvavo.minigame.ad.bqt.provider.BqtProviderInter;
import com.dalvavo.minigame.ad.bqt.provider.BqtProviderReward;
import com.dalvavo.minigame.ad.bqt.provider.BqtProviderSplash;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.bean.ProviderBean;
import com.dalvavo.minigame.ad.core.constant.AdTypeConstant;
import com.dalvavo.minigame.ad.core.helper.ProviderHelper;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.ad.core.provider.IAdProvider;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

/**
 * @decs:; 百青藤广告聚合类
 */
public class AdTogetherBqt implements IAdProvider {

    /**
     * Static, so one flag covers every instance; it stays false until init runs with a non-empty
     * app id.
     */
    public static boolean isInited = false;

    public static void init(Context cxt, String appid) {
        // A null or empty app id returns at once: nothing is registered and isInited stays false.
        if (TextUtils.isEmpty(appid)) {
            return;
        }
        // Records the BQT type key, this class's fully qualified name and a display label with the
        // shared ProviderHelper.
        ProviderHelper.getInstance().addProvider(new ProviderBean(AdTypeConstant.BQT, AdTogetherBqt.class.getName(), "百青藤广告"));

        AdView.setAppSid(cxt, appid);
        // Set only after setAppSid returns, so an exception there leaves the flag false.
        isInited = true;
        DebugUtil.d("AdTogetherBqt", "init ...");
    }

    @Override
    public void loadAdAndShow(Activity activity, AdInfo adInfo, ViewGroup adContainer, AdListener adListener) {
        // Every request before a successful init ends here with AD_NO_INIT, and no handler is
        // touched.
        if (!isInited) {
            adListener.onError("Bqt", AdListener.AD_NO_INIT, "百青藤SDK未初始化/初始化失败...");
            return;
        }

        // Splash, banner, interstitial and reward types go to their singleton handlers; any other
        // adType string is reported, together with its value, through onError.
        if (AdTypeConstant.AD_SPLASH.equals(adInfo.adType)) {
            BqtProviderSplash.getInstance().loadAdAndShow(activity, adInfo, adContainer, adListener);
        } else if (AdTypeConstant.AD_BANNER.equals(adInfo.adType)) {
            BqtProviderBanner.getInstance().loadAdAndShow(activity, adInfo, adContainer, adListener);
        } else if (AdTypeConstant.AD_INTER.equals(adInfo.adType)) {
            BqtProviderInter.getInstance().loadAdAndShow(activity, adInfo, adContainer, adListener);
        } else if (AdTypeConstant.AD_REWARD.equals(adInfo.adType)) {
            BqtProviderReward.getInstance().loadAdAndShow(activity, adInfo, adContainer, adListener);
        } else {
            adListener.onError("Bqt", AdListener.AD_NO_SUPPORT, "SDK暂时不支持百青藤" + adInfo.adType + "类型的广告");
        }
    }
}
