/*
 * Builds and sends the request that asks the server for a game's status, returning the outcome
 * through the given listener.
 */
package com.dalvavo.cleartools.http;

import com.dalvavo.minigame.utilslib.http.Parameters;

/*****
 *
 * 网络请求管理类
 *
 *****/
public class HttpRequestManager {

    private static final String TAG = "HttpRequestManager";

    /**
     * 通过游戏唯一标志码获取游戏状态
     *
     * @param gameId  游戏唯一标志码
     * @param appVersion 应用版本
     * @param channel   渠道号
     * @param listener 请求结果回调
     */
    public static void getKeepLiveStatusByGameId(String gameId,String appVersion,String channel,NetRequestListener listener) {
        String requestUrl = HttpUrl.getServerIpPort() + "game/game/getGameStatusByGameId";

        Parameters params = new Parameters();
        params.add("gameId", gameId);
        params.add("appVersion",appVersion);
        params.add("channel",channel);

        // A null type makes OkHttpNet send the three fields as a JSON body, and no extra headers
        // are added.
        AsyncMultimode.getInstance().request(requestUrl, null,AsyncMultimode.POST, null, params, listener, "getKeepLiveStatusByGameId");
    }

}
