/*
 * Adapts a depend.i object to s, the reverse of f$12 with the same letter mapping: onPrepare to a,
 * onStart to b, onProgress to c, onPause to d, onSuccessed to e, onCanceled to f, onFirstStart to
 * g and onFirstSuccess to h. onFailed, onRetry and onRetryDelay go to the two-argument a, b and c,
 * and s's own a goes to i. Each call catches RemoteException, prints it and returns normally, so
 * that exception never reaches the caller.
 */
package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.s;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

final class f$25 implements s {
    /**
     * Only listener's event methods are used. Its no-argument a() is not called from this class.
     */
    final com.ss.android.socialbase.downloader.depend.i listener;
    
    f$25(final com.ss.android.socialbase.downloader.depend.i listener) {
        this.listener = listener;
    }
    
    @Override
    public void a(final DownloadInfo downloadInfo) {
        try {
            // If listener is an f$12 built around an s, then i forwards back to that s's a,
            // closing the round trip.
            this.listener.i(downloadInfo);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void onPrepare(final DownloadInfo downloadInfo) {
        try {
            this.listener.a(downloadInfo);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void onStart(final DownloadInfo downloadInfo) {
        try {
            this.listener.b(downloadInfo);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void onProgress(final DownloadInfo downloadInfo) {
        try {
            this.listener.c(downloadInfo);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void onPause(final DownloadInfo downloadInfo) {
        try {
            this.listener.d(downloadInfo);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void onSuccessed(final DownloadInfo downloadInfo) {
        try {
            this.listener.e(downloadInfo);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void onFailed(final DownloadInfo downloadInfo, final BaseException ex) {
        try {
            // The BaseException passes through unchanged. The caught exception is named
            // remoteException so it does not clash with the ex parameter.
            this.listener.a(downloadInfo, ex);
        }
        catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        }
    }
    
    @Override
    public void onCanceled(final DownloadInfo downloadInfo) {
        try {
            this.listener.f(downloadInfo);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void onFirstStart(final DownloadInfo downloadInfo) {
        try {
            this.listener.g(downloadInfo);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void onFirstSuccess(final DownloadInfo downloadInfo) {
        try {
            this.listener.h(downloadInfo);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void onRetry(final DownloadInfo downloadInfo, final BaseException ex) {
        try {
            this.listener.b(downloadInfo, ex);
        }
        catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        }
    }
    
    @Override
    public void onRetryDelay(final DownloadInfo downloadInfo, final BaseException ex) {
        try {
            this.listener.c(downloadInfo, ex);
        }
        catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        }
    }
}
