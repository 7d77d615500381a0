/*
 * Initializes the ad and log SDK at process start, asks the server whether keep-live should be on,
 * and turns screen ad requests into SdkCallBack status codes. onCreate fills the static fields,
 * reads the game id, channel and version, then starts the SDK init and the keep-live query; both
 * answer asynchronously, so openKeepLive holds its current value until the query reply is parsed.
 * loadAdByType checks the network and the SDK flags before handing the request to ProviderHelper,
 * and relays every AdListener event to one callback. The remaining methods start the keep-live
 * services, the periodic job and the screen and unlock receivers; onCreate calls none of them.
 */
package com.dalvavo.cleartools;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.ViewGroup;

import com.dalvavo.cleartools.bean.SdkCallBack;
import com.dalvavo.cleartools.http.HttpRequestManager;
import com.dalvavo.cleartools.keeplive.DaemonService;
import com.dalvavo.cleartools.keeplive.JobSchedulerService;
import com.dalvavo.cleartools.keeplive.RemoteService;
import com.dalvavo.cleartools.keeplive.ScreenManager;
import com.dalvavo.cleartools.keeplive.ScreenReceiver;
import com.dalvavo.cleartools.util.CommTools;
import com.dalvavo.cleartools.util.DebugUtil;
import com.dalvavo.cleartools.util.NetworkUtil;
import com.dalvavo.cleartools.util.SharedPreferencesManager;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.core.helper.ProviderHelper;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.utilslib.http.NetRequestListener;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 应用入口: 初始化广告/日志SDK, 读取保活开关, 把界面的广告请求交给SDK并把SDK的回调转成SdkCallBack状态码。
 */
