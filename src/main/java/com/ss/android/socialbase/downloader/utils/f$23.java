package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.aa;
import com.ss.android.socialbase.downloader.depend.ab;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Arguments pass in order and results come back unchanged. Nothing is caught, so any exception
 * from callback reaches the caller.
 */
final class f$23 extends aa.a {
    final ab callback;
    
    f$23(final ab callback) {
        this.callback = callback;
    }
    
    @Override
    public void a(final int type, final DownloadInfo downloadInfo, final String first, final String second) throws RemoteException {
        this.callback.a(type, downloadInfo, first, second);
    }
    
    @Override
    public boolean a(final boolean flag) throws RemoteException {
        return this.callback.a(flag);
    }
    
    @Override
    public String a() throws RemoteException {
        return this.callback.a();
    }
}
