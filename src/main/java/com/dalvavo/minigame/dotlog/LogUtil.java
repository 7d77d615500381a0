/*
 * Assembles a flat set of game, user and device fields and posts it, together with per-event
 * fields, to the log server address given by HttpUrl. getLogCommonInfo builds the shared part of
 * the set. upLoadBigDataLog adds the event fields to it, includes each optional field only when it
 * has a value, and passes the request to AsyncMultimode with the caller's listener. No state is
 * kept between calls.
 */
package com.dalvavo.minigame.dotlog;

import android.content.Context;
import android.text.TextUtils;

import com.dalvavo.minigame.HttpUrl;
import com.dalvavo.minigame.utilslib.comm.CommTools;
import com.dalvavo.minigame.utilslib.comm.NetworkUtil;
import com.dalvavo.minigame.utilslib.http.AsyncMultimode;
import com.dalvavo.minigame.utilslib.http.NetRequestListener;
import com.dalvavo.minigame.utilslib.http.Parameters;

public class LogUtil {

    private static final String TAG = "HttpRequestManager";

    /**
     * Returns a fresh Parameters on each call. The caller's strings go in as given, nulls
     * included. mContext must not be null because getPackageName is called on it. Device, carrier
     * and network values are read through CommTools and NetworkUtil at the moment of the call.
     */
    public static Parameters getLogCommonInfo(Context mContext, String gameName, String gameVersion, String gameId,
                                              String channel, String uid, String unickname) {

        Parameters params = new Parameters();
        params.add("gameName", gameName);
        params.add("packageName", mContext.getPackageName());
        params.add("gameVersion", gameVersion);
        params.add("gameId", gameId);
        params.add("channel", channel);
        params.add("uid", uid);
        params.add("unickname", unickname);
        params.add("brand", CommTools.getPhoneSystemBrand());
        params.add("model", CommTools.getPhoneModel());
        params.add("os", "android");
        params.add("cpuType", CommTools.getCpuType());
        params.add("osVersion", CommTools.getPhoneSystemVersion());
        params.add("carrier", CommTools.getProvidersName(mContext));
        params.add("androidid", CommTools.getAndroidId(mContext));
        params.add("imei", CommTools.getDeviceId(mContext));
        params.add("ip", NetworkUtil.getLocalIpAddress());
        params.add("network", NetworkUtil.getNetworkState(mContext));


        return params;
    }

    /**
     * 运营数据上报
     *
     * @param mContext
     * @param gameName
     * @param gameVersion
     * @param gameId
     * @param channel
     * @param uid
     * @param unickname
     * @param type        事件类型
     * @param event       事件名称
     * @param contentType 内容类型
     * @param serverUid   区服id
     * @param guideDetail 引导详情
     * @param clickDetail 点击详情
     * @param adSpaceId   广告位ID
     * @param adSpaceName 广告位名称
     * @param adDataJson  广告数据
     * @param adId        广告id
     * @param duration    时长
     * @param appJson     附加数据，以 "JSON" 前缀上报
     * @param callback
     */
    public static void upLoadBigDataLog(Context mContext, String gameName, String gameVersion, String
            gameId, String channel, String uid, String unickname, String type, String event, String contentType, String serverUid, String guideDetail,
                                        String clickDetail, String adSpaceId, String adSpaceName, String adDataJson, String adId, String duration,
                                        String appJson, NetRequestListener callback) {
        // Any exception raised while building or sending is printed and swallowed, and in that
        // case the callback is not told.
        try {
            Parameters params = getLogCommonInfo(mContext, gameName, gameVersion, gameId, channel, uid, unickname);
            // Event type and name are always added, even when null, unlike the optional fields
            // below.
            params.add("gameEventType", type);
            params.add("gameEvent", event);
            // The event time is taken when the parameters are built, not when the request is
            // actually sent.
            params.add("gameEventTime", CommTools.reqTime());

            // TextUtils.isEmpty is true for both null and "", so an absent detail leaves its key
            // out entirely instead of sending an empty value.
            if (!TextUtils.isEmpty(guideDetail)) {
                params.add("gameGuideDetail", guideDetail);
            }

            if (!TextUtils.isEmpty(clickDetail)) {
                params.add("gameClickDetail", clickDetail);
            }

            if (!TextUtils.isEmpty(contentType)) {
                params.add("contentType", contentType);
            }
            if (!TextUtils.isEmpty(adId)) {
                params.add("adId", adId);
            }
            if (!TextUtils.isEmpty(serverUid)) {
                params.add("serverUid", serverUid);
            }
            if (!TextUtils.isEmpty(duration)) {
                params.add("duration", duration);
            }

            if (!TextUtils.isEmpty(adSpaceId)) {
                params.add("adSpaceId", adSpaceId);
            }

            if (!TextUtils.isEmpty(adSpaceName)) {
                params.add("adSpaceName", adSpaceName);
            }

            if (!TextUtils.isEmpty(adDataJson)) {
                params.add("adDataJson", adDataJson);
            }
            if (!TextUtils.isEmpty(appJson)) {
                // The value is prefixed rather than wrapped, so an appJson of {"k":1} is sent as
                // JSON{"k":1}.
                params.add("appJson", "JSON" + appJson);
            }
            // A POST to the log server address; the callback receives the outcome of the request.
            AsyncMultimode.getInstance().request(HttpUrl.getLogServerIpPort(), null, "POST", null, params, callback,
                    "upLoadBigDataLog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
