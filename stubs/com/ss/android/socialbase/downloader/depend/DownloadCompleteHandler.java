package com.ss.android.socialbase.downloader.depend;

/**
 * Stand-in for the absent downloader SDK type: local side of a download-complete handler, the type
 * DownloadTask.getDownloadCompleteHandlerByIndex returns (its name never shows in the callers; no
 * member of it is called).
 */
public interface DownloadCompleteHandler {
}
