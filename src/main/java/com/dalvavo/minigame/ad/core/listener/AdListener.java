/*
 * Defines the callbacks through which ad providers report load, show, click, close, video,
 * countdown, skip and reward events, each tagged with a string. The negative constants are this
 * layer's own error codes for onError.
 */
package com.dalvavo.minigame.ad.core.listener;

public interface AdListener {

    int AD_NO_PRE_LOAD = -1;  // 未预加载
    int AD_VIDEO_PLAY_ERROR = -2; // 视频播放出错
    int AD_TIME_OUT = -3;  // 广告填充超时
    int AD_RENDER_ERROR = -4;  // 广告渲染出错
    int AD_HAVE_LOADED = -5; //广告已加载成功
    int AD_ONLY_ERROR_MSG = -6; //需根据错误回调里的code及msg判断广告情况
    int AD_NO_SUPPORT = -7; //暂不支持的广告类型
    int AD_CONTAINER_NULL = -8; //广告容器为空
    int AD_CODE_NULL = -9; //广告位代码为空
    int AD_NO_INIT = -10; // 未初始化
    int AD_PROVICER_ERROR = -11; //渠道商错误
    int AD_PARAME_ERROR = -12; //参数错误
    int AD_VIDEO_DOWNLOAD_ERROR = -13; // 视频下载错误
    int AD_NO_DATA = -14; // 没有广告
    int AD_INFO_ERROR = -15; // 广告信息出错
    int AD_EMPTY = -16; //广告为空

    // 加载广告成功
    void onAdLoaded(String adType);

    void onAdShow(String adType);

    void onAdClose(String adType);

    /**
     * errorCode is either one of the negative constants above or a code passed through unchanged
     * from an SDK callback. The shown providers pass the literal "Csj" as the tag, not the ad
     * type.
     */
    void onError(String adType, int errorCode, String errorMsg);

    void onAdClicked(String adType);

    void onVideoComplete(String adType);

    void onADTick(String adType, long millisUntilFinished);

    void onAdSkip(String adType);

    void onAdTimeOver(String adType);

    void onReward(String adType);

}
