package com.unicom.xiaowo.account.shield;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the one-key (carrier number) sign-in SDK (the real SDK and its carrier service are not
 * available here). Answers come later on the main thread as JSON {resultCode, resultMsg, resultData}:
 * preGetToken hands out an access code once init had an app id and key; requestToken opens the
 * (plain, view-less) authorisation page, which confirms at once and exchanges that code for a new
 * access_token inside resultData (a JSON string); quitAuthActivity ends the page.
 */
public class UniAccountHelper {

    private static final String TAG = "UniAccountHelper";
    private static final UniAccountHelper INSTANCE = new UniAccountHelper();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String appId;
    private String appKey;
    private boolean logEnable;
    private String accessCode;
    private ResultListener authPage;

    public static UniAccountHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public void preGetToken(int timeoutMillis, final ResultListener listener) {
        main.post(() -> {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                listener.onResult(result("1", "未初始化", null));
                return;
            }
            accessCode = UUID.randomUUID().toString();
            listener.onResult(result("0", "成功", "{\"accessCode\":\"" + accessCode + "\"}"));
        });
    }

    public void requestToken(LoginThemeConfig config, final ResultListener listener) {
        authPage = listener;
        main.post(() -> {
            if (authPage != listener) return; // the page was ended before it confirmed
            if (accessCode == null) {
                listener.onResult(result("1", "请先预取号", null));
                return;
            }
            accessCode = null;
            String token = UUID.randomUUID().toString().replace("-", "");
            listener.onResult(result("0", "成功", "{\"access_token\":\"" + token + "\"}"));
        });
    }

    public void quitAuthActivity() {
        authPage = null;
    }

    private String result(String code, String msg, String data) {
        try {
            JSONObject json = new JSONObject().put("resultCode", code).put("resultMsg", msg);
            if (data != null) json.put("resultData", data);
            if (logEnable) Log.d(TAG, json.toString());
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
