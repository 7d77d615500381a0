package com.ss.android.socialbase.downloader.depend;

import android.os.RemoteException;

import java.util.List;

/** Stand-in for the absent downloader SDK type: remote (IPC) side, so its methods throw RemoteException. */
public interface u {
    void a(List<String> list) throws RemoteException;

    boolean a() throws RemoteException;

    /** Base of the adapters that implement this side. */
    abstract class a implements u {
    }
}
