package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the absent downloader SDK type: local side. */
public interface ab {
    void a(int type, DownloadInfo downloadInfo, String first, String second);

    boolean a(boolean flag);

    String a();
}
