package com.ss.android.socialbase.downloader.depend;

import android.os.RemoteException;

/** Stand-in for the absent downloader SDK type: remote (IPC) side, so its methods throw RemoteException. */
public interface h {
    boolean a() throws RemoteException;
}
