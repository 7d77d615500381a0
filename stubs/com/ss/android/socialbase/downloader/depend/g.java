package com.ss.android.socialbase.downloader.depend;

import android.net.Uri;
import android.os.RemoteException;

/** Stand-in for the absent downloader SDK type: remote (IPC) side, so its methods throw RemoteException. */
public interface g {
    Uri a(String first, String second) throws RemoteException;

    /** Base of the adapters that implement this side. */
    abstract class a implements g {
    }
}
