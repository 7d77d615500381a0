package com.ss.android.socialbase.downloader.depend;

/** Stand-in for the absent downloader SDK type: local side. */
public interface q {
    void a();
}
