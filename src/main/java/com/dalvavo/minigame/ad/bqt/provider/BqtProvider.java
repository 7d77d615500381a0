/*
 * Holds static tuning values for the provider classes. BqtProviderSplash passes
 * Splash.maxFetchDelay to the SplashAd constructor as its last argument.
 */
package com.dalvavo.minigame.ad.bqt.provider;

public class BqtProvider {

    public static class Banner {
        /**
         * Default expected banner size of 360 by 72; setExpressViewAcceptedSize replaces both
         * values together.
         */
        public static int expressViewAcceptedSizeWidth = 360;
        public static int expressViewAcceptedSizeHeight = 72;

        /**
         * 该方法为横幅设置期望宽高
         */
        public static void setExpressViewAcceptedSize(int expressViewAcceptedSizeWidth, int expressViewAcceptedSizeHeight) {
            Banner.expressViewAcceptedSizeWidth = expressViewAcceptedSizeWidth;
            Banner.expressViewAcceptedSizeHeight = expressViewAcceptedSizeHeight;
        }

        // 是否支持深度链接
        public static boolean supportDeepLink = true;
        // 刷新间隔设置
        public static int slideIntervalTime = 30*1000;
    }

    /**
     * maxFetchDelay defaults to 4000 ms.
     */
    public static class Splash {
        // 获取广告超时时长, 单位ms
        public static int maxFetchDelay = 4000;
    }
}
