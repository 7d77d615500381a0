package com.ss.android.socialbase.downloader.depend;

/** Stand-in for the absent downloader SDK type: local side. */
public interface al {
    void a(int first, int second);
}
