/*
 * Entry point that sets up an anonymous account login and ad SDKs, and forwards analytics events.
 * init must run first, in the app's main process: it stores the static game name, id, channel,
 * version and uuid that the upload methods read, then starts the login and the ad setup. Each
 * upload method passes those statics plus its own values into one positional
 * LogUtil.upLoadBigDataLog call and fills unused slots with empty strings. Before init, or in
 * another process, the statics stay null.
 */
package com.dalvavo.minigame;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.ad.AdTogetherManager;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.dotlog.LogUtil;
import com.dalvavo.minigame.useraccount.AccountSdk;
import com.dalvavo.minigame.utilslib.comm.CommTools;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;
import com.dalvavo.minigame.utilslib.comm.SpManager;
import com.dalvavo.minigame.utilslib.http.NetRequestListener;

import java.util.HashMap;
import java.util.List;

public class WoHaYouSdk {

    private String TAG = WoHaYouSdk.class.getSimpleName();
    /**
     * Single shared instance; the Context from the first getInstance call is kept and later ones
     * are ignored.
     */
    private static WoHaYouSdk instance;
    private Context mContext;
    /**
     * Static so the static upload methods can read them without an instance; init writes them
     * through this.
     */
    public static String mGameId, mAppName, mChannel, mGameVersion, uuid;
    public static boolean isAdSdkInited = false;//广告SDK是否初始化成功
    public static boolean isAdOpened = false;//广告SDK是否开放

    private WoHaYouSdk(Context mContext) {
        this.mContext = mContext;
    }

    public static WoHaYouSdk getInstance(Context mContext) {
        // The lock is taken only while instance is still null, so once it is set, calls return
        // without locking.
        if (instance == null) {
            synchronized (WoHaYouSdk.class) {
                if (instance == null) {
                    instance = new WoHaYouSdk(mContext);
                }
            }
        }
        return instance;
    }

