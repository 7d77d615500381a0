package com.ss.android.api.download.model;

/** Stand-in for the absent downloader SDK type: what is to be downloaded, as its callers read it. */
public interface DownloadModel {

    long getId();

    String getDownloadUrl();

    String getFilePath();

    String getPackageName();

    String getExtraValue();
}
