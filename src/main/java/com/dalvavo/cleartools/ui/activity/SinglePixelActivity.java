/*
 * Shows a one-pixel window at the top-left corner and registers itself with the ScreenManager.
 * When destroyed while the screen is off, it asks the application's ScreenManager to start it
 * again, so it is only allowed to end while the screen is on.
 */
package com.dalvavo.cleartools.ui.activity;

import android.app.Activity;
import android.app.Service;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dalvavo.cleartools.MyApplication;
import com.dalvavo.cleartools.keeplive.ScreenManager;
import com.dalvavo.cleartools.util.DebugUtil;

public class SinglePixelActivity extends Activity {
    private static final String TAG = "SinglePixelActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugUtil.d(TAG, "-----------onCreate--->启动1像素保活----------");
        Window window = this.getWindow();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        // The window is one pixel, anchored at the top left by the gravity set above.
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
        // Hands this instance to the ScreenManager so it can be reached from there.
        ScreenManager.getScreenManagerInstance(this).setSingleActivity(this);
    }

    protected void onResume() {
        super.onResume();
        DebugUtil.d(TAG, "---------->1像素保活onResume--------");
    }

    protected void onPause() {
        super.onPause();
        DebugUtil.d(TAG, "---------->1像素保活onPause--------");
    }

    @Override
    protected void onDestroy() {
        DebugUtil.d(TAG, "-------onDestroy--->1像素保活被终止--------");
        super.onDestroy();
        // Restarts only when the screen is off; a failed check also counts as off, so it restarts
        // then too.
        if (!checkScreenOn()) {
            DebugUtil.d(TAG, "------屏幕熄灭-checkScreenOn--isScreenOn = false-->1像素保活被重启--------");
            MyApplication.myApplication.mScreenManager.start1PxActivity();
        }
    }

    /**
     * 判断屏幕是否点亮
     */
    private boolean checkScreenOn() {
        // Starts false, and an exception from the power service leaves it false, which onDestroy
        // treats as a screen that is off.
        boolean isScreenOn = false;
        try {
            //获取电源管理器对象
            PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Service.POWER_SERVICE);
            isScreenOn = pm.isScreenOn();
            DebugUtil.d(TAG, "-------isScreenOn =" + isScreenOn);
        } catch (Exception e) {
        }
        return isScreenOn;
    }
}
