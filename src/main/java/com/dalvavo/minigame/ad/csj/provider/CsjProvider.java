/*
 * Holds mutable static request settings grouped by ad type in nested classes. The banner and
 * full-video providers read their groups each time they build an AdSlot, so a change takes effect
 * on the next load rather than on ads already requested. The setters replace width and height
 * together.
 */
package com.dalvavo.minigame.ad.csj.provider;

public class CsjProvider {

    // 开屏广告配置参数
    public static class Splash {
        public static int maxFetchDelay = 4000; //设置开屏广告等待超时时间（ms）
        public static int imageAcceptedSizeWidth = 1080; //期望图片的宽
        public static int imageAcceptedSizeHeight = 1920; //期望图片的高
        public static boolean isExpress = false; //是否是模板渲染

        /**
         * Both sizes are overwritten in one call, so a caller cannot leave one of them from an
         * older setting.
         */
        public static void setimageAcceptedSize(int imageAcceptedSizeWidth, int imageAcceptedSizeHeight) {
            Splash.imageAcceptedSizeWidth = imageAcceptedSizeWidth;
            Splash.imageAcceptedSizeHeight = imageAcceptedSizeHeight;
        }
    }

    public static class Banner {
        /**
         * The banner provider passes this size to AdSlot.setExpressViewAcceptedSize. The default
         * asks for 360 by 72 dp.
         */
        public static float expressViewAcceptedSizeWidth = 360; //单位为 DP ，期望view的宽高
        public static float expressViewAcceptedSizeHeight = 72;
        public static int count = 1;//请求广告数量
        public static boolean supportDeepLink = true; //是否支持DeepLink
        /**
         * When false, the banner provider skips setSlideIntervalTime and slideIntervalTime is
         * ignored.
         */
        public static boolean isInterval = true; //是否设置广告轮播时间间隔
        /**
         * 30 * 1000 gives 30000 ms, passed as is to setSlideIntervalTime.
         */
        public static int slideIntervalTime = 30 * 1000;//广告轮播时间间隔（ms）

        public static void setExpressViewAcceptedSize(float expressViewAcceptedSizeWidth, float expressViewAcceptedSizeHeight) {
            Banner.expressViewAcceptedSizeWidth = expressViewAcceptedSizeWidth;
            Banner.expressViewAcceptedSizeHeight = expressViewAcceptedSizeHeight;
        }
    }

    public static class Inter {
        public static float expressViewAcceptedSizeWidth = 280; //单位为 DP ，期望view的宽高
        public static float expressViewAcceptedSizeHeight = 420;
        public static boolean supportDeepLink = true; //是否支持DeepLink

        public static void setExpressViewAcceptedSize(float expressViewAcceptedSizeWidth, float expressViewAcceptedSizeHeight) {
            Inter.expressViewAcceptedSizeWidth = expressViewAcceptedSizeWidth;
            Inter.expressViewAcceptedSizeHeight = expressViewAcceptedSizeHeight;
        }
    }

    //激励视频请求参数
    public static class Reward {
        public static String rewardName; //奖励的名称
        public static int rewardAmount = -1; //给用户的奖励数量
        public static String mediaExtra;  //用户透传的信息
        public static int orientation = 1; //期望视频的播放方向
        public static String errorMsg; //错误信息
        public static int errorCode = 0; //错误码
        public static boolean isExpress = true; //是否是模板渲染
        public static boolean supportDeepLink = true; //是否支持DeepLink
        public static boolean showDownLoadBar = true; // 用户是否允许弹出直接下载的dialog
        public static String userID; //用户id
        public static boolean rewardVerify = false;
    }

    //全屏/新插屏请求参数
    public static class FullVideo {
        public static boolean isExpress = true; //是否是模板渲染
        public static boolean supportDeepLink = true; //是否支持DeepLink
        public static int orientation = 1; //期望视频的播放方向
    }

    // 信息流请求参数
    public static class InfoFlow {
        public static boolean supportDeepLink = true; //是否支持DeepLink
        public static float expressViewWidth = 360; //期望view的宽高
        /**
         * It is left unset, so it is 0f until assigned.
         */
        public static float expressViewHeight;
        /**
         * Only the first returned ad is used where a list comes back, so counts above 1 add ads
         * that are dropped.
         */
        public static int count = 1; //请求广告数量
    }
}
