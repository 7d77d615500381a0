/*
 * String keys naming the ad formats and short provider codes.
 */
package com.dalvavo.minigame.ad.core.constant;

/**
 * The seven format keys are the only adType values ProviderHelper files into its weight buckets;
 * an entry with any other adType is dropped there. The last four strings are short provider codes.
 */
public class AdTypeConstant {
    /**
     * 开屏广告
     */
    public static final String AD_SPLASH = "ad_splash";
    /**
     * 横幅广告
     */
    public static final String AD_BANNER = "ad_banner";
    /**
     * 插屏广告
     */
    public static final String AD_INTER = "ad_inter";
    /**
     * 新插屏广告，无布局
     */
    public static final String AD_NEW_INTER = "ad_new_inter";
    /**
     * 视频广告
     */
    public static final String AD_FULL_VIDEO = "ad_full_video";
    /**
     * 激励视频
     */
    public static final String AD_REWARD = "ad_reward";
    /**
     * 原生广告
     */
    public static final String AD_INFO_FLOW = "ad_info_flow";

    /**
     * 广点通广告
     */
    public static final String GDT = "Gdt";

    /**
     * 穿山甲广告
     */
    public static final String CSJ = "Csj";

    /**
     * 百青藤广告
     */
    public static final String BQT = "Bqt";

    /**
     * 快手广告
     */
    public static final String KS = "Ks";
}
