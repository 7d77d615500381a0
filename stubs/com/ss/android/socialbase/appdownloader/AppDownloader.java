package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Stand-in for the absent downloader SDK type: the app-download front of the engine, which is not
 * rebuilt here. It runs no downloads.
 */
public class AppDownloader {

    private static final AppDownloader INSTANCE = new AppDownloader();

    public static AppDownloader getInstance() {
        return INSTANCE;
    }

    /** Looks the URL up in the engine, with no save path. */
    public DownloadInfo getAppDownloadInfo(Context context, String url) {
        return Downloader.getInstance(context).getDownloadInfo(url, null);
    }

    /** A status click pauses or resumes a running download; none runs here, so nothing changes. */
    public void handleStatusClick(Context context, int id, int type) {
    }
}
