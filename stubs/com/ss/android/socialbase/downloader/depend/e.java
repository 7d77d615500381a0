package com.ss.android.socialbase.downloader.depend;

import android.os.RemoteException;

/** Stand-in for the absent downloader SDK type: remote (IPC) side, so its methods throw RemoteException. */
public interface e {
    int a(long length) throws RemoteException;
}
