package com.ss.android.downloadlib.guide.install;

/** Stand-in for the absent downloader SDK type: told when an install step is done. */
public interface InstallCallback {

    void onComplete();
}
