/*
 * Runs a full-screen display test of the kind picked by the "Type" extra (0, 1 or 2). It steps
 * through a fixed list of colors or images while the user answers yes or no for each one. Every
 * answer goes through setNextBg, which counts yes answers in mScore and moves indexNum forward.
 * Past the end of the list it posts a delayed finish_activity message, and the handler then opens
 * TestRreportActivity with the score, list length and type, logs an end event and finishes. An ad
 * is requested at the fourth step, and the close button and back key request one before they let
 * the activity finish.
 */
package com.dalvavo.cleartools.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvavo.cleartools.MyApplication;
import com.dalvavo.cleartools.R;
import com.dalvavo.cleartools.bean.BigDataLogKey;
import com.dalvavo.cleartools.bean.SdkCallBack;
import com.dalvavo.cleartools.ui.base.BaseActivity;
import com.dalvavo.cleartools.util.DebugUtil;
import com.dalvavo.minigame.WoHaYouSdk;

public class ScreenTestActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG = "ScreenTestActivity";
    private Context mContext;

    /**
     * Index of the next background to show; once it reaches the array length it stays there, since
     * setNextBg returns before the increment.
     */
    private int indexNum = 0;
    private LinearLayout noBut;
    private LinearLayout yesBut;
    private ImageView mActivityClose;
    private ImageView mActivityBg;
    private TextView mTestType;
    private int mType = 0;
    private int mScore = 0;
    /**
     * Set when an ad closes, fails or cannot run; from then on close and back finish at once
     * instead of requesting an ad.
     */
    private boolean isShowedAd = false;
    /**
     * True from the ad's load-start callback until one of its end states, so showAd skips a second
     * request while one is running.
     */
    private boolean isAdShowing = false;

    private final int play_bg_next = 100;
    private final int finish_activity = 101;
    /**
     * A Handler built with no Looper binds to the thread that constructs it, the main thread here
     * since fields are set up with the activity, so these cases can touch views directly.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String event;
            switch (msg.what) {
                case play_bg_next:
                    setNextBg(true);
                    break;
                case finish_activity:
                    // Stays the damage-points event for a type outside 0 to 2, and in that case
                    // the bundle gets no Param at all.
                    event = BigDataLogKey.ClickDetail_Click_Check_DamagePoints;
                    Intent intent = new Intent(mContext, TestRreportActivity.class);
                    Bundle bundle = new Bundle();
                    // arg1 is 1 when the last step was answered yes.
                    bundle.putInt("Score",mScore + msg.arg1);
                    switch (mType){
                        case 0:
                            event = BigDataLogKey.ClickDetail_Click_Check_DamagePoints;
                            // Param is the number of steps, which is also the highest score the
                            // run can reach.
                            bundle.putInt("Param",bgColors1.length);
                            break;
                        case 1:
                            event = BigDataLogKey.ClickDetail_Click_Check_Colour;
                            bundle.putInt("Param",bgColors2.length);
                            break;
                        case 2:
                            event = BigDataLogKey.ClickDetail_Click_Check_Grayscale;
                            bundle.putInt("Param",bgColors3.length);
                            break;
                    }
                    bundle.putInt("Type",mType);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    // Closes the pair begun by the start event that initView logs with the same
                    // keys.
                    WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Loading, TAG, event, BigDataLogKey.GameEvent_AppIn_Loading_End, MyApplication.mBigDataLogListener);
                    finish();
                    break;
            }
        }
    };


    /**
     * Type 0 backgrounds, all color resources, nine steps.
     */
    private int[] bgColors1 = new int[]{
            R.color.screen_test_color1,
            R.color.screen_test_color2,
            R.color.screen_test_color3,
            R.color.screen_test_color4,
            R.color.screen_test_color5,
            R.color.screen_test_color6,
            R.color.screen_test_color7,
            R.color.screen_test_color8,
            R.color.bg_green,
    };

    /**
     * Type 1 backgrounds, drawn from image resources, eight steps.
     */
    private int[] bgColors2 = new int[]{
            R.mipmap.screen_test_2_1,
            R.mipmap.screen_test_2_2,
            R.mipmap.screen_test_2_3,
            R.mipmap.screen_test_2_4,
            R.mipmap.screen_test_2_5,
            R.mipmap.screen_test_2_6,
            R.mipmap.screen_test_2_7,
            R.mipmap.screen_test_2_8,
    };

    /**
     * Type 2 backgrounds, drawn from image resources, ten steps.
     */
    private int[] bgColors3 = new int[]{
            R.mipmap.screen_test_3_1,
            R.mipmap.screen_test_3_2,
            R.mipmap.screen_test_3_3,
            R.mipmap.screen_test_3_4,
            R.mipmap.screen_test_3_5,
            R.mipmap.screen_test_3_6,
            R.mipmap.screen_test_3_7,
            R.mipmap.screen_test_3_8,
            R.mipmap.screen_test_3_9,
            R.mipmap.screen_test_3_10,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugUtil.d(TAG,"--------onCreate---");
        super.onCreate(savedInstanceState);
        // requestWindowFeature on older systems must run before setContentView, which the order
        // here keeps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setFullscreen(true,false);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_screen_test);
        initView();
        // The first setNextBg shows index 0 before any answer, so it adds nothing. Each answer
        // then counts once, the last one through finish_activity, so the score runs from 0 to the
        // array length. For type 0 with all "yes" answers, the score is 9.
        indexNum = 0;
        mScore = 0;
        setNextBg(false);
    }

    private void initView() {
        mContext = this;
        isAdShowing = false;
        isShowedAd = false;
        // A missing extra defaults to type 0.
        mType = this.getIntent().getIntExtra("Type", 0);
        DebugUtil.d(TAG,"--------initView---mType="+mType);
        mActivityBg = this.findViewById(R.id.screen_test_bg);
        mActivityClose = this.findViewById(R.id.screen_test_close);
        mTestType = this.findViewById(R.id.screen_test_text);
        yesBut = this.findViewById(R.id.but_ok_layout);
        noBut = this.findViewById(R.id.but_cancel_layout);
        yesBut.setOnClickListener(this);
        noBut.setOnClickListener(this);
        mActivityClose.setOnClickListener(this);
        String event = BigDataLogKey.ClickDetail_Click_Check_DamagePoints;
        if (mType == 0) {
            event = BigDataLogKey.ClickDetail_Click_Check_DamagePoints;
        }else if(mType == 1){
            event = BigDataLogKey.ClickDetail_Click_Check_Colour;
        }else if(mType == 2) {
            event = BigDataLogKey.ClickDetail_Click_Check_Grayscale;
        }
        // Logs the start event that the finish_activity case later closes with the matching end
        // key.
        WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Loading, TAG, event, BigDataLogKey.GameEvent_AppIn_Loading_Start, MyApplication.mBigDataLogListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_ok_layout:
                DebugUtil.d(TAG,"-screen_test_bg----onClick---------");
                mHandler.removeMessages(play_bg_next);
                // Yes passes true, so this answer adds one to mScore; the no button below passes
                // false and only advances.
                setNextBg(true);
                break;
            case R.id.but_cancel_layout:
                DebugUtil.d(TAG,"-screen_test_bg----onClick---------");
                mHandler.removeMessages(play_bg_next);
                setNextBg(false);
                break;
            case R.id.screen_test_close:
                DebugUtil.d(TAG,"-screen_test_close----onClick---------");
                // The first close asks for an ad with type 3, which matches no case in showAd and
                // so uses the fallback space id; once an ad has ended, a later close finishes.
                if(isShowedAd) {
                    finish();
                }else{
                    showAd(3);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isShowedAd) {
                finish();
            }else{
                showAd(3);
            }
            // Returning true consumes the back key, so the default back handling does not finish
            // the activity while the ad path runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A finish_activity still pending when the activity pauses within its 500 ms delay is
        // dropped, so the report does not open until another answer posts it again.
        mHandler.removeMessages(play_bg_next);
        mHandler.removeMessages(finish_activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the background at indexNum and then advances. Once indexNum reaches the array length,
     * it returns before the increment, so every later call replaces the pending finish_activity,
     * which carries the latest answer, instead of moving on.
     */
    private void setNextBg(boolean isadd){
        mHandler.removeMessages(play_bg_next);
        switch (mType){
            case 0:
                mTestType.setText("屏幕坏点测试");
                // For type 1 the trace runs as follows: onCreate shows index 0, answers one to
                // seven show indexes 1 to 7 and count, and the eighth answer finds index 8 here
                // and passes its own yes through arg1, for a score of at most 8.
                if(indexNum >= bgColors1.length){
                    Toast.makeText(mContext,"屏幕坏点测试完成",Toast.LENGTH_SHORT).show();
                    // Removing the pending message first means repeated taps during the 500 ms
                    // delay leave only one report launch, carrying the latest answer.
                    mHandler.removeMessages(finish_activity);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(finish_activity, isadd ? 1 : 0, 0), 500);
                    return;
                }
                if(isadd){
                    mScore++;
                }
                mActivityBg.setBackground(this.getResources().getDrawable(bgColors1[indexNum]));
                break;
            case 1:
                mTestType.setText("屏幕彩条测试");
                if(indexNum >= bgColors2.length){
                    Toast.makeText(mContext,"彩条测试完成",Toast.LENGTH_SHORT).show();
                    mHandler.removeMessages(finish_activity);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(finish_activity, isadd ? 1 : 0, 0), 500);
                    return;
                }
                if(isadd){
                    mScore++;
                }
                mActivityBg.setBackground(this.getResources().getDrawable(bgColors2[indexNum]));
                break;
            case 2:
                mTestType.setText("屏幕灰阶测试");
                if(indexNum >= bgColors3.length){
                    Toast.makeText(mContext,"灰阶测试完成",Toast.LENGTH_SHORT).show();
                    mHandler.removeMessages(finish_activity);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(finish_activity, isadd ? 1 : 0, 0), 500);
                    return;
                }
                if(isadd){
                    mScore++;
                }
                mActivityBg.setBackground(this.getResources().getDrawable(bgColors3[indexNum]));
                break;
        }
        // After the fourth background (index 3) is shown the index becomes 4, which happens once
        // per run, so the step ad is requested once, with the space id of the current type.
        indexNum++;
        if((indexNum)==4){
            showAd(mType);
        }
    }

    private void showAd(int type){
        if(isAdShowing){
            DebugUtil.d(TAG,"----showAd-isAdShowing--return-------");
            return;
        }
        // Types 0 to 2 get their own ad spaces; any other value, such as 3 from close or back,
        // keeps this fallback id.
        String id=SdkCallBack.Ad_SpaceId_ScreenTestActivity_Newinter4;
        switch (type){
            case 0:
                id=SdkCallBack.Ad_SpaceId_ScreenTestActivity_Newinter1;
                break;
            case 1:
                id=SdkCallBack.Ad_SpaceId_ScreenTestActivity_Newinter2;
                break;
            case 2:
                id=SdkCallBack.Ad_SpaceId_ScreenTestActivity_Newinter3;
                break;
        }
        MyApplication.myApplication.loadAdByType(this ,id ,null, new SdkCallBack() {
            @Override
            public void onStatusCallBack(int status, int code, String msg) {
                // The toast and isAdShowing are set only when loading begins, so a second showAd
                // before this callback arrives would still start another request.
                if (status == code_start_load_ad_start) {
                    Toast.makeText(mContext,"请您再看看吧...",Toast.LENGTH_LONG).show();
                    isAdShowing = true;
                }else if(status == code_load_ad_onerror
                        || status == code_load_ad_onclose
                        || status == code_sdk_closed
                        || status == code_sdk_init_error
                        || status == code_network_closed){
                    // Any of these end states counts as the ad being done, including the step ad
                    // from setNextBg, so after it a close or back press finishes directly.
                    isShowedAd = true;
                    isAdShowing = false;
                }
            }
        });
    }

}
