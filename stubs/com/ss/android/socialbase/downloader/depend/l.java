package com.ss.android.socialbase.downloader.depend;

/** Stand-in for the absent downloader SDK type: remote (IPC) side of a download-complete handler; no member of it is called. */
public interface l {
}
