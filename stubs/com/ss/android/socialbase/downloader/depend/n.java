package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the absent downloader SDK type: local side. */
public interface n {
    void a(DownloadInfo downloadInfo, BaseException ex, int value);
}
