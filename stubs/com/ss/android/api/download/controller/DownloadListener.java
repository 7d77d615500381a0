package com.ss.android.api.download.controller;

/** Stand-in for the absent downloader SDK type: passed to a DownloadActionHandler; no member of it is called. */
public interface DownloadListener {
}
