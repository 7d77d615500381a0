/*
 * Gathers the constants shared by ad code and its listeners: negative error codes, positive status
 * codes for SDK and ad lifecycle events, ad-type names and per-screen ad slot ids. It also
 * declares the single callback that reports each event as a code, an error code and a message. As
 * interface fields they are all implicitly public static final, so the ints and strings are
 * compile-time constants inlined into the classes that use them, and changing a value needs those
 * classes recompiled.
 */
package com.dalvavo.cleartools.bean;

/**
 * With only one abstract method this interface can be implemented by a lambda, and that
 * implementation receives every event in one place, branching on the code to tell them apart.
 */
public interface SdkCallBack {
    /**
     * 广告出错相关信息
     */
    int AD_NO_PRE_LOAD = -1; //广告未预加载
    /**
     * Errors run from -1 to -12 and the status codes below from 1 to 14, so the sign alone
     * separates the two sets, and neither set uses 0.
     */
    int AD_VIDEO_PLAY_ERROR = -2;//广告播放错误
    int AD_TIME_OUT = -3;//广告加载超时
    int AD_RENDER_ERROR = -4;//模板广告渲染错误
    int AD_HAVE_LOADED = -5;//广告已经被加载过，一个广告只能用于一次展示

    int AD_ONLY_ERROR_MSG = -6;//有errormsg 无errorCode
    int AD_NO_SUPPORT = -7;//不支持该广告样式
    int AD_CONTAINER_NULL = -8;//广告容器为空
    int AD_CODE_NULL = -9;//默认广告ID错误，没有配置
    int AD_NO_INIT = -10;//广告SDK没有初始化
    int AD_PROVICER_ERROR =-11;//获取广告提供商错误
    int AD_PARAME_ERROR =-12;//广告参数异常

    /**
     * SDK 相关信息
     */
    int code_network_closed = 1;//无网络
    int code_sdk_closed = 2;   //广告SDK关闭
    int code_sdk_init_error = 3;//广告SDK初始化错误

    /**
     * 广告开始相关信息
     */
    int code_start_load_ad_start = 4;//开始加载广告

    /**
     * 广告相关信息
     */
    int code_load_ad_ontick = 5; //启动页广告
    int code_load_ad_onerror = 6; //广告报错
    int code_load_ad_onclicked = 7; //点击广告
    int code_load_ad_onshow = 8; //广告展示
    int code_load_ad_onskip = 9; //广告展示跳过所有
    int code_load_ad_ontimeover = 10; //广告倒计时结束
    int code_load_ad_onclose = 11; //广告关闭
    int code_load_ad_onloaded = 12; //广告加载成功

    /**
     * Completion (13) and reward (14) are separate codes, so a handler that checks only one of
     * them misses the other event.
     */
    int code_load_ad_video_complete = 13; //广告播放完毕
    int code_load_ad_onreward = 14; //广告播放完毕，获得奖励

    //广告类型 使用常量类型来做
    String AD_REWARD = "ad_reward";
    //开屏广告
    String AD_SPLASH = "ad_splash";
    //插屏
    String AD_INTER = "ad_inter";
    //横幅广告
    String AD_BANNER = "ad_banner";

    //信息流
    String AD_INFO_FLOW = "ad_info_flow";// 信息流广告
    //全屏视频
    String AD_FULL_VIDEO = "ad_full_video";// 全屏视频

    //------android--------

    //开屏 Splash
    String Ad_SpaceId_SplashActivity_Splash1 = "kaiping_01";
    String Ad_SpaceId_SplashActivity_Splash2 = "kaiping_02";

    //文件清理
    String Ad_SpaceId_FlieClearFragment_Inter = "wj_qingli_03";
    String Ad_SpaceId_FlieClearFragment_Inter2 = "wenjian_02";
    String Ad_SpaceId_FlieClearFragment_FullVideo = "wj_qingli_01";
    String Ad_SpaceId_FlieClearFragment_FullVideo2 = "wj_qingli_02";
    /**
     * This has the same id as FlieClearFragment_FullVideo, so both names refer to one slot.
     */
    String Ad_SpaceId_FlieClearFragment_Reward = "wj_qingli_01";