    /**
     * 获取进程名称
     */
    private String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        // Returns null when the system gives no process list or no entry with this pid; init
        // treats null as not the main process.
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }
    /**====================================================================================================================================================================**/
    /**														广告 平台初始化方法，需要在Application类里进行初始化
     /**====================================================================================================================================================================**/

    /***
     * 说明：广告 平台初始化入口:建议在application类里进行初始化
     * @param appName     合作商名称
     * @param gameId      （游戏方ID，在配置文件里配置）
     * @param versionName （appVersionName获取方式：PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(packageName, 0); String versionName = packageInfo.versionName）
     * @param channel     用于区分渠道，一个渠道独立一份apk包，比如：360联运：360；百度：baidu 此渠道需要在在大数据进行登记
     * @param paramMap
     * @param listener
     */
    public void init(String appName, String gameId, String versionName, String channel, HashMap paramMap, final NetRequestListener listener) {
        /*不要在多进程中初始化和登录*/
        String processName = getProcessName(mContext, android.os.Process.myPid());
        DebugUtil.e("进程名称", processName);
        // The main process name equals the package name; in any other process, or when the name is
        // unknown, init returns before setting the statics, logging in or starting the ads.
        if (processName == null || !processName.equals(mContext.getPackageName())) {// 只在主进程进行初始化
            return;
        }
        DebugUtil.d(TAG, "uuid = " + CommTools.getUuid(mContext));
        this.mAppName = appName;
        this.mGameId = gameId;
        this.mChannel = channel;
        this.mGameVersion = versionName;

        // A stored uuid is reused; if it is empty or absent, a new one from CommTools.getUuid is
        // saved, so later launches send the same value.
        uuid = SpManager.readStrKeyValue(mContext, SpManager.Uuid_Key, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = CommTools.getUuid(mContext);
            SpManager.writeStrKeyValue(mContext, SpManager.Uuid_Key, uuid);
        }
        // The login takes a uuid straight from CommTools.getUuid, not the stored field; its result
        // is only logged, and the ad setup below starts at once without waiting for it.
        AccountSdk.getInstance(mContext).anonymousLogin(CommTools.getUuid(mContext), versionName, channel, paramMap, new AccountSdk.LoginListener() {
            @Override
            public void onComplete(String msg) {
                DebugUtil.d(TAG, "anonymousLogin onComplete ");
            }

            @Override
            public void onError(String msg) {
                DebugUtil.d(TAG, "anonymousLogin onError " + msg);
            }
        });
        // The caller's listener is passed only to the ad setup, not to the login.
        AdTogetherManager.getInstance(mContext).initAllAdSdkInfo(appName, gameId, versionName, channel, paramMap, listener);
    }

    /***
     * 说明：sdk DEBUG模式的开关--true为调试模式，false为正式环境
     * @param setFlag
     */
    public static void setDebugFlag(boolean setFlag) {
        DebugUtil.setDebugFlag(setFlag);
    }

    /**====================================================================================================================================================================**/
    /**														大数据log统计方法
     /**====================================================================================================================================================================**/

    /***
     * 说明：大数据log统计方法
     * @param eventID                事件id
     * @param cpParms                cp参数 json
     * @param devParms               事件参数 json
     * @param msisdn                msisdn获取
     * @param platForm               平台 1=手机,2=WEB
     * @param deviceId               设备ID
     * @param networkType            网络类型
     * @param subscriberId           subscriberId
     * @param lng                    经度
     * @param lat                    纬度
     * @param ifa                    设备广告标识符
     * @param device               广告跟踪限制状态
     * @param listener               网络回调接口方法
     */
    public void upLoadBigDataLog(Context mContext, String eventID, String cpParms, String devParms, String msisdn, String platForm, String deviceId, String networkType, String subscriberId, String lng, String lat, String ifa, String device, final NetRequestListener listener) {
        // The user id is read from storage on each call and is an empty string when none is
        // stored.
        LogUtil.upLoadBigDataLog(mContext, mAppName, mGameVersion, mGameId, mChannel, uuid, eventID, cpParms, devParms, msisdn, SpManager.readStrKeyValue(mContext, SpManager.User_Id_Key, ""), platForm, deviceId, networkType, subscriberId, "JSON" + lng, lat, ifa, device, listener);
    }

    /***
     * 说明：大数据--应用基础数据上报
     * @param strExtra
     * @param strTag
     * @param cpParm
     * @param listener
     */
    public static void upLoadGameBigDataLog(Context mContext, String strExtra, String strTag, String cpParm, final NetRequestListener listener) {
        // Tagged with Constant.AppBasic; strExtra, strTag and cpParm fill fixed slots, and the
        // rest are empty.
        LogUtil.upLoadBigDataLog(mContext, mAppName, mGameVersion, mGameId, mChannel, uuid, "", Constant.AppBasic, strExtra, "", "", "", "", "", "", "", "", strTag, cpParm, listener);
    }

    /***
     * 说明：大数据--sdk广告数据统计
     * @param eventID
     * @param deviceId
     * @param cpParm
     * @param strTag
     * @param listener
     */
    public static void upLoadSdkAdBigDataLog(Context mContext, String eventID, String deviceId, String cpParm, String strTag, final NetRequestListener listener) {
        // Here the event id sits in the slot after the Constant.BusinessAd tag, not in the eventID
        // slot.
        LogUtil.upLoadBigDataLog(mContext, mAppName, mGameVersion, mGameId, mChannel, uuid, "", Constant.BusinessAd, eventID, "", "", "", "", deviceId, "", "JSON" + cpParm, "", "", strTag, listener);
    }

    /***
     * 说明：大数据--游戏后台广告数据
     * @param eventID
     * @param adInfo
     * @param deviceId
     * @param cpParm
     * @param listener
     */
    public static void upLoadCpAdBigDataLog(Context mContext, String eventID, AdInfo adInfo, String deviceId, String cpParm, final NetRequestListener listener) {
        // adInfo must not be null, since its type, space id, space name, provider type and code
        // are read directly.
        LogUtil.upLoadBigDataLog(mContext, mAppName, mGameVersion, mGameId, mChannel, uuid, "", Constant.AdData, eventID, adInfo.adType, "", "", "", adInfo.adSpaceId, adInfo.adSpaceName, adInfo.priderType, adInfo.adCode, deviceId, cpParm, listener);
    }


    /***
     * 说明：事件相关的上报，拉是、点击、成功、失败
     * @param eventID
     * @param eventType
     * @param payNum
     * @param strId
     * @param listener
     */
    public static void upLoadEventBigDataLog(Context mContext, String eventID, String eventType, String payNum, String strId, final NetRequestListener listener) {
        // Tagged with Constant.AppIn; eventType and payNum fill their slots, and strId goes last
        // before the listener.
        LogUtil.upLoadBigDataLog(mContext, mAppName, mGameVersion, mGameId, mChannel, uuid, "", Constant.AppIn, eventID, "", "", eventType, payNum, "", "", "", "", "", strId, listener);
    }

    /***
     * 说明：登陆上报类型
     * @param eventType
     * @param userType
     * @param strTag
     * @param listener
     */
    public static void upLoadLoginBigDataLog(Context mContext, String eventType, String userType, String strTag, final NetRequestListener listener) {
        // The stored user id is read at call time, so a login event sent before an id is saved
        // carries an empty string.
        LogUtil.upLoadBigDataLog(mContext, mAppName, mGameVersion, mGameId, mChannel, uuid, "", Constant.Login, eventType, userType, SpManager.readStrKeyValue(mContext, SpManager.User_Id_Key, ""), "", "", "", "", "", "", "", strTag, listener);
    }

    /**
     * A fixed string that no other method here reads.
     */
    public static String getSdkVersion() {
        return "1.0.10";
    }
}
