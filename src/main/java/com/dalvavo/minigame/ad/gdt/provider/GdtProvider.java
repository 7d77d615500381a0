/*
 * Holds default Gdt request settings as public static mutable fields, grouped by ad type in nested
 * classes. Assigning a field, directly or through a setter, changes it for every later request in
 * the process. GdtProviderBanner reads the Banner group when it builds a banner.
 */
package com.dalvavo.minigame.ad.gdt.provider;

import android.view.View;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;

/**
 * 关于广点通广告平台API相关的默认参数配置
 */
public class GdtProvider {
    /**
     * maxFetchDelay is in milliseconds, so 4000 allows four seconds to fetch the ad.
     */
    public static class Splash {
        //跳过按钮，SplashAD页面上的自定义跳过按钮
        public static View customSkipView = null;
        //广告加载最大允许等待的时长，单位ms
        public static int maxFetchDelay = 4000;
        public static void setCustomSkipView(View customSkipView) {
            Splash.customSkipView = customSkipView;
        }
    }

    public static class Banner{
        //banner广告宽和高，单位是dp
        public static int expressViewAcceptedSizeWidth = 360;
        public static int expressViewAcceptedSizeHeight = 72;
        //是否支持自动刷新，启用时调用setRefresh
        public static boolean isInterval = true;
        //广告刷新间隔（秒，setRefresh接受30到120）
        public static int slideIntervalTime = 30;
        //是否支持deep link
        public static boolean supportDeepLink = true;
        /**
         * Both sizes are in dp; the default 360 by 72 gives a 5:1 banner.
         */
        public static void setExpressViewAcceptedSize(int expressViewAcceptedSizeWidth, int expressViewAcceptedSizeHeight) {
            Banner.expressViewAcceptedSizeWidth = expressViewAcceptedSizeWidth;
            Banner.expressViewAcceptedSizeHeight = expressViewAcceptedSizeHeight;
        }
    }

    /**
     * The default count of 1 asks for a single ad per load.
     */
    public static class InfoFlow{
        //信息流广告宽度
        public static int expressViewWidth = 360;
        //信息流广告高度，-2表示高度自适应
        public static int expressViewHeight = -2;
        //广告加载成功后返回的数量
        public static int count = 1;
        /**
         * 模版广告视频的自动播放策略
         */
        public static int autoPlayPolicy = 0;
    }

    /**
     * Defaults allow video ads between 5 and 60 seconds long.
     */
    public static class Native{
        //可允许播放视频的最大和最小时长秒数
        public static int maxVideoDuration = 60;
        public static int minVideoDuration = 5;
        //此广告启动浏览器时使用的浏览器类型
        public static BrowserType browserType = BrowserType.Default;
        //触发下载动作时是否弹出"是否立即下载"的APP二次确认框
        public static DownAPPConfirmPolicy downAPPConfirmPolicy = DownAPPConfirmPolicy.Default;
        /**
         * 视频播放策略
         */
        public static int videoPlayPolicy = 1;
        /**
         * 原生视频广告的自动播放策略
         */
        public static int autoPlayPolicy = 1;
    }

    /**
     * volumeOn defaults to true, so reward videos play with sound unless this is changed.
     */
    public static class Reward{
        //是否播放有声音的视频，即不静音
        public static boolean volumeOn = true;
        //服务端验证的选项，没有为null
        public static String verificationOption = null;
    }
}
