/*
 * Chooses base URLs for API and log requests. A set system property overrides both; otherwise the
 * fixed serverFlag picks the test or release addresses.
 */
package com.dalvavo.minigame;

public class HttpUrl {
    /**
     * With the value 2, every branch other than 0 returns the release addresses.
     */
    public static final int serverFlag = 2;//0为测试服务器，1为发布服务器
    private static final String Test_IP_Port = "http://203.0.113.10:20004/woGame/api/";   // 测试（IP地址 + 端口）
    private static final String Release_IP_Port = "https://api.example/why/api/";   // 正式
    private static final String RELEASE_LOG_IP_Port = "https://log.example:18080/logserver/xwlog/wohayou";
    private static final String LOCAL_SERVER_KEY = "cleartools.server";   // 系统属性：本机替身服务器（如 http://127.0.0.1:8089/），设置后 API 与 log 都发往它

    /***
     * 说明：获取sdk 服务器地址
     * @return
     */
    public static String getServerIpPort() {
        // The property, when present, is returned unchanged as the API base.
        if (System.getProperty(LOCAL_SERVER_KEY) != null) {
            return System.getProperty(LOCAL_SERVER_KEY);
        } else if (serverFlag == 0) {
            return Test_IP_Port;
        } else if (serverFlag == 1) {
            return Release_IP_Port;
        } else if (serverFlag == 2) {
            return Release_IP_Port;
        } else {
            return Release_IP_Port;
        }
    }

    /***
     * 说明：获取log地址
     * @return
     */
    public static String getLogServerIpPort() {
        if (System.getProperty(LOCAL_SERVER_KEY) != null) {
            // The log URL is the property value with "log" appended, so a base ending in a slash
            // yields base plus log; flag 0 returns the test API base for logs too.
            return System.getProperty(LOCAL_SERVER_KEY) + "log";
        } else if (serverFlag == 0) {
            return Test_IP_Port;
        } else if (serverFlag == 1) {
            return RELEASE_LOG_IP_Port;
        } else if (serverFlag == 2) {
            return RELEASE_LOG_IP_Port;
        } else {
            return RELEASE_LOG_IP_Port;
        }
    }
}
