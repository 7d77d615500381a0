/*
 * Loads one template-rendered native express ad for a slot code, renders it and places its view in
 * a caller-supplied container. Each SDK event is passed to an AdListener and reported through
 * WoHaYouSdk.upLoadCpAdBigDataLog. The shared instance keeps the loader, the current ad data and
 * the exposure time across calls, so each load destroys the previously held ad before taking a new
 * one. Control runs from loadAdAndShow into the SDK's load callback. That callback attaches event
 * and media listeners to the ad and then calls render, and the view enters the container only when
 * rendering succeeds.
 */
package com.dalvavo.minigame.ad.gdt.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

import java.util.List;

public class GdtProviderOther {
    /**
     * Lazily created shared instance; every caller of getInstance works on the same loader, ad
     * data and timestamp.
     */
    private static GdtProviderOther instance;
    private final String TAG = GdtProviderOther.class.getSimpleName();
    /**
     * Milliseconds of the latest exposure, or 0 until the current load is exposed. Click, close
     * and video-end reports subtract it from the current time.
     */
    private long adShowTime = 0L;
    /**
     * Loader built by the most recent loadAdAndShow call; each call replaces it.
     */
    private NativeExpressAD2 mNativeExpressAD2;
    /**
     * Ad data most recently accepted from a successful load; destroyAd releases it.
     */
    private NativeExpressADData2 mNativeExpressADData2;

    /**
     * Double-checked creation: the unlocked test skips locking once the instance exists, and the
     * test inside the lock stops two threads that both saw null from each building one.
     */
    public static GdtProviderOther getInstance() {
        if (instance == null) {
            synchronized (GdtProviderOther.class) {
                if (instance == null) {
                    instance = new GdtProviderOther();
                }
            }
        }
        return instance;
    }

