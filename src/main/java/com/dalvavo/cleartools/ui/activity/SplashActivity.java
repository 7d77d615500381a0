/*
 * Shows a splash screen that waits for the ad SDK, shows up to two splash ads in mSplashContainer,
 * and then opens MainActivity. The goto_Main_Activity message polls every 300 ms until WoHaYouSdk
 * reports the ad SDK inited and ads opened, and gives up after AD_TIME_OUT retries. When the first
 * ad is skipped, closed or fails, the second one is loaded. After the second, the move to
 * MainActivity is delayed so that at least five seconds pass from start. isFinish and onDestroy
 * keep late callbacks and messages from acting once the activity is gone.
 */
package com.dalvavo.cleartools.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dalvavo.cleartools.MyApplication;
import com.dalvavo.cleartools.R;
import com.dalvavo.cleartools.bean.SdkCallBack;
import com.dalvavo.cleartools.ui.base.BaseActivity;
import com.dalvavo.cleartools.util.DebugUtil;
import com.dalvavo.minigame.WoHaYouSdk;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "SplashActivity";
    /**
     * Retry limit for the SDK poll: counting the first check posted by initView, there are 16
     * checks 300 ms apart, about 4.8 s, before going on without ads.
     */
    private final static int AD_TIME_OUT = 15;
    private Context mContext;
    private int CountNum = 0;
    private long start_time = 0;

    private final int goto_Main_Activity = 100;
    private final int delayed_Goto_Main_Activity = 101;
    private FrameLayout mSplashContainer;
    /**
     * Number of ad loads started: the first uses Splash1, the second Splash2, and none follows.
     */
    private int adNum = 0;
    private boolean isFinish = false;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case goto_Main_Activity:
                    if (WoHaYouSdk.isAdSdkInited && WoHaYouSdk.isAdOpened) {
                        DebugUtil.d(TAG, "--1--goto_Main_Activity---isAdSdkInited=" + WoHaYouSdk.isAdSdkInited + ",isAdOpened=" + WoHaYouSdk.isAdOpened);
                        mHandler.removeMessages(goto_Main_Activity);
                        loadAdAndShow(SdkCallBack.Ad_SpaceId_SplashActivity_Splash1);
                    } else {
                        DebugUtil.d(TAG, "---2-goto_Main_Activity---isAdSdkInited=" + WoHaYouSdk.isAdSdkInited + ",isAdOpened=" + WoHaYouSdk.isAdOpened);
                        if (CountNum < AD_TIME_OUT) {
                            mHandler.sendEmptyMessageDelayed(goto_Main_Activity, 300);
                            CountNum++;
                        } else {
                            gotoMainActivity();
                        }
                    }
                    break;
                case delayed_Goto_Main_Activity:
                    gotoMainActivity();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugUtil.d(TAG, "---StartActivity-----onCreate---times=" + System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setFullscreen(true, false);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setTitleTextStatus(false);
        initView();
    }

    private void initView() {
        mContext = this;
        isNeedAnim = false;
        isFinish = false;
        mSplashContainer = this.findViewById(R.id.splash_ad_cont);
        CountNum = 0;
        // Start of the five-second minimum that the ad callbacks measure against.
        start_time = System.currentTimeMillis();
        mHandler.sendEmptyMessageDelayed(goto_Main_Activity, 300);
    }

    private void loadAdAndShow(String adID) {
        // Counted before loading, so the callback for the first ad sees 1 and loads the second,
        // while the second's callback sees 2 and heads for MainActivity.
        adNum++;
        MyApplication.myApplication.loadAdByType(this ,adID ,mSplashContainer, new SdkCallBack() {
            @Override
            public void onStatusCallBack(int status, int code, String msg) {
                DebugUtil.d(TAG, "---SplashActivity-loadAdAndShow-----onStatusCallBack----type=" + status + ",result=" + msg);
                if (isFinish) {
                    DebugUtil.d(TAG, "-onStatusCallBack-----isFinish=true---");
                    return;
                }
                // Close is caught by this branch, so the error branch below acts only on timeout,
                // error and network-closed states.
                if (status == code_load_ad_onskip || status == code_load_ad_onclose) {//--跳过
                    DebugUtil.d(TAG, "-onStatusCallBack-----跳过--跳过-0----");
                    if (adNum < 2) {
                        loadAdAndShow(SdkCallBack.Ad_SpaceId_SplashActivity_Splash2);
                    } else {
                        long d_time = System.currentTimeMillis() - start_time;
                        // If the second ad ends at 3.2 s, MainActivity opens 1.8 s later; at 5 s
                        // or more it opens at once.
                        if (d_time < 5 * 1000) {
                            DebugUtil.d(TAG, "-onStatusCallBack--------1-----d_time=" + d_time);
                            mHandler.sendEmptyMessageDelayed(delayed_Goto_Main_Activity, 5 * 1000 - d_time);
                        } else {
                            DebugUtil.d(TAG, "-onStatusCallBack-----超时--2---d_time=" + d_time);
                            gotoMainActivity();
                        }
                    }
                } else if (status == code_load_ad_ontimeover || status == code_load_ad_onerror || status == code_load_ad_onclose || status == code_network_closed) {//加载错误
                    if (status == code_load_ad_onerror)
                        DebugUtil.d(TAG, "-onStatusCallBack---------3----code" + code + ",result=" + msg);
                    long d_time = System.currentTimeMillis() - start_time;
                    if (adNum < 2) {
                        loadAdAndShow(SdkCallBack.Ad_SpaceId_SplashActivity_Splash2);
                    } else if (d_time < 5 * 1000) {
                        DebugUtil.d(TAG, "-onStatusCallBack--------4-----d_time=" + d_time);
                        mHandler.sendEmptyMessageDelayed(delayed_Goto_Main_Activity, 5 * 1000 - d_time);
                    } else {
                        DebugUtil.d(TAG, "-onStatusCallBack-----超时--出错-5----d_time=" + d_time);
                        gotoMainActivity();
                    }
                }
            }
        });
    }

    private void gotoMainActivity() {
        DebugUtil.d(TAG, "-gotoMainActivity-------------");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing here keeps back from MainActivity from returning to the splash screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_bottom_bg:
                DebugUtil.d(TAG, "-start_bottom_bg----onClick---------");
                gotoMainActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        DebugUtil.d(TAG, "-onDestroy-------------");
        super.onDestroy();
        // Late ad callbacks return early once this is set, and the removed messages can no longer
        // open MainActivity after destroy.
        isFinish = true;
        mHandler.removeMessages(goto_Main_Activity);
        mHandler.removeMessages(delayed_Goto_Main_Activity);
    }
}
