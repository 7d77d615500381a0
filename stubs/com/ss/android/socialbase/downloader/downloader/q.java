package com.ss.android.socialbase.downloader.downloader;

/** Stand-in for the absent downloader SDK type: the retry-delay calculator. */
public interface q {
    long a(int first, int second);
}
