package com.ss.android.socialbase.downloader.depend;

import android.os.RemoteException;

/** Stand-in for the absent downloader SDK type: remote (IPC) side, so its methods throw RemoteException. */
public interface j {
    void a(String json) throws RemoteException;

    String a() throws RemoteException;

    int[] b() throws RemoteException;
}
