/*
 * Loads Gdt native express ads of a fixed size and places the first returned view into a
 * container, passing load, render, exposure, click and close events on to the caller's AdListener
 * and to WoHaYouSdk.upLoadCpAdBigDataLog. When no container is given, it reuses or creates a
 * bottom-anchored FrameLayout with id wo_ha_you_banner_lay on the activity. One shared instance
 * holds the loader in mNativeExpressAD and the shown view in nativeExpressADView. Each request and
 * each close goes through destroyAd, which empties the container and releases both. adShowTime is
 * zeroed for each request, stamped on exposure and used for elapsed-second reports.
 */
package com.dalvavo.minigame.ad.gdt.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.R;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

import java.util.List;

public class GdtProviderInfoFlow {
    private final String TAG = GdtProviderInfoFlow.class.getSimpleName();

    /**
     * 广点通 信息流广告 模板广告渲染
     */
    private NativeExpressAD mNativeExpressAD;
    /**
     * The single view taken from the latest load. destroyAd destroys it and sets the field to
     * null.
     */
    private NativeExpressADView nativeExpressADView;
    /**
     * Epoch milliseconds of the latest exposure, or 0 from the start of a request until one
     * arrives.
     */
    private long adShowTime = 0;
    private static GdtProviderInfoFlow instance;

    /**
     * Lazily creates the one shared instance, using the same double null test around a class lock.
     */
    public static GdtProviderInfoFlow getInstance() {
        if (instance == null) {
            synchronized (GdtProviderInfoFlow.class) {
                if (instance == null) {
                    instance = new GdtProviderInfoFlow();
                }
            }
        }
        return instance;
    }

    /**
     * 加载并且展示广点通信息流广告
     *
     * @param activity  当前 Activity
     * @param container 广告容器
     * @param listener  广告回调接口
     */
    public void loadAdAndShow(Activity activity, AdInfo adInfo, ViewGroup container, AdListener listener) {
        // The container is resolved and cleared during this call. Everything after the load
        // request happens in the listener callbacks.
        DebugUtil.d(TAG, "加载广点通信息流广告...");

        if (TextUtils.isEmpty(adInfo.adCode)) {
            if (listener != null) {
                listener.onError("Gdt", AdListener.AD_CODE_NULL,
                        "广告位代码不能为空...");
            }
            return;
        }

        // A separate final variable is needed because container may be reassigned below, and the
        // anonymous listener can only capture an effectively final variable.
        final ViewGroup finalContainer;
        if (container == null) {
            // With no container passed in, an existing view with this id is reused and emptied.
            // Repeated calls therefore share one banner slot instead of stacking new layouts.
            if (activity.findViewById(R.id.wo_ha_you_banner_lay) != null) {
                container = activity.findViewById(R.id.wo_ha_you_banner_lay);
                container.removeAllViews();
            } else {
                // Otherwise a full-width, wrap-height FrameLayout anchored to the bottom is
                // created. It is given the id so the next call finds it, then added on top of the
                // activity content.
                container = new FrameLayout(activity);
                container.setId(R.id.wo_ha_you_banner_lay);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM;
                container.setLayoutParams(params);
                activity.addContentView(container, params);
            }
        }
        finalContainer = container;

        // AD_Call is logged after the container is settled but before the previous ad is torn
        // down.
        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Call, adInfo, "", null, Constant.commListener);
        if (finalContainer!=null){
            adShowTime = 0;
            // Empties the container and releases the previous loader and view before the new
            // request is built.
            destroyAd(finalContainer);

            // The ad size comes from GdtProvider.InfoFlow. adCode was already checked to be
            // non-empty above.
            mNativeExpressAD = new NativeExpressAD(activity, new ADSize(GdtProvider.InfoFlow.expressViewWidth, GdtProvider.InfoFlow.expressViewHeight),
                    adInfo.adCode, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError error) {
                    DebugUtil.d(TAG, "onNoAD: " + error.getErrorCode() + " , " + error.getErrorMsg());
                    if (listener != null) {
                        listener.onError("Gdt", error.getErrorCode(),
                                error.getErrorMsg());
                    }

                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // A null or empty list produces no listener call and no log, so the caller
                    // hears of neither success nor error.
                    if (list != null && list.size() > 0) {
                        DebugUtil.d(TAG, "onADLoaded: size = " + list.size());

                        if (listener != null) {
                            listener.onAdLoaded("Gdt");
                        }

                        WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Success, adInfo, "", null, Constant.commListener);

                        // Only the first view is used, even when GdtProvider.InfoFlow.count asks
                        // for more. Any others in the list are ignored.
                        nativeExpressADView = list.get(0);
                        // 视频类广告
                        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                            // Only ads whose pattern type is 2 get a media listener. Of its
                            // events, only completion is passed on, together with the seconds
                            // since exposure.
                            nativeExpressADView.setMediaListener(new NativeExpressMediaListener() {
                                @Override
                                public void onVideoInit(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                                }

                                @Override
                                public void onVideoStart(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onVideoPause(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                                    if (listener != null) {
                                        listener.onVideoComplete("Gdt");
                                    }
                                    // Integer seconds: exposure at 2000 ms and completion at 9999
                                    // ms give 7999 / 1000 = 7, sent as "7".
                                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_End, adInfo, (System.currentTimeMillis()-adShowTime)/1000+"", null, Constant.commListener);
                                }

                                @Override
                                public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                                }

                                @Override
                                public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onVideoCached(NativeExpressADView nativeExpressADView) {
                                }
                            });
                        }
                        // render is called before the view is attached. Its outcome comes back
                        // through onRenderSuccess or onRenderFail below.
                        nativeExpressADView.render();

