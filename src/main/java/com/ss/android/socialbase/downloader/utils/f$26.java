package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.ag;
import com.ss.android.socialbase.downloader.depend.ah;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Forwards the three checks to callback by the same letter without catching anything. f$10
 * wraps the other direction and turns RemoteException into false.
 */
final class f$26 extends ag.a {
    final ah callback;
    
    f$26(final ah callback) {
        this.callback = callback;
    }
    
    @Override
    public boolean a(final DownloadInfo downloadInfo) throws RemoteException {
        return this.callback.a(downloadInfo);
    }
    
    @Override
    public boolean b(final DownloadInfo downloadInfo) throws RemoteException {
        return this.callback.b(downloadInfo);
    }
    
    @Override
    public boolean c(final DownloadInfo downloadInfo) throws RemoteException {
        return this.callback.c(downloadInfo);
    }
}
