package com.ss.android.socialbase.downloader.downloader;

/** Stand-in for the absent downloader SDK type: the chunk strategy, how many chunks a file of this length gets. */
public interface g {
    int a(long length);
}
