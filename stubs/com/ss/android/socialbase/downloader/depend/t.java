package com.ss.android.socialbase.downloader.depend;

import android.net.Uri;

/** Stand-in for the absent downloader SDK type: local side. */
public interface t {
    Uri a(String first, String second);
}
