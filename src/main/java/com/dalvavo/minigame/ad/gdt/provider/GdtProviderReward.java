/*
 * Loads a rewarded video ad for a slot code and shows it as soon as its video is cached. SDK
 * events go to an AdListener and are reported through WoHaYouSdk.upLoadCpAdBigDataLog. The shared
 * instance holds the current ad and exposure time between calls, and each call drops the previous
 * ad reference and builds a new ad. A reward callback stores the returned transId in
 * GdtProvider.Reward.verificationOption.
 */
package com.dalvavo.minigame.ad.gdt.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

import java.util.Map;

public class GdtProviderReward {
    private static GdtProviderReward instance;
    private final String TAG = GdtProviderReward.class.getSimpleName();
    /**
     * Milliseconds of the latest exposure, 0 until this load is exposed; click, end and close
     * reports give whole seconds since it.
     */
    private long adShowTime = 0L;
    private RewardVideoAD rewardVideoAD;

    /**
     * Double-checked lazy creation of the one shared instance.
     */
    public static GdtProviderReward getInstance() {
        if (instance == null) {
            synchronized (GdtProviderReward.class) {
                if (instance == null) {
                    instance = new GdtProviderReward();
                }
            }
        }
        return instance;
    }

    /**
     * Only adInfo.adCode is checked; an empty code gives AD_CODE_NULL and nothing is loaded or
     * reported.
     */
    public void loadAdAndShow(Activity activity, AdInfo adInfo, ViewGroup container, AdListener listener) {
        DebugUtil.d(TAG, "加载广点通激励广告...");
        if (TextUtils.isEmpty(adInfo.adCode)) {
            if (listener != null) {
                listener.onError("Gdt", AdListener.AD_CODE_NULL, "广告位代码不能为空...");
            }
            return;
        }
        //事件上报
        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Call, adInfo, "", null, Constant.commListener);
        // Reset before the new ad so durations cannot be measured from an earlier ad's exposure.
        adShowTime = 0L;
        destroyAd();
        // The sound setting comes from GdtProvider.Reward.volumeOn and is fixed when the ad is
        // constructed. loadedAd keeps this request's ad for its own callbacks, since destroyAd or a
        // later request may clear or replace rewardVideoAD first.
        final RewardVideoAD[] loadedAd = new RewardVideoAD[1];
        rewardVideoAD = loadedAd[0] = new RewardVideoAD(activity, adInfo.adCode,
                new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        if (listener != null) {
                            listener.onAdLoaded("Gdt");
                        }
                        //事件上报
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success, adInfo, "", null, Constant.commListener);
                    }

                    @Override
                    public void onVideoCached() {
                        // Shows the ad at most once: if this ad has already shown, a later cache
                        // callback yields AD_HAVE_LOADED instead of a second showing.
                        if (!loadedAd[0].hasShown()) {
                            loadedAd[0].showAD();
                        } else {
                            if (listener != null) {
                                listener.onError("Gdt", AdListener.AD_HAVE_LOADED, "此条广告已经展示过，请再次请求广告后进行广告展示！");
                            }
                        }
                    }

                    @Override
                    public void onADExpose() {
                        // Exposure time for the durations reported on click, completion and close.
                        adShowTime = System.currentTimeMillis();
                        if (listener != null) {
                            listener.onAdShow("Gdt");
                        }
                        //事件上报
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Show, adInfo, "", null, Constant.commListener);
                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        // A non-empty transId replaces verificationOption, and a null map clears
                        // it. A map with a missing or empty transId keeps the earlier value, and
                        // the listener is rewarded in every case.
                        if (map != null){
                            //保存奖励回传的 transId
                            String transId = (String) map.get("transId");
                            if (!TextUtils.isEmpty(transId)) {
                                GdtProvider.Reward.verificationOption = transId;
                            }
                        }else{
                            GdtProvider.Reward.verificationOption = null;
                        }
                        if (listener != null){
                            listener.onReward("Gdt");
                        }
                    }

                    @Override
                    public void onADClick() {
                        if (listener != null){
                            // The click report carries whole seconds since exposure, for example 5
                            // for a click 5200 ms after it.
                            listener.onAdClicked("Gdt");
                        }
                        //事件上报
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Click, adInfo, (System.currentTimeMillis() - adShowTime) / 1000 + "", null, Constant.commListener);
                    }

                    @Override
                    public void onVideoComplete() {
                        if (listener != null){
                            listener.onVideoComplete("Gdt");
                        }
                        //事件上报
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_End, adInfo, (System.currentTimeMillis() - adShowTime) / 1000 + "", null, Constant.commListener);
                    }

                    @Override
                    public void onADClose() {
                        if (listener != null){
                            listener.onAdClose("Gdt");
                        }
                        //事件上报
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Close, adInfo, (System.currentTimeMillis() - adShowTime) / 1000 + "", null, Constant.commListener);
                    }

                    @Override
                    public void onADShow() {

                    }

                    @Override
                    public void onError(AdError adError) {
                        if (listener != null) {
                            // Load and show failures both arrive here and are reported under the
                            // load-error event with the SDK's code and message.
                            listener.onError("Gdt", adError.getErrorCode(), adError.getErrorMsg());
                        }
                        //事件上报
                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
                    }
                }, GdtProvider.Reward.volumeOn);
        // Starts loading; showing waits for onVideoCached.
        rewardVideoAD.loadAD();
    }

    /**
     * Only drops the field's reference so a new ad can take it; an earlier ad's callbacks still
     * reach that ad through their own loadedAd.
     */
    public void destroyAd() {
        if (rewardVideoAD != null) {
            DebugUtil.d(TAG, "destroyAD");
            rewardVideoAD = null;
        }
    }
}
