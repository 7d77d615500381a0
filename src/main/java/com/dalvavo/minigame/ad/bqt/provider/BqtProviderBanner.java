/*
 * Loads a banner for the request's ad code and puts it in a container. The container is the
 * caller's, or else one found on the activity by a fixed view id, or else a new one pinned to the
 * bottom. One static AdView is kept: each call destroys the previous banner before building the
 * next, so at most one lives at a time. SDK callbacks go to the AdListener and are also reported
 * through WoHaYouSdk.upLoadCpAdBigDataLog. Click and close reports carry the whole seconds since
 * the last show.
 */
package com.dalvavo.minigame.ad.bqt.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.R;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

import org.json.JSONObject;

public class BqtProviderBanner {
    private static final String TAG = "BqtProviderBanner";
    /**
     * Created on first getInstance call and reused afterwards.
     */
    private static BqtProviderBanner instance;
    /**
     * Static and shared by all calls; replaced by every successful load.
     */
    private static AdView bannerAD;
    /**
     * Wall-clock milliseconds of the last onAdShow, set back to 0 at the start of each load; click
     * and close reports subtract it from the current time.
     */
    private long adShowTime = 0;

    public static BqtProviderBanner getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops a thread that waited on the lock from
            // creating a second instance.
            synchronized (BqtProviderBanner.class) {
                if (instance == null) {
                    instance = new BqtProviderBanner();
                }
            }
        }
        return instance;
    }

    /**
     * 加载百青藤banner广告
     */
    public void loadAdAndShow(Activity activity, AdInfo adInfo, ViewGroup adContainer, AdListener listener) {
        DebugUtil.d(TAG, "加载百青藤Banner广告...");
        // A null or empty ad code ends the call with AD_CODE_NULL before any reporting or view
        // changes.
        if (TextUtils.isEmpty(adInfo.adCode)) {
            if (listener != null) {
                listener.onError("Bqt", AdListener.AD_CODE_NULL, "广告位代码不能为空...");
            }
            return;
        }

        ViewGroup bannerContainer = adContainer;
        if (bannerContainer == null) {
            //取界面上已有的banner容器，没有则新建一个放到界面底部
            if (activity.findViewById(R.id.wo_ha_you_banner_lay) != null) {
                bannerContainer = activity.findViewById(R.id.wo_ha_you_banner_lay);
                bannerContainer.removeAllViews();
            }else{
                // Full width, wrap-content height, bottom gravity; the id is set so the lookup
                // above finds this container on the next call.
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM;
                bannerContainer = new FrameLayout(activity);
                bannerContainer.setId(R.id.wo_ha_you_banner_lay);
                bannerContainer.setLayoutParams(layoutParams);
                activity.addContentView(bannerContainer, layoutParams);
            }
        }

        // The AD_Call report is sent for every request that passes the ad code check, before the
        // ad is built.
        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Call, adInfo, "", null, Constant.commListener);
        if (bannerContainer != null) {
            adShowTime = 0;
            // Destroys the earlier banner before the static reference is overwritten.
            destroyAd();
            bannerAD = new AdView(activity, adInfo.adCode);
            bannerAD.setListener(new AdViewListener() {
                @Override
                public void onAdSwitch() {
                    DebugUtil.d(TAG, "onAdSwitch");
                }

                @Override
                public void onAdShow(JSONObject jsonObject) {
                    DebugUtil.d(TAG, "onAdShow");
                    // Stored so later click and close reports can say how long the banner was on
                    // screen.
                    adShowTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onAdShow("Bqt");
                    }
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Show, adInfo, "", null, Constant.commListener);
                }

                @Override
                public void onAdReady(AdView adView) {
                    DebugUtil.d(TAG, "onAdReady");
                    if (listener != null) {
                        listener.onAdLoaded("Bqt");
                    }
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success, adInfo, "", null, Constant.commListener);
                }

                @Override
                public void onAdFailed(String s) {
                    DebugUtil.d(TAG, "onAdFailed " + s);
                    if (listener != null) {
                        listener.onError("Bqt", AdListener.AD_ONLY_ERROR_MSG, s);
                    }
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
                }

                @Override
                public void onAdClick(JSONObject jsonObject) {
                    DebugUtil.d(TAG, "onAdClick");
                    if (listener != null) {
                        listener.onAdClicked("Bqt");
                    }
                    // Elapsed time is in whole seconds by integer division: shown at 1,000,000 ms
                    // and clicked at 1,012,700 ms gives 12,700 / 1000 = 12, sent as the string
                    // "12".
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Click, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000, null, Constant.commListener);
                }

                @Override
                public void onAdClose(JSONObject jsonObject) {
                    DebugUtil.d(TAG, "onAdClose");
                    if (listener != null) {
                        listener.onAdClose("Bqt");
                    }
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Close, adInfo, "" + (System.currentTimeMillis() - adShowTime) / 1000, null, Constant.commListener);
                }
            });
            // Also clears a caller-supplied container, so whatever it held is replaced by the
            // banner.
            bannerContainer.removeAllViews();
            bannerContainer.addView(bannerAD);
        }else if (listener != null) {
            listener.onError("Bqt", AdListener.AD_CONTAINER_NULL, "广告容器不能为空...");
        }
    }

    private void destroyAd() {
        // Safe to call when no banner exists yet; afterwards the reference is null until the next
        // load.
        if (bannerAD != null) {
            bannerAD.destroy();
            bannerAD = null;
        }
    }
}