public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    /**
     * Manifest meta-data key; onCreate reads it through CommTools.readMeta and sends the value as
     * the game id to both the SDK init and the keep-live query.
     */
    public static final String Meta_Game_Id = "WOHAYOU_GAME_ID";
    public static final String Meta_Channel = "WOHAYOU_CHANNEL";
    /**
     * Id of the periodic keep-live job; scheduling again with the same id replaces the earlier job
     * instead of adding a second one.
     */
    private static final int Keep_Live_Job_Id = 1001;

    public static MyApplication myApplication;
    public static long startTimes;//应用启动时间
    public static boolean appRunBackGround = false;
    public static boolean isFirstStart = true;//首次启动, 同意用户协议后为false
    public static boolean openKeepLive = false;//后台返回的保活开关
    public static Activity mStaticContext;//当前前台的Activity
    public static NetRequestListener mBigDataLogListener;//大数据日志上传回调

    public ScreenManager mScreenManager;
    private String mGameId;
    private String mChannel;
    private String mVersionName = "";

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        startTimes = System.currentTimeMillis();
        // Defaults to true when the key has never been saved, so a fresh install counts as a first
        // start.
        isFirstStart = SharedPreferencesManager.readBoolKeyValue(this, SharedPreferencesManager.Save_First_Start_Key, true);
        mScreenManager = ScreenManager.getScreenManagerInstance(this);
        mBigDataLogListener = new NetRequestListener() {
            @Override
            public void onComplete(String response) {
                DebugUtil.d(TAG, "upLoadBigDataLog onComplete " + response);
            }

            @Override
            public void onError(Exception e) {
                DebugUtil.d(TAG, "upLoadBigDataLog onError " + e.getMessage());
            }
        };
        mGameId = CommTools.readMeta(this, Meta_Game_Id);
        mChannel = CommTools.readMeta(this, Meta_Channel);
        try {
            // If the lookup throws, mVersionName keeps its empty initial string, and that empty
            // value is what the SDK init and the keep-live query receive.
            mVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            DebugUtil.d(TAG, "getPackageInfo Exception " + e.getMessage());
        }
        // The manifest app label is passed as the name and an empty HashMap as the extra
        // parameters. The result is only logged, so readiness is known later through the SDK's
        // isAdSdkInited flag, which loadAdByType checks.
        WoHaYouSdk.getInstance(this).init(getApplicationInfo().loadLabel(getPackageManager()).toString(), mGameId, mVersionName, mChannel, new HashMap(), new NetRequestListener() {
            @Override
            public void onComplete(String response) {
                DebugUtil.d(TAG, "WoHaYouSdk init onComplete " + response);
            }

            @Override
            public void onError(Exception e) {
                DebugUtil.d(TAG, "WoHaYouSdk init onError " + e.getMessage());
            }
        });
        // The answer only sets openKeepLive; nothing is started from here.
        HttpRequestManager.getKeepLiveStatusByGameId(mGameId, mVersionName, mChannel, new com.dalvavo.cleartools.http.NetRequestListener() {
            @Override
            public void onComplete(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // True only when code is "0" and data.keepLiveStatus is "1":
                    // {"code":"0","data":{"keepLiveStatus":"1"}} gives true, and keepLiveStatus
                    // "0" gives false. When code is "0" but data is missing, getJSONObject throws,
                    // the catch logs it and openKeepLive keeps its previous value; when code is
                    // not "0", data is never read.
                    openKeepLive = "0".equals(object.optString("code"))
                            && "1".equals(object.getJSONObject("data").optString("keepLiveStatus"));
                } catch (Exception e) {
                    DebugUtil.d(TAG, "getKeepLiveStatusByGameId Exception " + e.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                DebugUtil.d(TAG, "getKeepLiveStatusByGameId onError " + e.getMessage());
            }
        });
    }

    /**
     * 加载并展示广告位adSpaceId的广告。callBack可以为空; 状态依次为: 1无网络/2广告关闭/3SDK未初始化, 或4开始加载,
     * 之后是SDK的各个回调(5到14)。
     */
    public void loadAdByType(Activity activity, String adSpaceId, ViewGroup container, SdkCallBack callBack) {
        // Without a caller callback every status is still logged with the ad space id, so the code
        // below never has to test cb for null.
        final SdkCallBack cb = callBack != null ? callBack : (status, code, msg) -> DebugUtil.d(TAG, adSpaceId + " status=" + status + ",code=" + code + "," + msg);
        // The three checks run in this order, and the first that fails reports its status and
        // returns, so ProviderHelper is called only when the network is up and the SDK is both
        // open and initialized.
        if (!NetworkUtil.isNetworkConnected(this)) {
            cb.onStatusCallBack(SdkCallBack.code_network_closed, 0, "无网络");
            return;
        }
        if (!WoHaYouSdk.isAdOpened) {
            cb.onStatusCallBack(SdkCallBack.code_sdk_closed, 0, "广告SDK关闭");
            return;
        }
        if (!WoHaYouSdk.isAdSdkInited) {
            cb.onStatusCallBack(SdkCallBack.code_sdk_init_error, 0, "广告SDK未初始化");
            return;
        }
        cb.onStatusCallBack(SdkCallBack.code_start_load_ad_start, 0, adSpaceId);
        ProviderHelper.getInstance().loadAdAndShow(activity, adSpaceId, container, new AdListener() {
            @Override
            public void onAdLoaded(String adType) {
                cb.onStatusCallBack(SdkCallBack.code_load_ad_onloaded, 0, adType);
            }

            @Override
            public void onAdShow(String adType) {
                cb.onStatusCallBack(SdkCallBack.code_load_ad_onshow, 0, adType);
            }

            @Override
            public void onAdClose(String adType) {
                cb.onStatusCallBack(SdkCallBack.code_load_ad_onclose, 0, adType);
            }

            @Override
            public void onError(String adType, int errorCode, String errorMsg) {
                // The only callback that forwards the SDK's own error code, with the error message
                // in place of the ad type.
                cb.onStatusCallBack(SdkCallBack.code_load_ad_onerror, errorCode, errorMsg);
            }

            @Override
            public void onAdClicked(String adType) {
                cb.onStatusCallBack(SdkCallBack.code_load_ad_onclicked, 0, adType);
            }

            @Override
            public void onVideoComplete(String adType) {
                cb.onStatusCallBack(SdkCallBack.code_load_ad_video_complete, 0, adType);
            }

            @Override
            public void onADTick(String adType, long millisUntilFinished) {
                // The message here is the remaining time in milliseconds, e.g. "3000", not the ad
                // type.
                cb.onStatusCallBack(SdkCallBack.code_load_ad_ontick, 0, String.valueOf(millisUntilFinished));
            }

            @Override
            public void onAdSkip(String adType) {
                cb.onStatusCallBack(SdkCallBack.code_load_ad_onskip, 0, adType);
            }

            @Override
            public void onAdTimeOver(String adType) {
                cb.onStatusCallBack(SdkCallBack.code_load_ad_ontimeover, 0, adType);
            }

            @Override
            public void onReward(String adType) {
                cb.onStatusCallBack(SdkCallBack.code_load_ad_onreward, 0, adType);
            }
        });
    }

    /**
     * 锁屏时启动1像素Activity, 亮屏时关闭它
     */
    public void setScreenReceiver() {
        // SCREEN_OFF and SCREEN_ON reach only receivers registered at runtime, so this filter is
        // registered in code; each call adds another receiver, and a second call makes every
        // screen event handled twice.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        register(new ScreenReceiver(), filter);
    }

    public void startDaemonService() {
        startService(new Intent(this, DaemonService.class));
    }

    public void startRemoteService() {
        startService(new Intent(this, RemoteService.class));
    }

    public void startJobSchedulerService() {
        JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Period 15 * 60 * 1000 = 900000 ms, i.e. 15 minutes; setPersisted(true) keeps the job
        // after reboot and needs the RECEIVE_BOOT_COMPLETED permission.
        scheduler.schedule(new JobInfo.Builder(Keep_Live_Job_Id, new ComponentName(this, JobSchedulerService.class))
                .setPeriodic(15 * 60 * 1000).setPersisted(true).build());
    }

    /**
     * 用户解锁时重新拉起保活服务
     */
    public void registerMyReceiver() {
        // USER_PRESENT fires once the lock screen is dismissed; both services are started on every
        // unlock, and each call registers one more receiver.
        register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DebugUtil.d(TAG, "onReceive " + intent.getAction());
                startDaemonService();
                startRemoteService();
            }
        }, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    private void register(BroadcastReceiver receiver, IntentFilter filter) {
        // From TIRAMISU on, RECEIVER_NOT_EXPORTED stops other apps from sending to the receiver
        // while system broadcasts such as screen and unlock still arrive; older versions only have
        // the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }
}