    //内存清理
    String Ad_SpaceId_SystemClearFragment_inter1 = "qingli_03";
    String Ad_SpaceId_SystemClearFragment_Newinter1 = "qingli_03_1";
    String Ad_SpaceId_SystemClearFragment_Banner1 = "zhuye_03";
    String Ad_SpaceId_SystemClearFragment_Banner2 = "zhuye_04";

    //后台加速
    String Ad_SpaceId_SystemClearFragment_inter2 = "jiasu_06";
    /**
     * For inter and Newinter the trailing digit 1 to 4 follows these sections in order: memory
     * clean, background speed-up, battery, cooling; Reward and Reward1 sit under notification
     * management, not memory clean.
     */
    String Ad_SpaceId_SystemClearFragment_Newinter2 = "jiasu_04";
    String Ad_SpaceId_SystemClearFragment_Reward2 = "jiasu_05";

    //电池管理
    String Ad_SpaceId_SystemClearFragment_inter3 = "shengdian_09";
    String Ad_SpaceId_SystemClearFragment_Newinter3 = "shengdian_07";
    String Ad_SpaceId_SystemClearFragment_Reward3 = "shengdian_08";

    //降温加速
    String Ad_SpaceId_SystemClearFragment_inter4 = "jiangwen_012";
    String Ad_SpaceId_SystemClearFragment_Newinter4 = "jiangwen_010";
    String Ad_SpaceId_SystemClearFragment_Reward4 = "jiangwen_011";

    //通知管理
    String Ad_SpaceId_SystemClearFragment_Reward = "zhuye_01";
    String Ad_SpaceId_SystemClearFragment_Reward1 = "qingli_02";

    //主页
    String Ad_SpaceId_MainActivity_Inter1 = "zhuye_02_1";
    String Ad_SpaceId_MainActivity_Inter2 = "wenjian_01_1";
    String Ad_SpaceId_MainActivity_Inter3 = "wode_01_1";
    /**
     * This has the same id as Inter1, and Inter5 equals SystemClearFragment_Reward; each is still
     * a separate constant, so changing one of a pair leaves the other unchanged.
     */
    String Ad_SpaceId_MainActivity_Inter4 = "zhuye_02_1";
    String Ad_SpaceId_MainActivity_Inter5 = "zhuye_01";
    //其他页
    String Ad_SpaceId_MyWebViewActivity_Banner = "wode_02";
    String Ad_SpaceId_MyWebViewActivity_Inter = "wode_03";

    String Ad_SpaceId_SetFragment_Banner = "wode_02";
    String Ad_SpaceId_SetFragment_Inter = "wode_04";

    //手机检测
    String Ad_SpaceId_ScreenTestActivity_Newinter1 = "pingmu_01";
    String Ad_SpaceId_ScreenTestActivity_Newinter2 = "pingmu_02";
    String Ad_SpaceId_ScreenTestActivity_Newinter3 = "pingmu_03";
    String Ad_SpaceId_ScreenTestActivity_Newinter4 = "pingmu_01";

    String Ad_SpaceId_ScreenDrawActivity_Inter = "pingmu_07";
    String Ad_SpaceId_ScreenDrawActivity_Reward = "pingmu_04";

    //测试报告
    String Ad_SpaceId_TestRreportActivity_Banner1 = "pingmu_010";
    String Ad_SpaceId_TestRreportActivity_Banner2 = "pingmu_011";
    String Ad_SpaceId_TestRreportActivity_Banner3 = "pingmu_012";
    String Ad_SpaceId_TestRreportActivity_Reward1 = "pingmu_07_1";
    String Ad_SpaceId_TestRreportActivity_Reward2 = "pingmu_08_1";
    String Ad_SpaceId_TestRreportActivity_Reward3 = "pingmu_09_1";
    /**
     * This reuses pingmu_04, the id of ScreenDrawActivity_Reward, while Reward1 to Reward3 end in
     * _1.
     */
    String Ad_SpaceId_TestRreportActivity_Reward4 = "pingmu_04";


    //测试网速
    String Ad_SpaceId_WebSpeedTestActivity_Inter = "wangsu_014";
    String Ad_SpaceId_WebSpeedTestActivity_Banner = "wangsu_015";
    String Ad_SpaceId_WebSpeedTestActivity_Reward = "wangsu_013";

    //广告状态回调
    void onStatusCallBack(int code, int errorCode, String message);
}
