/*
 * Offers two ways to log in behind one singleton: an anonymous tourist login against the app
 * server, and a carrier one-key login through UniAccountHelper. anonymousLogin posts identity
 * fields to "user/login". On success it stores userId and accessToken in SpManager; on failure it
 * clears the stored user id. It reports a start event and then a success or error event, each
 * marked as a new or returning user by a first-login flag that is cleared after the first
 * successful login. uniAccountLogin pre-fetches a token first and only opens the authorization
 * page through requestToken when that step returns resultCode "0". Every outcome reaches callers
 * through LoginListener.
 */
package com.dalvavo.minigame.useraccount;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.unicom.xiaowo.account.shield.LoginThemeConfig;
import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.UniAccountHelper;
import com.dalvavo.minigame.Constant.Constant;
import com.dalvavo.minigame.HttpUrl;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;
import com.dalvavo.minigame.utilslib.comm.SpManager;
import com.dalvavo.minigame.utilslib.http.AsyncMultimode;
import com.dalvavo.minigame.utilslib.http.NetRequestListener;
import com.dalvavo.minigame.utilslib.http.Parameters;

import java.util.HashMap;

import org.json.JSONObject;

public class AccountSdk {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile AccountSdk instance;
    private static String TAG = "AccountSdk";
    private Context mContext;
    private int timeout = 5 * 1000;

    public static final int AnonymousLogin = 0;//匿名登录
    public static final int UniAccountLogin = 1;//一键登录
    public static final int PhoneCodeLogin = 2;//验证码登录
    public static final int WeixinLogin = 3;//微信登录
    public static final int QqLogin = 4;//QQ登录
    /**
     * Sent as identityType in the login request and passed as the login kind in every login event
     * report.
     */
    public static final String TOURIST = "tourist";//游客登录参数


