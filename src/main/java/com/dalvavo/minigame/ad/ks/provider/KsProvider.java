/*
 * Static settings that are read when a request is built, so a change affects every later load;
 * unset int fields such as orientation are 0.
 */
package com.dalvavo.minigame.ad.ks.provider;

public class KsProvider {
    public static class Reward {
        public static boolean rewardVerify;
        public static String mediaExtra;
        /*标记用户的id*/
        public static String userID;
        public static int orientation;//视频的方向，1为竖屏，2为横屏
    }

    public static class FullVideo {
        public static int orientation;//视频的方向，1为竖屏，2为横屏
    }

    public static class InfoFlow {
        public static boolean videoSoundEnable = true;
        public static int count = 1;//拉取广告的条数
    }


}
