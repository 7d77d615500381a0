/*
 * Holds the event names that AdTogetherManager passes to WoHaYouSdk.upLoadSdkAdBigDataLog, plus
 * one shared listener for those uploads. The event names are grouped by the step they report. The
 * fields are public static but not final, so any code can reassign one, and that changes the event
 * name sent from then on.
 */
package com.dalvavo.minigame.Constant;

import com.dalvavo.minigame.utilslib.comm.DebugUtil;
import com.dalvavo.minigame.utilslib.http.NetRequestListener;

public class Constant {

    /**
     * These three mark the switch-status request: Call before it is sent, Load_Success when the
     * code is "0", and Load_Error for every other outcome.
     */
    public static String Sdk_AD_SWITCH_Load_Success = "Sdk_AD_Switch_Load_Success";
    public static String Sdk_AD_SWITCH_Load_Error = "Sdk_AD_Switch_Load_Error";
    public static String Sdk_AD_SWITCH_Call = "Sdk_AD_Switch_Call";

    /**
     * The same three points, but for the ad-list request that follows a switched-on status.
     */
    public static String Sdk_AD_Load_Success = "Sdk_AD_Load_Success";
    public static String Sdk_AD_Load_Error = "Sdk_AD_Load_Error";
    public static String Sdk_AD_Call = "Sdk_AD_Call";



    public static String AD_Load_Success = "AD_Load_Success";
    public static String AD_Load_Error = "AD_Load_Error";
    public static String AD_Call = "AD_Call";
    public static String AD_Show = "AD_Show";
    public static String AD_Click = "AD_Click";
    public static String AD_End = "AD_End";
    public static String AD_Close = "AD_Close";
    public static String AD_Skip = "AD_Skip";

    public static String PlayerStartGame = "PlayerStartGame";
    public static String LastEndGame = "LastEndGame";
    public static String Login = "Login";
    public static String GameTimeLog = "GameTimeLog";
    public static String AppIn = "AppIn";
    public static String AppBasic = "AppBasic";
    public static String BusinessAd = "BusinessAd";
    public static String UI_Click = "UI_Click";
    public static String AdData = "AdData";
    public static String UI_Loading = "UI_Loading";

    public static String User_Login_Old_Success = "User_Login_Old_Success";
    public static String User_Login_Old_Error = "User_Login_Old_Error";
    public static String User_Login_Old = "User_Login_Old";

    public static String User_Login_New_Success = "User_Login_New_Success";
    public static String User_Login_New_Error = "User_Login_New_Error";
    public static String User_Login_New = "User_Login_New";




    /**
     * Listener for log uploads whose outcome nobody waits on. It only writes the response or the
     * exception to the debug log, so a failed upload never reaches the code that asked for it.
     */
    public static final NetRequestListener commListener = new NetRequestListener() {
        @Override
        public void onComplete(String response) {
            DebugUtil.d("commListener", "--##--onComplete = " + response);
        }

        @Override
        public void onError(Exception e) {
            DebugUtil.d("commListener", "--##--error = " + e);
        }
    };
}
