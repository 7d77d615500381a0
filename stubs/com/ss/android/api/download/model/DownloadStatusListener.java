package com.ss.android.api.download.model;

/** Stand-in for the absent downloader SDK type: told how a DownloadActionHandler's download stands. */
public interface DownloadStatusListener {

    void onIdle();

    void onDownloadStart(AdEvent eventParams);
}
