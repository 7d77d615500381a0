/*
 * Holds the event-name strings for analytics logging, grouped into screen-open events, click
 * events, phone-check events and app or game lifecycle events. Only the string value leaves the
 * code; the Java field name exists solely for callers, so changing a value splits that event's
 * history under two names. The fields are static but not final, so they are not compile-time
 * constants: each use reads the field's current value, and any code can reassign one at run time.
 */
package com.dalvavo.cleartools.bean;

/**
 * 大数据打点
 *
 * 操作行为      Operation log
 * 加载数据      Loading data
 * 选择条目      Choose entry
 * 关闭页面      Close the page
 * 非法操作      Illegal operation
 * 点击行为      Click behavior
 */

public class BigDataLogKey {

    //看到看到XX页面就记录XX页面      Open_功能点名称
    public static String ClickDetail_Click_Open_Privacy_Agreement = "Privacy_Agreement"; //隐私协议按钮
    public static String ClickDetail_Click_Open_User_Agreement = "Open_User_Agreement";//打开用户协议
    public static String ClickDetail_Click_Open_Update_APP = "Open_Update_APP";//更新App
    public static String ClickDetail_Click_Open_Question_Feedback = "Open_Question_Feedback";//问题反馈
    public static String ClickDetail_Click_Open_AppInfo = "Open_AppInfo"; //显示应用详情
    public static String ClickDetail_Click_Open_Permission = "Open_Permission";//显示授权

    //监测 打开应用类信号
    public static String ClickDetail_Loading_AppInfo = "Loading_AppInfo"; //加载应用详情
    /**
     * These click keys drop the ClickDetail_Click_ prefix and keep only the feature part as their
     * value, for example ClickDetail_Click_Wifi_But logs Wifi_But.
     */
    public static String ClickDetail_Click_UserApp_List_But = "UserApp_List_But";//点击用户应用页面
    public static String ClickDetail_Click_SysApp_List_But = "SysApp_List_But";//点击系统应用页面
    public static String ClickDetail_Click_OneKey_Accelerate_But = "OneKey_Accelerate_But";//一键加速
    public static String ClickDetail_Click_OneKey_Clear_But = "OneKey_Clear_But";//一键清理
    public static String ClickDetail_Click_Clear_File_But = "Clear_File_But";//清理缓存文件
    public static String ClickDetail_Click_Phone_Accelerate_But = "Phone_Accelerate_But";//点击手机加速
    public static String ClickDetail_Click_Clear_System_But = "Clear_System_But";//点击系统清理
    public static String ClickDetail_Click_Battery_But = "Battery_But";//电池信息
    public static String ClickDetail_Click_Wifi_But = "Wifi_But";//wifi信息
    public static String ClickDetail_Click_Setting_But = "Setting_But";//设置信息
    public static String ClickDetail_Click_Cooling_But = "Cooling_But";//降温加速
    public static String ClickDetail_Click_Ad_Image_But = "Ad_Image_But";//广告关闭页面

    //手机检测页面
    public static String ClickDetail_Click_Check_DamagePoints = "Check_DamagePoints";//手机坏点检测
    public static String ClickDetail_Click_Check_Touch = "Check_Touch";//手机触屏检测
    public static String ClickDetail_Click_Check_Colour = "Check_Colour";//手机颜色检测
    public static String ClickDetail_Click_Check_Grayscale = "Check_Grayscale";//手机灰度检测

    /**
     * Unlike the ClickDetail_ keys, these values do not repeat their field name's suffix;
     * GameEvent_AppBasic_Start logs PlayerStartGame, so logs must be searched by value.
     */
    public static String GameEvent_AppIn_Loading = "UI_Loading";         //启动加载
    public static String GameEvent_AppIn_Loading_Start = "Loading_Start";
    public static String GameEvent_AppIn_Loading_End = "Loading_End";

    public static String GameEvent_AppIn_Click = "UI_Click";            //点击事检测
    public static String GameEvent_AppBasic_Start = "PlayerStartGame";  //游戏基本事件
    public static String GameEvent_AppBasic_Time = "GameTimeLog";
    public static String GameEvent_AppBasic_End = "LastEndGame";
}
