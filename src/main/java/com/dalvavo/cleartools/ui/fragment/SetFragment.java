/*
 * Shows the settings tab as five fixed list rows and acts on each tap by row position. The rows
 * give a permission-settings jump chosen by device brand, three web pages opened in
 * MyWebViewActivity if a network is up, and a version row that only shows a toast. Every tap first
 * logs a click event through upLoadEventBigDataLog. Both onResume and the permission row request
 * ads through MyApplication. Taps on the version row are counted in verOnClickNum, which
 * MyHandler, the other rows and onResume reset, so only a quick streak of eleven taps opens
 * AboutActivity.
 */
package com.dalvavo.cleartools.ui.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalvavo.cleartools.MyApplication;
import com.dalvavo.cleartools.R;
import com.dalvavo.cleartools.bean.AppAboutData;
import com.dalvavo.cleartools.bean.BigDataLogKey;
import com.dalvavo.cleartools.bean.SdkCallBack;
import com.dalvavo.cleartools.ui.activity.AboutActivity;
import com.dalvavo.cleartools.ui.activity.MainActivity;
import com.dalvavo.cleartools.ui.activity.MyWebViewActivity;
import com.dalvavo.cleartools.ui.adapter.AboutListAdapter;
import com.dalvavo.cleartools.ui.customview.view.MyListView;
import com.dalvavo.cleartools.util.DebugUtil;
import com.dalvavo.cleartools.util.NetworkUtil;
import com.dalvavo.minigame.WoHaYouSdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SetFragment extends Fragment implements View.OnClickListener
{
    private String TAG = "SetFragment";
    private View view;
    private Activity mContext;
    private MyListView aboutList;
    /**
     * The order of entries is the position used by onListItemClick, so a row added here needs a
     * matching case there.
     */
    private List<AppAboutData> mAboutList = new ArrayList<>();
    private AboutListAdapter mAboutListAdapter;
    private FrameLayout adFrameLayout;
    /**
     * Counts consecutive version-row taps. It returns to 0 on any other row's tap, on onResume, on
     * MyHandler's delayed clear, and when the streak passes 10.
     */
    private int verOnClickNum = 0;
    private MyHandler mHandler;
    /**
     * What codes handled by MyHandler.
     */
    public static final int Message_What_Toast = 1000;
    public static final int Message_What_Clear_OnClickNum = 1001;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        DebugUtil.d(TAG, "-onCreateView-------------");
        // The inflated view is kept in a field, so a later onCreateView on the same instance
        // reuses it and does not rerun initView and initData, which would add the five rows to
        // mAboutList a second time.
        if (view == null)
        {
            view = inflater.inflate(R.layout.layout_fragment_set, null);
            initView();
            initData();
        }
        return view;
    }

    //初始化控件
    private void initView()
    {
        DebugUtil.d(TAG, "-InitView-------------");
        // mContext is taken once here and used by every later step, including the MainActivity
        // casts in onResume.
        mContext = getActivity();
        // The no-argument Handler binds to the looper of the thread running onCreateView, the main
        // thread, so its messages can touch verOnClickNum and show toasts directly.
        mHandler = new SetFragment.MyHandler();
        verOnClickNum = 0;
        aboutList = view.findViewById(R.id.about_list_view);
        adFrameLayout = view.findViewById(R.id.sys_ad_cont_layout);

    }

    private void initData()
    {
        DebugUtil.d(TAG, "-InitView-------------");
        mAboutList.add(new AppAboutData(mContext,"权限管理","",0));
        mAboutList.add(new AppAboutData(mContext,"用户协议","",0));
        mAboutList.add(new AppAboutData(mContext,"隐私协议","",0));
        mAboutList.add(new AppAboutData(mContext,"问题反馈","",0));
        // The version text shown is a fixed string, not read from the package info.
        mAboutList.add(new AppAboutData(mContext,"版本更新","版本1.1",0));

        mAboutListAdapter = new AboutListAdapter(mContext,mAboutList);
        aboutList.setAdapter(mAboutListAdapter);
        aboutList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                DebugUtil.d(TAG, "-onItemClick-------------position=" + position);
                onListItemClick(position);
            }
        });

    }

    @Override
    public void onClick(View v)
    {

    }

    /**
     * Each case logs its own click-detail key before acting. Cases 0 to 3 zero verOnClickNum so a
     * tap elsewhere breaks a version-row streak. A position with no case does nothing.
     */
    private void onListItemClick(int position)
    {
        switch (position)
        {
            case 0:
                 WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Click, "SetFragment", BigDataLogKey.ClickDetail_Click_Open_Permission, "", MyApplication.mBigDataLogListener); //上报游戏道内事件
                // Most branches of jumpPermissionPage start a fixed vendor component. If that
                // activity is not installed, startActivity throws and this catch opens the general
                // system settings instead.
                try {
                    jumpPermissionPage();
                } catch (Exception e) {
                    e.printStackTrace();
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
                // The ad for space Ad_SpaceId_SetFragment_Inter is requested after the jump,
                // whichever settings screen opened, with no container passed.
                MyApplication.myApplication.loadAdByType(mContext,SdkCallBack.Ad_SpaceId_SetFragment_Inter,null,null); //展示广告
                verOnClickNum = 0;
                break;
            case 1:
                WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Click, "SetFragment", BigDataLogKey.ClickDetail_Click_Open_User_Agreement, "", MyApplication.mBigDataLogListener); //上报游戏道内事件
                String userAgreementUrl = "http://agreement.example/activity_h5/protocol/user_protocol.html";
                // Opens only when a network is connected; otherwise a toast is shown and nothing
                // starts.
                goMyWebviewActivity(userAgreementUrl);
                verOnClickNum = 0;
                break;
            case 2:
                WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Click, "SetFragment", BigDataLogKey.ClickDetail_Click_Open_Privacy_Agreement, "", MyApplication.mBigDataLogListener); //上报游戏道内事件
                String privacyPolicyUrl = "http://agreement.example/activity_h5/protocol/secret_protocol.html";
                goMyWebviewActivity(privacyPolicyUrl);
                verOnClickNum = 0;
                break;
            case 3:
                WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Click, "SetFragment", BigDataLogKey.ClickDetail_Click_Open_Question_Feedback, "", MyApplication.mBigDataLogListener); //上报游戏道内事件
                String feedbackUrl = "https://www.wjx.cn/vj/OmPn8uc.aspx";
                goMyWebviewActivity(feedbackUrl);
                verOnClickNum = 0;
                break;
            case 4:
                WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Click, "SetFragment", BigDataLogKey.ClickDetail_Click_Open_Update_APP, "", MyApplication.mBigDataLogListener); //上报游戏道内事件
                Toast.makeText(mContext,"您已经是最新版本",Toast.LENGTH_SHORT).show();
                // The count is raised only after the toast, so the toast shows on every tap,
                // including the eleventh.
                verOnClickNum++;
                if (mHandler != null)
                {
                    // Each tap queues another delayed clear. The first one to fire zeroes the
                    // count and removes the rest, so a streak has to reach eleven taps within 10 s
                    // of its earliest tap. For example, taps at 0 s and 9 s are wiped by the clear
                    // at 10 s.
                    mHandler.sendEmptyMessageDelayed(SetFragment.Message_What_Clear_OnClickNum, 10 * 1000);
                }
                // Greater than 10 means the eleventh tap. The count restarts at 0, so another
                // eleven taps are needed to open it again.
                if (verOnClickNum > 10)
                {
                    verOnClickNum = 0;
                    Intent intent = new Intent(mContext,AboutActivity.class);
                    // Started through the host activity rather than the fragment's own
                    // startActivity.
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    private void goMyWebviewActivity(String activityUrl)
    {
        if (NetworkUtil.isNetworkConnected(mContext)) {
            Intent intent = new Intent(mContext, MyWebViewActivity.class);
            // The URL travels under the extra key activityUrl.
            intent.putExtra("activityUrl", activityUrl);
            startActivity(intent);
        } else {
            Toast.makeText(mContext, "请打开您的手机网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picks a settings screen from Build.BRAND after trimming and lowercasing it, so a brand with
     * capitals or surrounding spaces still matches its lowercase label. Only the branch that reads
     * a system version catches its own failures; every other branch lets a missing activity throw
     * to onListItemClick.
     */
    private void jumpPermissionPage() {
        String manufacturer = Build.BRAND.trim().toLowerCase();
        DebugUtil.d(TAG, "-jumpPermissionPage-------------manufacturer=" + manufacturer);
        switch (manufacturer) {
            case "huawei":
                //华为
                Intent intent = new Intent();
                // Each vendor branch sets an explicit component plus FLAG_ACTIVITY_NEW_TASK and
                // passes this app's package under the extra key packageName.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The package name is hard-coded here rather than taken from mContext.
                intent.putExtra("packageName", "com.dalvavo.cleartools");//path:包名
                intent.setComponent(new ComponentName("com.huawei.systemmanager","com.huawei.permissionmanager.ui.MainActivity"));
                startActivity(intent);
                break;
            case "xiaomi":
                //   小米
                String miuiVersion = getMiuiVersion();
                // This branch catches its own exceptions and falls back to the general settings
                // here, so the catch in onListItemClick is not reached for it.
                try {
                    Intent intent7;
                    if ("V5".equals(miuiVersion)) {
                        DebugUtil.d(TAG, "-jumpPermissionPage---------0----miuiVersion=" + miuiVersion);
                        // Opens the standard application-details settings screen for this package
                        // through a package: URI.
                        Uri packageURI = Uri.parse("package:" + mContext.getApplicationInfo().packageName);
                        intent7 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    } else if ("V6".equals(miuiVersion) || "V7".equals(miuiVersion)) {
                        DebugUtil.d(TAG, "-jumpPermissionPage---------1----miuiVersion=" + miuiVersion);
                        intent7 = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        intent7.setClassName("com.miui.securitycenter",
                                "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                        intent7.putExtra("extra_pkgname", mContext.getPackageName());
                    } else {
                        DebugUtil.d(TAG, "-jumpPermissionPage---------2----miuiVersion=" + miuiVersion);
                        intent7 = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        intent7.setComponent(new ComponentName("com.miui.securitycenter",
                                "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
                        intent7.putExtra("extra_pkgname", "com.dalvavo.cleartools");
                    }
                    if (intent7 != null) {
                        startActivity(intent7);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.d(TAG, "-jumpPermissionPage---------3----miuiVersion=" + miuiVersion);
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
                break;
            case "lg":
                // lg
                Intent intent1 = new Intent(Intent.ACTION_MAIN);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("packageName", "com.dalvavo.cleartools");//path:包名
                intent1.setComponent(new ComponentName("com.android.settings","com.android.settings.Settings$AccessLockSummaryActivity"));
                startActivity(intent1);
                break;
            case "oppo":
                //oppo
                Intent intent2 = new Intent();
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("packageName", "com.dalvavo.cleartools");//path:包名
                intent2.setComponent(new ComponentName("com.color.safecenter","com.color.safecenter.permission.PermissionManagerActivity"));
                startActivity(intent2);
                break;
            // Two brand values share this branch.
            case "360":
            case "qiku":
                // qiku
                Intent intent3 = new Intent(Intent.ACTION_MAIN);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent3.putExtra("packageName", "com.dalvavo.cleartools");//path:包名
                intent3.setComponent(new ComponentName("com.qihoo360.mobilesafe","com.qihoo360.mobilesafe.ui.index.AppEnterActivity"));
                startActivity(intent3);
                break;
            case "meizu":
                //flyme
                Intent intent4 = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                intent4.addCategory(Intent.CATEGORY_DEFAULT);
                intent4.putExtra("packageName", "com.dalvavo.cleartools");//path:包名
                startActivity(intent4);
                break;
            case "sony":
                // sony
                Intent intent5 = new Intent();
                intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent5.putExtra("packageName", "com.dalvavo.cleartools");//path:包名
                intent5.setComponent(new ComponentName("com.sonymobile.cta","com.sonymobile.cta.SomcCTAMainActivity"));
                startActivity(intent5);
                break;
            case "letv":
                // letv
                Intent intent6 = new Intent();
                intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent6.putExtra("packageName", "com.dalvavo.cleartools");//path:包名
                intent6.setComponent(new ComponentName("com.letv.android.letvsafe","com.letv.android.letvsafe.PermissionAndApps"));
                startActivity(intent6);
                break;
            // Brands with no case label get the general system settings screen.
            default:
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
        }
    }


    /**
     * Chooses a screen by version string for V5 through V8. Any other version leaves intent null
     * and starts nothing, and failures to start are not caught here.
     */
    private void Xiaomi()
    {
        String miuiVersion = getMiuiVersion();
        Intent intent = null;
        if ("V5".equals(miuiVersion))
        {
            Uri packageURI = Uri.parse("package:" + mContext.getApplicationInfo().packageName);
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        } else if ("V6".equals(miuiVersion) || "V7".equals(miuiVersion))
        {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", mContext.getPackageName());
        } else if ("V8".equals(miuiVersion))
        {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", mContext.getPackageName());
        }
        if (intent != null)
        {
            startActivity(intent);
        }


    }

    /**
     * get miui version name
     *
     * @return miui version name, or null if it could not be read
     */

    public static String getMiuiVersion() {

        String line;
        BufferedReader input = null;
        try {
            // Runs getprop as a child process and reads only the first line of its output.
            Process p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // readLine returns null when the process printed nothing. The finally block closes the
            // reader before this value is returned.
            line = input.readLine();
            return  line;
        } catch (IOException ex) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached only after an IOException, which is discarded.
        return null;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        DebugUtil.d(TAG, "-onResume-------------");
        // Returning to the tab clears any version-row streak. The casts that follow require the
        // host activity to be a MainActivity, or they throw ClassCastException.
        verOnClickNum = 0;

        ((MainActivity)mContext).setTabHostBg(R.color.white);
        ((MainActivity)mContext).setTitleTextStatus(false);

        // The banner is requested on every resume, with adFrameLayout passed as its container.
        MyApplication.myApplication.loadAdByType(mContext,SdkCallBack.Ad_SpaceId_SetFragment_Banner,adFrameLayout,null);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        DebugUtil.d(TAG, "-onPause-------------");

    }

    /**
     * An inner class, so it holds the fragment and reads and writes its fields. It handles the two
     * what codes declared above and ignores any other code.
     */
    class MyHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            int what = msg.what;
            switch (what)
            {
                case Message_What_Toast:
                    Toast.makeText(mContext,"本次加载失败",Toast.LENGTH_SHORT).show();
                    break;
                case Message_What_Clear_OnClickNum:
                    // Removing the other queued clears stops later delayed messages from the same
                    // streak from firing after this reset.
                    mHandler.removeMessages(Message_What_Clear_OnClickNum);
                    verOnClickNum = 0;
                    break;
            }
        }
    }

}
