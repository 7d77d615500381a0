package com.ss.android.socialbase.downloader.depend;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the absent downloader SDK type: remote (IPC) side, so its methods throw RemoteException. */
public interface f {
    void a(DownloadInfo downloadInfo, BaseException ex, int value) throws RemoteException;

    /** Base of the adapters that implement this side. */
    abstract class a implements f {
    }
}
