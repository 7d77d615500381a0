package com.ss.android.socialbase.downloader.depend;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the absent downloader SDK type: remote (IPC) side, so its methods throw RemoteException. */
public interface ag {
    boolean a(DownloadInfo downloadInfo) throws RemoteException;

    boolean b(DownloadInfo downloadInfo) throws RemoteException;

    boolean c(DownloadInfo downloadInfo) throws RemoteException;

    /** Base of the adapters that implement this side. */
    abstract class a implements ag {
    }
}