                        // Removes anything added to the container since destroyAd, so it holds
                        // only this ad view.
                        if (finalContainer.getChildCount() > 0) {
                            finalContainer.removeAllViews();
                        }

                        finalContainer.setVisibility(View.VISIBLE);
                        finalContainer.addView(nativeExpressADView);
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    DebugUtil.d(TAG, "onRenderFail");
                    if (listener != null) {
                        // A render failure can follow an onAdLoaded that was already sent, so the
                        // caller may see a load and then AD_RENDER_ERROR. The failure is logged as
                        // AD_Load_Error.
                        listener.onError("Gdt", AdListener.AD_RENDER_ERROR,
                                "广告渲染失败...");
                    }
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Load_Error, adInfo, "", null, Constant.commListener);
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    DebugUtil.d(TAG, "onRenderSuccess");
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    DebugUtil.d(TAG, "onADExposure");

                    // Starts the clock used by the click, close and video-completion durations.
                    adShowTime = System.currentTimeMillis();

                    if (listener != null) {
                        listener.onAdShow("Gdt");
                    }

                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Show, adInfo, "", null, Constant.commListener);
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    DebugUtil.d(TAG, "onADClicked");

                    if (listener != null) {
                        listener.onAdClicked("Gdt");
                    }
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Click, adInfo, (System.currentTimeMillis()-adShowTime)/1000+"", null, Constant.commListener);
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    //移除相应资源
                    DebugUtil.d(TAG, "onADClosed");

                    // Closing tears down this ad and empties the container but leaves it visible,
                    // so the empty slot stays in the layout for the next request.
                    destroyAd(finalContainer);
                    finalContainer.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onAdClose("Gdt");
                    }

                    // destroyAd does not touch adShowTime, so the close duration still measures
                    // from this ad's exposure.
                    WoHaYouSdk.upLoadCpAdBigDataLog(activity, Constant.AD_Close, adInfo, (System.currentTimeMillis()-adShowTime)/1000+"", null, Constant.commListener);
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                    DebugUtil.d(TAG, "onADLeftApplication");

                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                    DebugUtil.d(TAG, "onADOpenOverlay");

                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                    DebugUtil.d(TAG, "onADCloseOverlay");

                }
            });

            // The autoplay policy comes from GdtProvider.InfoFlow, with autoplay muted. It is set
            // on the loader before loadAD issues the request.
            mNativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(GdtProvider.InfoFlow.autoPlayPolicy)
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());

            // Asks for GdtProvider.InfoFlow.count ads, although onADLoaded shows only the first
            // one returned.
            mNativeExpressAD.loadAD(GdtProvider.InfoFlow.count); // 加载广告
        }
    }

    /**
     * 销毁广告
     */
    public void destroyAd(ViewGroup container) {

        // The container is emptied first, which detaches the shown view before it is destroyed. A
        // null container skips only this step.
        if (container != null) {
            container.removeAllViews();
        }
        // The loader reference is only dropped. No destroy call is made on it.
        if (mNativeExpressAD != null) {
            DebugUtil.d(TAG, "destroyAD");
            mNativeExpressAD = null;
        }
        // The view is destroyed and the field cleared, so a repeated call does nothing further.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
            nativeExpressADView = null;
        }
    }
}
