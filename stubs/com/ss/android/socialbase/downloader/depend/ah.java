package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the absent downloader SDK type: local side. */
public interface ah {
    boolean a(DownloadInfo downloadInfo);

    boolean b(DownloadInfo downloadInfo);

    boolean c(DownloadInfo downloadInfo);
}
