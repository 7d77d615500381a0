package com.ss.android.socialbase.downloader.depend;

import java.util.List;

/** Stand-in for the absent downloader SDK type: local side. */
public interface w {
    void a(List<String> list);

    boolean a();
}
