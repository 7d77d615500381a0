package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the absent downloader SDK type: local side. */
public interface s extends IDownloadListener {
    void a(DownloadInfo downloadInfo);
}
