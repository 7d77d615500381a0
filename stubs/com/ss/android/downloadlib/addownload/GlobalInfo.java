package com.ss.android.downloadlib.addownload;

import android.content.Context;

/** Stand-in for the absent downloader SDK type: the application context the SDK was set up with. */
public class GlobalInfo {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    /** Set when the SDK is set up. */
    public static void setContext(Context context) {
        GlobalInfo.context = context == null ? null : context.getApplicationContext();
    }
}
