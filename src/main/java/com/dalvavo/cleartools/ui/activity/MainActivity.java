/*
 * Hosts the app's three bottom tabs for system cleanup, file management and settings, and wraps
 * navigation and exit in analytics events and ad requests. initView builds the tabs from the
 * parallel arrays cla, tabtag and tabtext, so index i of each must describe the same tab. Each tab
 * change logs a click event and requests an interstitial unless one is still reported as showing.
 * The back key needs two presses within mQuitWaitTime; the second shows a quit ad once, and the
 * app closes only after that ad ends or fails. A receiver for the close-system-dialogs broadcast
 * closes every activity when the reason is the home key.
 */
package com.dalvavo.cleartools.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.dalvavo.cleartools.MyApplication;
import com.dalvavo.cleartools.R;
import com.dalvavo.cleartools.bean.BigDataLogKey;
import com.dalvavo.cleartools.bean.SdkCallBack;
import com.dalvavo.cleartools.ui.base.AtyContainer;
import com.dalvavo.cleartools.ui.base.BaseFragmentActivity;
import com.dalvavo.cleartools.ui.customview.MyFragmentTabHost;
import com.dalvavo.cleartools.ui.fragment.FlieClearFragment;
import com.dalvavo.cleartools.ui.fragment.SetFragment;
import com.dalvavo.cleartools.ui.fragment.SystemClearFragment;
import com.dalvavo.cleartools.util.DebugUtil;
import com.dalvavo.minigame.WoHaYouSdk;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {


    private  String TAG="MainActivity";
    public MyFragmentTabHost ftabhost;
    private LayoutInflater inflater;
    /**
     * Fragment classes for the tabs, in tab order; initView pairs cla[i] with tabtag[i] and
     * tabtext[i], so reordering one array without the others attaches a fragment to the wrong tag
     * and label.
     */
    public static Class[] cla = {
            SystemClearFragment.class,
            FlieClearFragment.class,
            SetFragment.class};
    //底部按钮
    private String[] tabtag = {"SystemClearFragment","FlieClearFragment","SetFragment"};
    /**
     * Labels shown under each tab icon, indexed like tabtag and cla; getTabView reads
     * tabtext[position].
     */
    private String[] tabtext = {"清理", "文件管理","我的"};

    /**
     * Maximum gap in milliseconds between two back presses for the second to count as an exit
     * request; mQuitTouchTime holds the time of the last press that showed the hint and starts at
     * 0, so the first press always shows it.
     */
    private  long mQuitWaitTime=2000;
    private  long mQuitTouchTime=0;
    private Context mContext;

    /**
     * isAdShowing guards the tab-change interstitial, isAdShowing2 guards the quit ad, and
     * isShowedQuitAd turns true once the quit ad has closed or failed, after which the next double
     * back press exits without another ad.
     */
    private boolean isAdShowing=false;
    private boolean isAdShowing2=false;
    private  boolean isShowedQuitAd=false;
    // 内部广播
    private InnerRecevier innerReceiver;
    /**
     * Created in initView on the UI thread; showQuitAd posts Message_What_Finish_App here with a
     * 500 ms delay, and handleMessage finishes only this activity, whereas the back-key exit path
     * closes every activity.
     */
    private MyHandler mHandler=null;
    public static final int Message_What_Finish_App=1001;
    class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            if(msg.what== Message_What_Finish_App){
                finish();
            }
        }
    }
    /**
     * initView must run after setContentView because it looks up the tab host in that layout;
     * status bar transparency is applied only on KitKat and later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarFullTransparent();
        }
        initView();

    }

    private void initView() {
        mContext=this;

        // Marks the app as in the foreground; onDestroy sets it back to true.
        MyApplication.appRunBackGround=false;
        mHandler=new MyHandler();

        //注册监听系统对话框关闭广播，收到HOMEKEY时结束应用
        innerReceiver = new InnerRecevier();
        // The receiver registered here is unregistered in onDestroy, so each creation registers
        // exactly one instance.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(innerReceiver, filter);

        isAdShowing=false;
        isAdShowing2=false;
        isShowedQuitAd=false;

        inflater= LayoutInflater.from(this);

        ftabhost=findViewById(R.id.tab_host);
        // setup must precede addTab; fragments are placed into the realtabcontent container
        // through the support fragment manager.
        ftabhost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        ftabhost.getTabWidget().setDividerDrawable(null);// 设置分割线为透明 android:divider

        // 添加tab选项卡
        for (int i = 0; i < tabtag.length; i++) {
            View tabView=getTabView(i);
            // Each tab is keyed by its tabtag entry, which onTabChanged compares against to pick
            // the log detail and ad space.
            ftabhost.addTab(ftabhost.newTabSpec(tabtag[i])
                            .setIndicator(tabView),
                    cla[i], null);
        }

        // The defaults apply to tab 0 and to any tag not matched below; tab 1 switches to the file
        // detail and the second ad space, tab 2 to the setting detail and the third. The click
        // event is uploaded on every change, even when the ad request is then skipped.
        ftabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                DebugUtil.d(TAG,"-----------------onTabChanged tabId="+tabId);
                String detail=BigDataLogKey.ClickDetail_Click_Clear_System_But;
                String adType=SdkCallBack.Ad_SpaceId_MainActivity_Inter1;
                if(tabtag[0].equals(tabId)){
                    detail=BigDataLogKey.ClickDetail_Click_Clear_System_But;
                }else if(tabtag[1].equals(tabId)){
                    detail=BigDataLogKey.ClickDetail_Click_Clear_File_But;
                    adType=SdkCallBack.Ad_SpaceId_MainActivity_Inter2;
                }else if(tabtag[2].equals(tabId)){
                    detail=BigDataLogKey.ClickDetail_Click_Setting_But;
                    adType=SdkCallBack.Ad_SpaceId_MainActivity_Inter3;
                }
                WoHaYouSdk.upLoadEventBigDataLog(mContext,BigDataLogKey.GameEvent_AppIn_Click,"MainActivity"
                        ,detail,"",MyApplication.mBigDataLogListener);

                // Skips a new interstitial while the previous callback has reported a start
                // without a matching end state.
                if(isAdShowing){
                    DebugUtil.d(TAG,"---loadAdByType--isAdShowing--return-------");
                    return;
                }

                MyApplication.myApplication.loadAdByType(MainActivity.this,adType,null,new SdkCallBack() {
                    @Override
                    public void onStatusCallBack(int state, int code, String msg) {
                        DebugUtil.d(TAG,"--type="+state+",code="+code+"，---onStatusCallBack ...result="+msg);
                        // Start sets the busy flag; the error, close, SDK-off, init-error and
                        // network-off states clear it, and any other state leaves it as is, so a
                        // request that never reports an end state keeps isAdShowing true and
                        // suppresses later tab-change ads.
                        if(state==code_start_load_ad_start){
                            isAdShowing=true;
                        }else if(state==code_load_ad_onerror||state==code_load_ad_onclose||state==code_sdk_closed||state==code_sdk_init_error||state==code_network_closed){
                            DebugUtil.d(TAG,"---激励广告2结束----------time="+System.currentTimeMillis());
                            isAdShowing=false;

                        }
                    }
                });
            }
        });

        // Only when isFirstStart is false does the activity log the initial system-clear click,
        // request the fourth interstitial space, start the keep-alive services when openKeepLive
        // is set, and ask for storage permissions.
        if(!MyApplication.isFirstStart){
            //非首次启动时发送
            WoHaYouSdk.upLoadEventBigDataLog(mContext,BigDataLogKey.GameEvent_AppIn_Click,"MainActivity"
                    ,BigDataLogKey.ClickDetail_Click_Clear_System_But,"",MyApplication.mBigDataLogListener);
            MyApplication.myApplication.loadAdByType(this,SdkCallBack.Ad_SpaceId_MainActivity_Inter4,null,null);

            if(MyApplication.openKeepLive) {
                MyApplication.myApplication.setScreenReceiver();
                MyApplication.myApplication.startDaemonService();
                MyApplication.myApplication.startRemoteService();
                MyApplication.myApplication.startJobSchedulerService();
                MyApplication.myApplication.registerMyReceiver();
            }

            checkPermission();
        }
    }

    /**
     * resid is a color resource id, resolved through getResources before being applied as the tab
     * host's background.
     */
    public void setTabHostBg(int resid){
        ftabhost.setBackgroundColor(getResources().getColor(resid));
    }

    /**
     * position must be 0 to 2: tabtext has three entries and only those positions receive an icon
     * selector.
     */
    private View getTabView(int position) {
        View tabview = inflater.inflate(R.layout.activity_main_tabview, null);
        TextView btv_name = tabview.findViewById(R.id.tvtext);
        ImageView timageview = tabview.findViewById(R.id.tabicon);
        btv_name.setText(tabtext[position]);
        // The value 10 is in sp, the default unit of setTextSize(float).
        btv_name.setTextSize(10);
        if (position == 0) {
            timageview.setBackgroundResource(R.drawable.selector_tab_clearsystem_fragment);
        } else if (position == 1) {
            timageview.setBackgroundResource(R.drawable.selector_tab_clearfile_fragment);
        }else if (position == 2) {
            timageview.setBackgroundResource(R.drawable.selector_tab_set_fragment);
        }
        return tabview;
    }

    /**
     * Switches tabs in code by clicking the indicator at position, just as a user tap on that tab
     * would; position must index an existing tab, since getChildTabViewAt returns null otherwise.
     */
    public void setChantEssayFragment(int position){
        TabWidget tabWidget = ftabhost.getTabWidget();
        View view = tabWidget.getChildTabViewAt(position);
        view.performClick();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugUtil.printInfo(TAG,"-MainActivity--onPause--------------");
    }
    @Override
    protected void onResume() {
        super.onResume();

        DebugUtil.printInfo(TAG,"-MainActivity--onResume--------------");
    }



    /**
     * Example with mQuitWaitTime 2000: a press at t=10000 shows the hint and stores 10000; a press
     * at 11500 is 1500 ms later and counts as the second press, while one at 12500 would restart
     * the cycle. Returning true consumes every back press, so the default finish never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long currentTime = System.currentTimeMillis();
                if ((currentTime - mQuitTouchTime) >= mQuitWaitTime) {
                    Toast.makeText(this, "再按一次退出应用", (int) mQuitWaitTime).show();
                    mQuitTouchTime = currentTime;
                } else {
                    // Once the quit ad is done, exit uploads the end event and the session length
                    // in whole seconds since MyApplication.startTimes, e.g. 125400 ms gives 125,
                    // then closes all activities.
                    if(isShowedQuitAd){
                        DebugUtil.d(TAG,"----退出----------");
                        WoHaYouSdk.upLoadGameBigDataLog(mContext, BigDataLogKey.GameEvent_AppBasic_End,"","",MyApplication.mBigDataLogListener);
                        long times= (System.currentTimeMillis()-MyApplication.startTimes)/1000;
                        WoHaYouSdk.upLoadGameBigDataLog(mContext, BigDataLogKey.GameEvent_AppBasic_Time,""+times,"",MyApplication.mBigDataLogListener);
                        AtyContainer.getInstance().finishAllActivity();
                    }else{
                        showQuitAd();
                    }
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Undoes initView: flags the app as in background and unregisters the receiver registered
     * there.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        DebugUtil.printInfo(TAG,"-MainActivity--onDestroy--------------");
        MyApplication.appRunBackGround=true;
        unregisterReceiver(innerReceiver);
    }

    /**
     * Requests the fifth interstitial space as an exit ad and ignores repeat calls while one is
     * showing. An error or close marks the quit ad as shown and finishes this activity 500 ms
     * later through mHandler; the SDK-off, init-error and network-off states instead log the
     * session end and stop the process.
     */
    private void showQuitAd(){
        if(isAdShowing2){
            DebugUtil.d(TAG,"----showQuitAd-isAdShowing2--return-------");
            return;
        }
        DebugUtil.d(TAG,"----showQuitAd----------");
        MyApplication.myApplication.loadAdByType(MainActivity.this,SdkCallBack.Ad_SpaceId_MainActivity_Inter5,null,new SdkCallBack() {
            @Override
            public void onStatusCallBack(int state, int code, String msg) {
                if(state==code_start_load_ad_start){
                    Toast.makeText(mContext,"请您再看看吧...",Toast.LENGTH_LONG).show();
                    isAdShowing2=true;
                }else if(state==code_load_ad_onerror||state==code_load_ad_onclose){
                    isShowedQuitAd=true;
                    isAdShowing2=false;
                    if(mHandler!=null){
                        mHandler.sendEmptyMessageDelayed(Message_What_Finish_App,500);
                    }else{
                        WoHaYouSdk.upLoadGameBigDataLog(mContext, BigDataLogKey.GameEvent_AppBasic_End,"","",MyApplication.mBigDataLogListener);
                        long times= (System.currentTimeMillis()-MyApplication.startTimes)/1000;
                        WoHaYouSdk.upLoadGameBigDataLog(mContext, BigDataLogKey.GameEvent_AppBasic_Time,""+times,"",MyApplication.mBigDataLogListener);

                        finish();
                    }

                }else if(state==code_sdk_init_error||state==code_network_closed||state==code_sdk_closed){
                    // The end events are uploaded before every activity is closed and System.exit
                    // ends the process, so nothing after this runs.
                    DebugUtil.d(TAG,"----System.exit(0)-------");

                    WoHaYouSdk.upLoadGameBigDataLog(mContext, BigDataLogKey.GameEvent_AppBasic_End,"","",MyApplication.mBigDataLogListener);
                    long times= (System.currentTimeMillis()-MyApplication.startTimes)/1000;
                    WoHaYouSdk.upLoadGameBigDataLog(mContext, BigDataLogKey.GameEvent_AppBasic_Time,""+times,"",MyApplication.mBigDataLogListener);
                    AtyContainer.getInstance().finishAllActivity();
                    System.exit(0);

                }
            }
        });
    }


    /**
     * 内部广播接收器
     *
     */
    class InnerRecevier extends BroadcastReceiver {

        final String SYSTEM_DIALOG_REASON_KEY = "reason";

        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        /**
         * Reacts only to the close-system-dialogs action with a non-null reason extra; the
         * home-key reason closes every activity through AtyContainer, while the recent-apps reason
         * and any other value do nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);

                if (reason != null) {
                    DebugUtil.cyclePrint(TAG,"--MainActivity-InnerRecevier-onReceive------reason="+reason);
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        AtyContainer.getInstance().finishAllActivity();
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {

                    }
                }
            }
        }
    }

    /**
     * Request code passed to requestPermissions and checked in onRequestPermissionsResult to
     * recognise this request.
     */
    private final int REQUEST_PERMISSION_BACK_CODE=99;
    private String[] mPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            };

    /**
     * Reused list: checkPermission fills it with permissions not yet granted, and
     * onRequestPermissionsResult refills it with those the user denied.
     */
    private List<String> mPermissionList =new ArrayList<>();
    /***
     *
     * 多个权限申请
     */
    public void checkPermission(){
        // Runtime permissions exist only from Marshmallow, so older versions skip the check. Both
        // rationale branches add the permission; the rationale check changes only the logging.
        // Example: if READ_EXTERNAL_STORAGE is already granted, the request array holds just
        // WRITE_EXTERNAL_STORAGE, and nothing is requested when both are granted.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            //沒有權限，就申請,多個權限如下:
            mPermissionList.clear();//清空已经允许的没有通过的权限

            for (int i = 0; i < mPermissions.length; i++) {
                if (getApplicationContext().checkSelfPermission(mPermissions[i]) != PackageManager.PERMISSION_GRANTED) {

                    if(ActivityCompat.shouldShowRequestPermissionRationale(this, mPermissions[i])){
                        DebugUtil.d(TAG,"1---checkPermession上次权限申请被拒绝---Permissions="+mPermissions[i]);
                        mPermissionList.add(mPermissions[i]);
                    }else{
                        mPermissionList.add(mPermissions[i]);
                    }
                }
            }
            if(mPermissionList.size()>0){
                String[] permissionPrivacyArrays=new String[mPermissionList.size()];
                for(int i=0;i<mPermissionList.size();i++){
                    permissionPrivacyArrays[i]=mPermissionList.get(i);
                }
                DebugUtil.d(TAG,"3--------------检查app更新，没有权限，申请权限---------------mPermissionList.size()="+mPermissionList.size());

                ActivityCompat.requestPermissions(this,permissionPrivacyArrays, REQUEST_PERMISSION_BACK_CODE);
            }
        }

    }
    /**
     * Ignores other request codes and empty arrays, which arrive when a request is interrupted;
     * otherwise collects denied entries by matching grantResults[i] to permissions[i] and only
     * logs whether any were denied, taking no further action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_BACK_CODE && permissions != null && permissions.length > 0
                && grantResults != null && grantResults.length > 0) {

            if (grantResults != null && grantResults.length > 0) {
                mPermissionList.clear();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        mPermissionList.add(permissions[i]);
                    }
                }
                if(mPermissionList.size()>0){
                    DebugUtil.d(TAG,"4-onRequestPermissionsResult---有权限未通过---");
                }else{
                    DebugUtil.d(TAG,"5-onRequestPermissionsResult--权限通过----");

                }
            }
        }
    }
}