    /**
     * Only the first caller's context is stored. Later calls ignore their argument and return the
     * same instance, which keeps that context for as long as the process runs.
     */
    public static AccountSdk getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountSdk.class) {
                if (instance == null) {
                    instance = new AccountSdk(context);
                }
            }
        }
        return instance;
    }

    public AccountSdk(Context context) {
        mContext = context;
        // Construction initializes the one-key helper at once with the fixed id and key strings,
        // so it is set up before any login method on this instance runs.
        init(mContext, "YOUR_APP_ID", "YOUR_APP_KEY");
    }

    /**
     * 初始化一键登录
     *
     * @param context
     * @param appId
     * @param appKey
     */
    public void init(Context context, String appId, String appKey) {
        UniAccountHelper.getInstance().init(context, appId, appKey);
    }

    /**
     * 设置是否需要打开日志
     *
     * @param isLogEnabled
     */
    public void setLogEnable(boolean isLogEnabled) {
        UniAccountHelper.getInstance().setLogEnable(isLogEnabled);
    }


    public void anonymousLogin(String identifier, String appVersion, String channel, HashMap<String, String> customParams, final LoginListener listener) {
        // Defaults to true when the key has never been written, so a fresh install counts as a
        // first login until a successful login writes false.
        final boolean isFirstLogin = SpManager.readBoolKeyValue(mContext, SpManager.Is_First_Login_Key, true);
        if (isFirstLogin) {
            WoHaYouSdk.upLoadLoginBigDataLog(mContext, Constant.User_Login_New, TOURIST, null, Constant.commListener);
        } else {
            WoHaYouSdk.upLoadLoginBigDataLog(mContext, Constant.User_Login_Old, TOURIST, null, Constant.commListener);
        }

        // The four fixed fields come first. Entries from customParams follow, and a null or empty
        // map adds nothing.
        Parameters params = new Parameters();
        params.add("identifier", identifier);
        params.add("identityType", TOURIST);
        params.add("appVersion", appVersion);
        params.add("channel", channel);
        if (customParams != null && !customParams.isEmpty()) {
            for (String key : customParams.keySet()) {
                params.add(key, customParams.get(key));
            }
        }

        AsyncMultimode.getInstance().request(HttpUrl.getServerIpPort() + "user/login", null, "POST", null, params, new NetRequestListener() {
            @Override
            public void onComplete(String response) {
                DebugUtil.d(TAG, "----login-----onComplete---response=" + response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // getString throws when "code" or a data field is missing. The catch below
                        // then passes the exception message to onError and continues to the
                        // failure path.
                        JSONObject json = new JSONObject(response);
                        String code = json.getString("code");
                        if ("0".equals(code)) {
                            JSONObject userInfo = json.getJSONObject("data");
                            if (userInfo != null) {
                                String accessToken = userInfo.getString("accessToken");
                                String userId = userInfo.getString("userId");
                                // Id and token are stored before the listener is called, so the
                                // listener can already read them from SpManager.
                                SpManager.writeStrKeyValue(mContext, SpManager.User_Id_Key, userId);
                                SpManager.writeStrKeyValue(mContext, SpManager.Access_Token_Key, accessToken);

                                if (isFirstLogin) {
                                    // The flag is cleared only here, so failed attempts keep
                                    // reporting new-user events until one login succeeds.
                                    SpManager.writeBoolKeyValue(mContext, SpManager.Is_First_Login_Key, false);
                                    WoHaYouSdk.upLoadLoginBigDataLog(mContext, Constant.User_Login_New_Success, TOURIST, null, Constant.commListener);
                                } else {
                                    WoHaYouSdk.upLoadLoginBigDataLog(mContext, Constant.User_Login_Old_Success, TOURIST, null, Constant.commListener);
                                }

                                // By this point the success event has been reported and the values
                                // written. An empty userId still makes the listener receive the
                                // raw response through onError.
                                if (!TextUtils.isEmpty(userId)) {
                                    listener.onComplete(userId);
                                    DebugUtil.d(TAG, "游客登录成功！");
                                } else {
                                    listener.onError(response);
                                }
                                // Returning here skips the failure path below. An empty response,
                                // a code other than "0", or a parse exception all tell the listener
                                // and fall through to clear the stored user id and report an error.
                                return;
                            }
                        }
                        // Reached when code is anything other than "0".
                        listener.onError(response);
                    } catch (Exception e) {
                        DebugUtil.e(TAG, "-----login-----Exception ------------");
                        e.printStackTrace();
                        listener.onError(e.getMessage());

                    }
                } else {
                    listener.onError(response);
                }
                // Every failure in onComplete ends here: the stored user id is cleared and an
                // error event is reported.
                SpManager.writeStrKeyValue(mContext, SpManager.User_Id_Key, "");
                if (isFirstLogin) {
                    WoHaYouSdk.upLoadLoginBigDataLog(mContext, Constant.User_Login_New_Error, TOURIST, null, Constant.commListener);
                } else {
                    WoHaYouSdk.upLoadLoginBigDataLog(mContext, Constant.User_Login_Old_Error, TOURIST, null, Constant.commListener);
                }

            }

            @Override
            public void onError(Exception exception) {
                // A transport failure follows the same steps as a failed response: the listener is
                // told, the user id is cleared and an error event is reported.
                listener.onError(exception.getMessage());
                SpManager.writeStrKeyValue(mContext, SpManager.User_Id_Key, "");
                if (isFirstLogin) {
                    WoHaYouSdk.upLoadLoginBigDataLog(mContext, Constant.User_Login_New_Error, TOURIST, null, Constant.commListener);
                } else {
                    WoHaYouSdk.upLoadLoginBigDataLog(mContext, Constant.User_Login_Old_Error, TOURIST, null, Constant.commListener);
                }

            }
        }, "login");
    }

    /**
     * The timeout argument is passed to preGetToken. A null listener is allowed because every call
     * on it is guarded. A null or empty result string calls neither listener method.
     */
    public void uniAccountLogin(int timeout, final LoginListener listener) {
        UniAccountHelper.getInstance().preGetToken(timeout, new ResultListener() {
            @Override
            public void onResult(String jsonString) {
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        JSONObject json = new JSONObject(jsonString);
                        String resultCode = json.optString("resultCode");
                        json.optString("resultData");
                        // Only a pre-fetch result of "0" goes on to the authorization page; any
                        // other code returns the raw JSON to onError.
                        if ("0".equals(resultCode)) {
                            requestToken(listener);
                        } else {
                            if (listener != null) {
                                listener.onError(jsonString);
                            }
                        }
                    } catch (Exception e) {
                        // On a parse failure the original result string, not the exception
                        // message, goes to the listener.
                        DebugUtil.d(TAG, "preGetToken error " + e.getMessage());
                        if (listener != null) {
                            listener.onError(jsonString);
                        }
                    }
                }
            }

        });
    }

    /**
     * Builds the page theme, asks the helper for the token, and turns each result code into one
     * listener call.
     */
    private void requestToken(final LoginListener listener) {
        LoginThemeConfig config = initConfig();
        UniAccountHelper.getInstance().requestToken(config, new ResultListener() {
            @Override
            public void onResult(String jsonString) {
                if (!TextUtils.isEmpty(jsonString)) {
                    // The authorization page is closed as soon as any non-empty result arrives,
                    // before parsing, so it is closed on both success and failure.
                    UniAccountHelper.getInstance().quitAuthActivity();// 授权页面销毁
                    try {
                        JSONObject json = new JSONObject(jsonString);
                        String resultCode = json.optString("resultCode");
                        String resultData = json.optString("resultData");
                        if ("0".equals(resultCode)) {
                            // resultData is itself a JSON string that is parsed a second time. For
                            // example, resultCode "0" with resultData {"access_token":"abc"} gives
                            // onComplete("abc").
                            JSONObject res = new JSONObject(resultData);
                            String token = res.optString("access_token");
                            if (!TextUtils.isEmpty(token)) {
                                if (listener != null) {
                                    listener.onComplete(token);
                                    DebugUtil.d(TAG, "免密登录成功！");
                                }
                            } else {
                                if (listener != null) {
                                    listener.onError("accessToken为空！");
                                    DebugUtil.d(TAG, "accessToken为空！");

                                }
                            }

                        } else if ("1".equals(resultCode)) {
                            // Codes "1", "2" and "3" map to fixed messages. Any other code
                            // forwards the whole result string.
                            if (listener != null) {
                                listener.onError("登录失败");
                            }

                        } else if ("2".equals(resultCode)) {
                            if (listener != null) {
                                listener.onError("用户取消");
                            }

                        } else if ("3".equals(resultCode)) {

                            if (listener != null) {
                                listener.onError("切换账号");
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(jsonString);
                            }
                        }
                    } catch (Exception e) {
                        // Reached when the outer result or resultData cannot be parsed; the
                        // listener receives the exception message.
                        if (listener != null) {
                            listener.onError(e.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Image resources are named by string, and colours and sizes are passed straight to the
     * helper's builder, which defines what each numeric argument means.
     */
    private LoginThemeConfig initConfig() {//一键登录授权页面的样式
        return new LoginThemeConfig.Builder()
                .setAuthBGImgPath("unicom_one_login_bg") //设置背景图片

                //设置状态栏
                .setStatusBar(Color.TRANSPARENT, Color.TRANSPARENT, false)

                //设置导航栏的样式
                .setAuthNavLayout(0xFF3973FF, 49, true, false)
                .setAuthNavTextView("一键登录", Color.WHITE, 17, false, "服务条款", Color.BLACK, 17)

                .setAuthNavReturnImgView("unicom_one_login_ic_chevron_left_black", 24, 24, false, 12)


                .setLogoImgView("unicom_one_login_logo", 80, 58, false, 125, 0, 0)

                .setNumberView(0xFF3D424C, 24, 200, 0, 0)


                .setSwitchView("切换账号", 0xFF74CB26, 14, false, 249, 0, 0)


                .setLogBtnLayout("unicom_one_login_btn_normal", 268, 36, 324, 0, 0)
                .setLogBtnTextView("一键登录", Color.WHITE, 15)
                .setLogBtnLoadingView("unicom_load_dot_white", 20, 20, 12)


                .setSloganView(0xFFA8A8A8, 10, 382, 0, 0)


                .setPrivacyCheckBox("unicom_one_login_unchecked", "unicom_one_login_checked", true, 9, 9)
                .setPrivacyClauseText("应用自定义服务条款一", "http://a.b.c", "", "",
                        "应用自定义服务条款二", "http://x.y.z")


                //设置协议文字的布局位置
                .setPrivacyLayout(256, 0, 18, 0)


                .setPrivacyClauseView(0xFFA8A8A8, 0xFF74CB26, 10)
                .setPrivacyTextView("登录即同意", "和", "、", "并使用本机号码登录")
                .setPrivacyUnCheckedToastText("请同意服务条款")

                .build();
    }


    public void phoneCodeLogin(String phoneNumber, String verifyCode, String loginType, final LoginListener listener) {

    }

    public void weixinLogin(final LoginListener listener) {

    }


    public void qqLogin(final LoginListener listener) {

    }


    /**
     * onComplete receives the user id from anonymousLogin and the access token from the one-key
     * login. onError receives a raw response, an exception message or a fixed message.
     */
    public interface LoginListener {

        void onComplete(String response);

        void onError(String error);

    }


}
