/*
 * Process-wide holder that launches the single-pixel activity and later finishes it.
 * finish1PxActivity can finish only an instance registered through setSingleActivity; that
 * instance is held weakly, so this singleton never keeps it alive, and the call does nothing if
 * none is registered or it was already collected.
 */
package com.dalvavo.cleartools.keeplive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalvavo.cleartools.ui.activity.SinglePixelActivity;

import java.lang.ref.WeakReference;

/**
 * 1像素保活: 启动和关闭SinglePixelActivity
 */
public class ScreenManager {
    private static ScreenManager mScreenManager;
    private final Context mContext;
    private WeakReference<Activity> mActivityRef;

    private ScreenManager(Context context) {
        // Keeps the application context, so the singleton never holds whichever Activity or
        // receiver context first asked for it.
        mContext = context.getApplicationContext();
    }

    public static synchronized ScreenManager getScreenManagerInstance(Context context) {
        if (mScreenManager == null) {
            mScreenManager = new ScreenManager(context);
        }
        return mScreenManager;
    }

    public void setSingleActivity(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    public void start1PxActivity() {
        Intent intent = new Intent(mContext, SinglePixelActivity.class);
        // Required because the start comes from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void finish1PxActivity() {
        Activity activity = mActivityRef == null ? null : mActivityRef.get();
        if (activity != null) {
            activity.finish();
        }
        mActivityRef = null;
    }
}
