/*
 * Shows a test report whose score and percentile come from intent extras plus a random offset,
 * with leaving the screen gated behind a rewarded ad. onCreate reads the extras, requests a
 * rewarded ad chosen by the "Type" extra, then draws the score, and onResume loads a banner into
 * the ad frame. Two flags work with the ad callback. isAdShowing blocks a second request while one
 * runs. isShowedAd is set once any ad ends or fails, and after that the close button and back key
 * finish the activity instead of asking for another ad.
 */
package com.dalvavo.cleartools.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvavo.cleartools.MyApplication;
import com.dalvavo.cleartools.R;
import com.dalvavo.cleartools.bean.SdkCallBack;
import com.dalvavo.cleartools.ui.base.BaseActivity;
import com.dalvavo.cleartools.ui.customview.view.ArcProgress;
import com.dalvavo.cleartools.util.DebugUtil;

public class TestRreportActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "TestRreportActivity";
    private LinearLayout mActivityClose;
    private ArcProgress mArcProgress;
    private TextView mTestScore;

    private FrameLayout adFrameLayout;

    //   是否已经通过看广告关闭了页面
    private boolean isShowedAd = false;
    //    广告是否正在展示
    private boolean isAdShowing = false;
    private Context mContext;
    /**
     * These defaults are overwritten in initView by the extras, whose fallback is 0, not 5.
     */
    private int mScore = 5;
    private int mParam = 5;
    private int mType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_report);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarFullTransparent();
        }
        initView();
        // The ad request goes out before the first draw; when the ad ends, the callback calls
        // setScore again and draws a new random offset.
        showAd(mType);
        setScore(mScore, mParam);
    }

    private void initView() {
        mContext = this;
        isShowedAd = false;
        isAdShowing = false;

        Intent intent = getIntent();
        mScore = intent.getIntExtra("Score", 0);
        mParam = intent.getIntExtra("Param", 0);
        mType = intent.getIntExtra("Type", 0);

        DebugUtil.d(TAG, "---initView--------Param=" + mParam + ",mScore=" + mScore + ",mType=" + mType);
        mArcProgress = findViewById(R.id.report_arc_store_progress);
        mTestScore = findViewById(R.id.report_result_text);
        adFrameLayout = findViewById(R.id.web_ad_cont_layout);
        mActivityClose = findViewById(R.id.bank_icon_layout);
        mActivityClose.setOnClickListener(this);

    }

    /**
     * Scales value to a percentage of target, then maps it to a score of 50..99 and a percentile
     * of 60..99 for value between 0 and target. Both use one random draw, and integer division
     * truncates at each step. Example: value 3 and target 5 give 60%; with random 0.5 the score is
     * 50+24+5 = 79 and the percentile is 60+19+4 = 83.
     */
    private void setScore(int value, int target) {
        mArcProgress.setVisibility(View.VISIBLE);
        int nPercentScore = (value * 100)/target;
        double useRandom = Math.random();
        DebugUtil.d(TAG, "---setScore--------random=" + useRandom);
        int   nScore = 50 + (nPercentScore * 40/100)+(int)(10 * useRandom) ;
        int   nPercent = 60 + (nPercentScore * 32/100)+(int)(8 * useRandom) ;
        mArcProgress.setBottomText(nScore + "分数");
        mArcProgress.setProgress(nPercent);
        mTestScore.setText("恭喜您获得" + nScore + "分，\n您已经超过了" + nPercent + "%的用户!" );
    }


    @Override
    protected void onResume() {
        super.onResume();
        setTitleTextStatus(false);
        // The banner is requested on every resume, placed in adFrameLayout, with no callback.
        MyApplication.myApplication.loadAdByType(this, SdkCallBack.Ad_SpaceId_TestRreportActivity_Banner1, adFrameLayout, null);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bank_icon_layout) {
            DebugUtil.d(TAG, "-bank_icon_layout----onClick---------");
            // Until one ad has finished or failed, closing asks for the fourth reward space
            // instead of leaving.
            if (isShowedAd) {
                finish();
            } else {
                showAd(3);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isShowedAd) {
                    finish();
                } else {
                    showAd(3);
                }
                // Returning true consumes back on both paths, so the system never finishes the
                // activity itself here.
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    private void showAd(int adType) {
        // 正在展示广告，直接返回
        if (isAdShowing) {
            DebugUtil.d(TAG, "----showAd-isAdShowing--return-------");
            return;
        }

        // This default also covers adType values outside 0..3, so any other Type extra uses the
        // first reward space.
        String codeId = SdkCallBack.Ad_SpaceId_TestRreportActivity_Reward1;
        switch (adType) {
            case 0:
                codeId = SdkCallBack.Ad_SpaceId_TestRreportActivity_Reward1;
                break;
            case 1:
                codeId = SdkCallBack.Ad_SpaceId_TestRreportActivity_Reward2;
                break;
            case 2:
                codeId = SdkCallBack.Ad_SpaceId_TestRreportActivity_Reward3;
                break;
            case 3:
                codeId = SdkCallBack.Ad_SpaceId_TestRreportActivity_Reward4;
                break;
        }

        MyApplication.myApplication.loadAdByType(this, codeId, null, new SdkCallBack() {
            @Override
            public void onStatusCallBack(int type, int code, String info) {
                if (type == code_start_load_ad_start) {
                    Toast.makeText(mContext, "请您再看看吧...", Toast.LENGTH_LONG).show();
                    isAdShowing = true;
                } else if ((type == code_load_ad_onerror) || (type == code_load_ad_onclose) || (type == code_sdk_closed)
                        || (type == code_sdk_init_error) || (type == code_network_closed)) {
                    // Every end or failure counts as a watched ad, so the next close or back
                    // finishes. Here the activity stays open and only redraws the score.
                    isShowedAd = true;
                    isAdShowing = false;
                    setScore(mScore, mParam);
                }
            }
        });
    }

}
