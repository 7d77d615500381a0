package com.ss.android.socialbase.downloader.depend;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the absent downloader SDK type: remote (IPC) side, so its methods throw RemoteException. */
public interface aa {
    void a(int type, DownloadInfo downloadInfo, String first, String second) throws RemoteException;

    boolean a(boolean flag) throws RemoteException;

    String a() throws RemoteException;

    /** Base of the adapters that implement this side. */
    abstract class a implements aa {
    }
}
