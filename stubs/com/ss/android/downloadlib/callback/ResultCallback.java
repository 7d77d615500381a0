package com.ss.android.downloadlib.callback;

/** Stand-in for the absent downloader SDK type: receives a yes/no result. */
public interface ResultCallback {

    void onResult(boolean result);
}
