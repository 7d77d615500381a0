package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.ag;
import com.ss.android.socialbase.downloader.depend.ah;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Forwards the three checks to callback. A RemoteException is printed and reported as false,
 * so a failed call looks the same as the callback answering false.
 */
final class f$10 implements ah {
    final ag callback;
    
    f$10(final ag callback) {
        this.callback = callback;
    }
    
    @Override
    public boolean a(final DownloadInfo downloadInfo) {
        try {
            return this.callback.a(downloadInfo);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        }
    }
    
    @Override
    public boolean b(final DownloadInfo downloadInfo) {
        try {
            return this.callback.b(downloadInfo);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        }
    }
    
    @Override
    public boolean c(final DownloadInfo downloadInfo) {
        try {
            return this.callback.c(downloadInfo);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
