package com.ss.android.socialbase.downloader.depend;

/** Stand-in for the absent downloader SDK type: local side. */
public interface r {
    boolean a(long first, long second, q callback);
}
