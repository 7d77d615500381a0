/*
 * Routes screen broadcasts to ScreenManager: screen off starts the single-pixel activity, screen
 * on finishes it, and any other action is ignored.
 */
package com.dalvavo.cleartools.keeplive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 锁屏启动1像素Activity, 亮屏关闭它
 */
public class ScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            ScreenManager.getScreenManagerInstance(context).start1PxActivity();
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            ScreenManager.getScreenManagerInstance(context).finish1PxActivity();
        }
    }
}
