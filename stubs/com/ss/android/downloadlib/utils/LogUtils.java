package com.ss.android.downloadlib.utils;

import android.util.Log;

/** Stand-in for the absent downloader SDK type: debug logging. */
public class LogUtils {

    public static void log(String tag, String message, Throwable tr) {
        Log.d(tag, message, tr);
    }
}
