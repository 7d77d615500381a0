/*
 * Full-screen touch-test screen whose exit runs through a rewarded ad. Creation logs a
 * loading-start event and requests an interstitial; the close icon and the back key both call
 * showAd until isShowedAd is set, and finish the activity once it is. The rewarded ad's callback
 * sets that flag and finishes the activity itself when the ad closes or errors or the SDK or
 * network is off, and onDestroy logs the matching loading-end event.
 */
package com.dalvavo.cleartools.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalvavo.cleartools.MyApplication;
import com.dalvavo.cleartools.R;
import com.dalvavo.cleartools.bean.BigDataLogKey;
import com.dalvavo.cleartools.bean.SdkCallBack;
import com.dalvavo.cleartools.ui.base.BaseActivity;
import com.dalvavo.cleartools.util.DebugUtil;
import com.dalvavo.minigame.WoHaYouSdk;

public class ScreenDrawActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG="ScreenTestActivity";

    private ImageView mActivityClose;

    private Context mContext;

    /**
     * isShowedAd turns true once the rewarded ad reaches any end state; isAdShowing stops a second
     * request while one has started but not ended.
     */
    private boolean isShowedAd=false;
    private boolean isAdShowing=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugUtil.d(TAG,"--------onCreate---");

        super.onCreate(savedInstanceState);
        // On KitKat and later full-screen is left to the base class; older versions request no
        // title and set the full-screen flag directly, and requestWindowFeature must come before
        // setContentView or the framework throws.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setFullscreen(true, false);
        } else {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_screen_draw);

        initView();

    }

    private void initView(){
        mContext=this;

        mActivityClose=findViewById(R.id.screen_test_close);
        mActivityClose.setOnClickListener(this);

        WoHaYouSdk.upLoadEventBigDataLog(mContext,BigDataLogKey.GameEvent_AppIn_Loading,"ScreenDrawActivity"
                ,BigDataLogKey.ClickDetail_Click_Check_Touch,BigDataLogKey.GameEvent_AppIn_Loading_Start,MyApplication.mBigDataLogListener);
        MyApplication.myApplication.loadAdByType(this,SdkCallBack.Ad_SpaceId_ScreenDrawActivity_Inter,null,null);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.screen_test_close:
                DebugUtil.d(TAG,"-screen_test_close----onClick---------");
                if(isShowedAd) {
                    finish();
                }else{
                    showAd();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is consumed in both branches, so the system never handles it here;
                // a press while the ad is showing is dropped by showAd's guard.
                if(isShowedAd) {
                    finish();
                }else{
                    showAd();
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The end event is uploaded before super.onDestroy, pairing with the start event sent in
        // initView.
        WoHaYouSdk.upLoadEventBigDataLog(mContext,BigDataLogKey.GameEvent_AppIn_Loading,"ScreenDrawActivity"
                ,BigDataLogKey.ClickDetail_Click_Check_Touch,BigDataLogKey.GameEvent_AppIn_Loading_End,MyApplication.mBigDataLogListener);

        super.onDestroy();
    }
    private void showAd(){
        if(isAdShowing){
            DebugUtil.d(TAG,"----showAd-isAdShowing--return-------");
            return;
        }

        MyApplication.myApplication.loadAdByType(this,SdkCallBack.Ad_SpaceId_ScreenDrawActivity_Reward,null,new SdkCallBack() {
            @Override
            public void onStatusCallBack(int state, int code, String msg) {
                if(state==code_start_load_ad_start){
                    Toast.makeText(mContext,"请您再看看吧...",Toast.LENGTH_LONG).show();
                    isAdShowing=true;
                }else if(state==code_load_ad_onerror||state==code_load_ad_onclose||state==code_sdk_closed||state==code_sdk_init_error||state==code_network_closed){
                    isShowedAd=true;
                    isAdShowing=false;

                    finish();
                }
            }
        });
    }
}