    /**
     * Checks the slot code, then the container; either failure ends in one onError and no SDK
     * request. A null adInfo throws at the first check. Results arrive later through the SDK
     * callbacks, not as a return value.
     */
    public void loadAdAndShow(Activity activity, AdInfo adInfo, ViewGroup container, AdListener listener) {
        if (TextUtils.isEmpty(adInfo.adCode)) {
            if (listener != null) {
                listener.onError("Gdt", AdListener.AD_CODE_NULL, "广告位代码不能为空...");
            }
            return;
        }
        //事件上报
        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Call, adInfo, "", null, Constant.commListener);
        // The call event above is already reported even when a null container makes this method
        // refuse the request below.
        if (container != null) {
            // Clearing the timestamp and destroying the held ad first keeps an old exposure time
            // or old ad out of this load's reports.
            adShowTime = 0L;
            destroyAd();
            DebugUtil.d(TAG, "加载广点通其他广告...");
            // A new loader per call; its listener captures this call's activity, adInfo, container
            // and listener, so every report refers to these arguments.
            mNativeExpressAD2 = new NativeExpressAD2(activity, adInfo.adCode,
                    new NativeExpressAD2.AdLoadListener() {
                        @Override
                        public void onNoAD(AdError e) {
                            DebugUtil.d(TAG, "onNoAD: " +
                                    e.getErrorCode() + " , " + e.getErrorMsg());
                            if (listener != null) {
                                listener.onError("Gdt", e.getErrorCode(), e.getErrorMsg());
                            }
                            //事件上报
                            WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
                        }

                        @Override
                        public void onLoadSuccess(List<NativeExpressADData2> list) {
                            // A null or empty list counts as no ad and goes only to the listener
                            // as AD_EMPTY, with no load-error event reported.
                            if (list != null && list.size() > 0) {
                                if (listener != null) {
                                    listener.onAdLoaded("Gdt");
                                }
                                //事件上报
                                WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success, adInfo, "", null, Constant.commListener);
                                // Empties the container as soon as a new ad arrives, so an old ad
                                // view is gone even if this one then fails to render.
                                container.removeAllViews();
                                // Only the first ad is used, and loadAd(1) asks for just one.
                                // The callbacks below use adData, this load's ad. An earlier
                                // load's ad still held is destroyed before the field takes it.
                                final NativeExpressADData2 adData = list.get(0);
                                destroyAd();
                                mNativeExpressADData2 = adData;
                                DebugUtil.d(TAG, "renderAd:   eCPM level = "
                                        + adData.getECPMLevel() + "  Video duration: " + adData.getVideoDuration());
                                adData.setAdEventListener(new AdEventListener() {
                                    // The reported value is whole seconds since exposure: exposed
                                    // at 10000 ms and clicked at 13500 ms gives "3". Before any
                                    // exposure adShowTime is 0, so the value is the current time
                                    // in seconds.
                                    @Override
                                    public void onClick() {
                                        DebugUtil.d(TAG, "onClick: " + adData);
                                        if (listener != null) {
                                            listener.onAdClicked("Gdt");
                                        }
                                        //事件上报
                                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Click, adInfo, (System.currentTimeMillis() - adShowTime) / 1000 + "", null, Constant.commListener);
                                    }

                                    @Override
                                    public void onExposed() {
                                        DebugUtil.d(TAG, "onExposed: " + adData);
                                        // Sets the exposure moment that later click, close and
                                        // video-end durations are measured from.
                                        adShowTime = System.currentTimeMillis();
                                        //回调广告显示
                                        if (listener != null) {
                                            listener.onAdShow("Gdt");
                                        }
                                        //事件上报
                                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Show, adInfo, "", null, Constant.commListener);
                                    }

                                    @Override
                                    public void onRenderSuccess() {
                                        DebugUtil.d(TAG, "onRenderSuccess: " + adData);
                                        //广告渲染成功，执行广告展示
                                        container.removeAllViews();
                                        if (adData.getAdView() != null){
                                            container.addView(adData.getAdView());
                                        }
                                    }

                                    @Override
                                    public void onRenderFail() {
                                        DebugUtil.d(TAG, "onRenderFail: " + adData);
                                        // Render failure is reported as a load error; the
                                        // container stays empty because it was cleared when the
                                        // load succeeded.
                                        if (listener != null) {
                                            listener.onError("Gdt", AdListener.AD_RENDER_ERROR, "广告渲染失败...");
                                        }
                                        //事件上报
                                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        DebugUtil.d(TAG, "onAdClosed: " + adData);
                                        //关闭广告，销毁广告视图
                                        container.removeAllViews();
                                        adData.destroy();
                                        if (listener != null) {
                                            listener.onAdClose("Gdt");
                                        }
                                        //事件上报
                                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Close, adInfo, (System.currentTimeMillis() - adShowTime) / 1000 + "", null, Constant.commListener);
                                    }
                                });
                                // Video lifecycle callbacks are only logged, except completion and
                                // error, which reach the listener and the event log.
                                adData.setMediaListener(new MediaEventListener() {
                                    @Override
                                    public void onVideoCache() {
                                        DebugUtil.d(TAG, "onVideoCache: " + adData);
                                    }

                                    @Override
                                    public void onVideoStart() {
                                        DebugUtil.d(TAG, "onVideoStart: " + adData);
                                    }

                                    @Override
                                    public void onVideoResume() {
                                        DebugUtil.d(TAG, "onVideoResume: " + adData);
                                    }

                                    @Override
                                    public void onVideoPause() {
                                        DebugUtil.d(TAG, "onVideoPause: " + adData);
                                    }

                                    @Override
                                    public void onVideoComplete() {
                                        DebugUtil.d(TAG, "onVideoComplete: " + adData);
                                        // Completion reports an end event with whole seconds since
                                        // exposure, computed as for clicks.
                                        if (listener != null) {
                                            listener.onVideoComplete("Gdt");
                                        }
                                        //事件上报
                                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_End, adInfo, (System.currentTimeMillis() - adShowTime) / 1000 + "", null, Constant.commListener);
                                    }

                                    @Override
                                    public void onVideoError() {
                                        DebugUtil.d(TAG, "onVideoError: " + adData);
                                        // A playback error is reported under the load-error event,
                                        // with AD_VIDEO_PLAY_ERROR sent to the listener.
                                        if (listener != null) {
                                            listener.onError("Gdt", AdListener.AD_VIDEO_PLAY_ERROR, "视频广告播放错误...");
                                        }
                                        //事件上报
                                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
                                    }
                                });
                                // Rendering is requested only after both listeners are attached,
                                // so its success or failure callback reaches them.
                                adData.render();
                            } else {
                                if (listener != null) {
                                    listener.onError("Gdt", AdListener.AD_EMPTY, "广告数据为空...");
                                }
                            }
                        }
                    });
            //广点通模板广告设置广告容器大小
            mNativeExpressAD2.setAdSize(GdtProvider.Banner.expressViewAcceptedSizeWidth, GdtProvider.Banner.expressViewAcceptedSizeHeight);
            //拉取广告设置值
            VideoOption2.Builder builder = new VideoOption2.Builder();
            // Autoplay only on Wi-Fi, muted in the feed and with sound on the detail page; both
            // duration limits are passed as 0.
            builder.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI)
                    .setAutoPlayMuted(true)
                    .setDetailPageMuted(false)
                    .setMaxVideoDuration(0)
                    .setMinVideoDuration(0);
            // The options are set before loadAd below, which requests a single ad.
            mNativeExpressAD2.setVideoOption2(builder.build());
            //拉取广告
            mNativeExpressAD2.loadAd(1);
        } else {
            // No container means nothing to show into, so no loader is built.
            if (listener != null) {
                listener.onError("Gdt", AdListener.AD_CONTAINER_NULL, "广告容器不能为空...");
            }
        }
    }

    /**
     * Releases the ad data held in mNativeExpressADData2, if any; it runs before each new load and
     * again before a newly loaded ad takes the field.
     */
    public void destroyAd() {
        if (mNativeExpressADData2 != null) {
            DebugUtil.d(TAG, "destroyAD");
            mNativeExpressADData2.destroy();
        }
    }
}
