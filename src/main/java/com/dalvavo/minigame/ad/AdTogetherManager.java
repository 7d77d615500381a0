/*
 * Starts the third-party ad SDKs for a game in two server steps. initAllAdSdkInfo stores the game
 * parameters and the listener, then posts a status request. A "0" code with a data object leads to
 * the ad-list request through handler message 1, while a "0" code with no data object ends at once
 * with ads off through message 2. The ad-list response is stored in mAdList, and message 0 then
 * starts each vendor SDK once, groups the items by ad space for ProviderHelper and reports
 * completion. Failures go to the listener's onError, and a log event is uploaded at each call,
 * success and failure.
 */
package com.dalvavo.minigame.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.HttpUrl;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.ad.bean.AdItemInfo;
import com.dalvavo.minigame.ad.bean.AllGameAdInfo;
import com.dalvavo.minigame.ad.bqt.AdTogetherBqt;
import com.dalvavo.minigame.ad.core.constant.AdTypeConstant;
import com.dalvavo.minigame.ad.core.helper.ProviderHelper;
import com.dalvavo.minigame.ad.csj.AdTogetherCsj;
import com.dalvavo.minigame.ad.gdt.AdTogetherGdt;
import com.dalvavo.minigame.ad.ks.AdTogetherKs;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;
import com.dalvavo.minigame.utilslib.comm.GsonUtil;
import com.dalvavo.minigame.utilslib.http.AsyncMultimode;
import com.dalvavo.minigame.utilslib.http.NetRequestListener;
import com.dalvavo.minigame.utilslib.http.Parameters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AdTogetherManager {

    private String TAG = AdTogetherManager.class.getSimpleName();

    private Context mContext;
    /**
     * Filled by initAllAdSdkInfo. mGameVersion and mChannel are sent with both requests, and
     * mAppName is passed only to the CSJ and KS init calls.
     */
    private String mAppName, mGameId, mGameVersion, mChannel;

    private NetRequestListener mListener;
    /**
     * Extra request parameters: every key is added to both requests after gameId, appVersion and
     * channel.
     */
    private HashMap mExtMap;

    /**
     * Maps an ad space id to its items, kept in response order. It is rebuilt on each
     * setAllAdSdkInfo run and then handed to ProviderHelper.
     */
    private HashMap<String, ArrayList<AdItemInfo>> mListMap = new HashMap<>();
    /**
     * Assigned by the ad-list callback just before it sends message 0, so setAllAdSdkInfo always
     * finds the list that was just received.
     */
    private List<AdItemInfo> mAdList;

    private static AdTogetherManager instance;

    /**
     * Lazy singleton with double-checked creation. Only the first call's context is kept, and
     * contexts passed later are ignored.
     */
    public static AdTogetherManager getInstance(Context context) {
        if(instance == null) {
            synchronized (AdTogetherManager.class) {
                if(instance == null) {
                    instance = new AdTogetherManager(context);
                }
            }
        }

        return instance;
    }

    private AdTogetherManager(Context context) {
        mContext = context;
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the singleton, so vendor
     * SDK start-up and the completion callback run there. Message 0 means the list arrived, 1
     * means ads are on, and 2 means ads are off.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // With ads off, the SDK is still marked initialised and the listener gets
                    // onComplete, though no vendor SDK is started.
                    WoHaYouSdk.isAdOpened = false;
                    if(mListener != null) {
                        WoHaYouSdk.isAdSdkInited = true;
                        mListener.onComplete("广告SDK初始化完毕...");
                    }
                    break;
                case 0:
                    setAllAdSdkInfo();
                    break;
                case 1:
                    WoHaYouSdk.isAdOpened = true;
                    getAdsInfo(mGameId, mListener);
                    break;
            }
        }
    };

    /**
     * For each item, starts the vendor SDK named by adCpId unless that SDK's isInited flag is
     * already set, so several items from one vendor start it once. An unknown adCpId starts
     * nothing, but the item is still grouped. Example: items A(s1), B(s2), C(s1) give {s1:[A,C],
     * s2:[B]}.
     */
    private void setAllAdSdkInfo() {
        // A second start-up groups the list afresh instead of adding to the last one.
        mListMap = new HashMap<>();
        for(int i = 0; i < mAdList.size(); i++) {
            AdItemInfo item = mAdList.get(i);

            if(AdTypeConstant.CSJ.equals(item.adCpId)) {
                if(!AdTogetherCsj.isInited) {
                    AdTogetherCsj.init(mContext, item.adCpAppId, mAppName);
                }
            } else if(AdTypeConstant.GDT.equals(item.adCpId)) {
                if(!AdTogetherGdt.isInited) {
                    AdTogetherGdt.init(mContext, item.adCpAppId);
                }
            } else if(AdTypeConstant.BQT.equals(item.adCpId)) {
                if(!AdTogetherBqt.isInited) {
                    AdTogetherBqt.init(mContext, item.adCpAppId);
                }
            } else if(AdTypeConstant.KS.equals(item.adCpId)) {
                if(!AdTogetherKs.isInited) {
                    AdTogetherKs.init(mContext, item.adCpAppId, mAppName);
                }
            }

            //广告位加载
            ArrayList<AdItemInfo> listTemp = mListMap.get(item.adSpaceId);
            // The first item of a space creates its list, and put stores the same list again for
            // each later item of that space.
            if(listTemp == null) listTemp = new ArrayList<>();

            listTemp.add(item);
            mListMap.put(item.adSpaceId, listTemp);
        }
        DebugUtil.d("mListMap " + mListMap.size());
        // The grouping is handed over before the listener hears that setup is done.
        ProviderHelper.getInstance().setAdData(mListMap);

        if(mListener != null) {
            // As in message 2, the inited flag is set only when a listener exists.
            WoHaYouSdk.isAdSdkInited = true;
            mListener.onComplete("广告SDK初始化完毕...");
        }
    }


    /**
     * Entry point. The result arrives later through the listener, not as a return value. The
     * listener must not be null, because the failure paths call onError on it directly.
     */
    public void initAllAdSdkInfo(String appName, String gameId, String version, String channel, HashMap map, NetRequestListener listener) {
        mAppName = appName;
        mGameId = gameId;
        mGameVersion = version;
        mChannel = channel;
        mExtMap = map;
        mListener = listener;
        getAdSwitch(mGameId, mListener);
    }

    /**
     * Posts gameId, appVersion, channel and the extras to getGameStatusByGameId.
     */
    private void getAdSwitch(String gameId, NetRequestListener listener) {
        //上报日志
        WoHaYouSdk.upLoadSdkAdBigDataLog(mContext, Constant.Sdk_AD_SWITCH_Call, "", "", null, Constant.commListener);

        Parameters params = new Parameters();
        params.add("gameId", gameId);
        params.add("appVersion", mGameVersion);
        params.add("channel", mChannel);
        if (mExtMap != null && !mExtMap.isEmpty()) {
            Iterator<String> iterator = mExtMap.keySet().iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                params.add(next, mExtMap.get(next));
            }
        }
        AsyncMultimode.getInstance().request(HttpUrl.getServerIpPort() + "game/game/getGameStatusByGameId", null, "POST", null, params, new NetRequestListener() {
            @Override
            public void onComplete(String response) {
                DebugUtil.d(TAG,"----getGameStatusByGameId-----onComplete---response=" + response);
                boolean success = false;
                // Success needs a non-empty body whose code reads as "0". JSONObject.getString
                // also turns a numeric 0 into "0". Example: {"code":"0","data":{}} sends message
                // 1, {"code":"0"} sends message 2, and {"code":"1"} or a body with no code ends in
                // onError.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        String code = object.getString("code");
                        if ("0".equals(code)) {
                            JSONObject data = object.optJSONObject("data");
                            if (data != null) {
                                mHandler.sendEmptyMessage(1);
                            }else{
                                mHandler.sendEmptyMessage(2);
                            }
                            //上报日志
                            WoHaYouSdk.upLoadSdkAdBigDataLog(mContext, Constant.Sdk_AD_SWITCH_Load_Success, "", response, null, Constant.commListener);
                            success = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached for an empty body, bad JSON, a missing code or any code other than "0".
                if (!success) {
                    //上报日志
                    WoHaYouSdk.upLoadSdkAdBigDataLog(mContext, Constant.Sdk_AD_SWITCH_Load_Error, "", response, null, Constant.commListener);
                    listener.onError(new Exception("获取广告信息失败..."));
                }
            }
            @Override
            public void onError(Exception e) {
                DebugUtil.d(TAG,"----getGameStatusByGameId-----onError---");
                // The caller's onError runs before the error log upload.
                listener.onError(e);
                //上报日志
                WoHaYouSdk.upLoadSdkAdBigDataLog(mContext, Constant.Sdk_AD_SWITCH_Load_Error, "", e.getMessage(), null, Constant.commListener);
            }
        }, "getGameStatusByGameId");
    }

    /**
     * Same parameters as the status request, posted to getGameAdByGameId. It is only called from
     * handler message 1.
     */
    private void getAdsInfo(String gameId, NetRequestListener listener) {

        //上报日志
        WoHaYouSdk.upLoadSdkAdBigDataLog(mContext, Constant.Sdk_AD_Call, "", "", null, Constant.commListener);

        Parameters params = new Parameters();
        params.add("gameId", gameId);
        params.add("appVersion", mGameVersion);
        params.add("channel", mChannel);
        if (mExtMap != null && !mExtMap.isEmpty()) {
            Iterator<String> iterator = mExtMap.keySet().iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                params.add(next, mExtMap.get(next));
            }
        }

        AsyncMultimode.getInstance().request(HttpUrl.getServerIpPort() + "game/gameAd/getGameAdByGameId", null, "POST", null, params, new NetRequestListener() {
            @Override
            public void onComplete(String response) {
                boolean success = false;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        AllGameAdInfo adInfo = (AllGameAdInfo) GsonUtil.stringToObject(response, AllGameAdInfo.class);
                        // Success needs code "0" and at least one item, so an empty data list
                        // counts as failure and no SDK is started.
                        if(adInfo != null && "0".equals(adInfo.code) && adInfo.data != null && adInfo.data.size() > 0) {
                            mAdList = adInfo.data;
                            mHandler.sendEmptyMessage(0);
                            //上报日志
                            WoHaYouSdk.upLoadSdkAdBigDataLog(mContext, Constant.Sdk_AD_Load_Success, "", response, null, Constant.commListener);
                            success = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!success) {
                    //上报日志
                    WoHaYouSdk.upLoadSdkAdBigDataLog(mContext, Constant.Sdk_AD_Load_Error, "", response, null, Constant.commListener);
                    listener.onError(new Exception("获取广告信息失败..."));
                }
            }
            @Override
            public void onError(Exception e) {
                DebugUtil.d(TAG,"----getGameAdByGameId-----onError---");
                listener.onError(e);
                //上报日志
                WoHaYouSdk.upLoadSdkAdBigDataLog(mContext, Constant.Sdk_AD_Load_Error, "", e.getMessage(), null, Constant.commListener);
            }
        }, "getGameAdByGameId");
    }
}
