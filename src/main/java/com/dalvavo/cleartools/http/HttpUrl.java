package com.dalvavo.cleartools.http;

public class HttpUrl {

    private final static String Test_IP_Port = "http://203.0.113.10:20004/game/api/";

    private final  static String Release_IP_Port = "https://center.example/api/";


    private final static boolean is_Test_Flag = false;

    public static String getServerIpPort() {
        // The flag is fixed at false, so the release address is used unless the system property
        // "cleartools.server" (also read by the SDK's HttpUrl) points at a local stand-in server.
        return System.getProperty("cleartools.server", is_Test_Flag ? Test_IP_Port : Release_IP_Port);
    }

}
