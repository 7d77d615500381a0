package com.ss.android.socialbase.downloader.depend;

import android.os.RemoteException;

/** Stand-in for the absent downloader SDK type: remote (IPC) side, so its methods throw RemoteException. */
public interface ai {
    long a(int first, int second) throws RemoteException;

    /** Base of the adapters that implement this side. */
    abstract class a implements ai {
    }
}
