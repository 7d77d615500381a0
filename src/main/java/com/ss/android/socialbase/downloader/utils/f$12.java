package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.s;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Wraps an IDownloadListener. Each event either runs inline or is posted through f.a(), chosen
 * once by val$postToMainThread at construction.
 */
final class f$12 extends com.ss.android.socialbase.downloader.depend.i.a {
    final IDownloadListener val$listener;
    final boolean val$postToMainThread;
    
    f$12(final IDownloadListener val$listener, final boolean val$postToMainThread) {
        this.val$listener = val$listener;
        this.val$postToMainThread = val$postToMainThread;
    }
    
    /**
     * Reports the wrapped listener's hashCode, so two wrappers around the same listener give the
     * same value.
     */
    @Override
    public int a() throws RemoteException {
        return this.val$listener.hashCode();
    }
    
    /**
     * The letters map to events: a onPrepare, b onStart, c onProgress, d onPause, e onSuccessed, f
     * onCanceled, g onFirstStart, h onFirstSuccess, i the s-only event. The two-argument a, b and
     * c are onFailed, onRetry and onRetryDelay. f$25 maps them back the same way.
     */
    @Override
    public void a(final DownloadInfo downloadInfo) throws RemoteException {
        // The Runnable captures the downloadInfo reference, not a snapshot. If it runs later, the
        // listener sees the object's state at that time.
        if (this.val$postToMainThread) {
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.val$listener.onPrepare(downloadInfo);
                }
            });
        }
        else {
            this.val$listener.onPrepare(downloadInfo);
        }
    }
    
    @Override
    public void b(final DownloadInfo downloadInfo) throws RemoteException {
        if (this.val$postToMainThread) {
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.val$listener.onStart(downloadInfo);
                }
            });
        }
        else {
            this.val$listener.onStart(downloadInfo);
        }
    }
    
    @Override
    public void c(final DownloadInfo downloadInfo) throws RemoteException {
        if (this.val$postToMainThread) {
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.val$listener.onProgress(downloadInfo);
                }
            });
        }
        else {
            this.val$listener.onProgress(downloadInfo);
        }
    }
    
    @Override
    public void d(final DownloadInfo downloadInfo) throws RemoteException {
        if (this.val$postToMainThread) {
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.val$listener.onPause(downloadInfo);
                }
            });
        }
        else {
            this.val$listener.onPause(downloadInfo);
        }
    }
    
    @Override
    public void e(final DownloadInfo downloadInfo) throws RemoteException {
        if (this.val$postToMainThread) {
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.val$listener.onSuccessed(downloadInfo);
                }
            });
        }
        else {
            this.val$listener.onSuccessed(downloadInfo);
        }
    }
    
    /**
     * ex is captured together with downloadInfo and reaches onFailed unchanged on both paths.
     */
    @Override
    public void a(final DownloadInfo downloadInfo, final BaseException ex) throws RemoteException {
        if (this.val$postToMainThread) {
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.val$listener.onFailed(downloadInfo, ex);
                }
            });
        }
        else {
            this.val$listener.onFailed(downloadInfo, ex);
        }
    }
    
    @Override
    public void f(final DownloadInfo downloadInfo) throws RemoteException {
        if (this.val$postToMainThread) {
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.val$listener.onCanceled(downloadInfo);
                }
            });
        }
        else {
            this.val$listener.onCanceled(downloadInfo);
        }
    }
    
    @Override
    public void g(final DownloadInfo downloadInfo) throws RemoteException {
        if (this.val$postToMainThread) {
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.val$listener.onFirstStart(downloadInfo);
                }
            });
        }
        else {
            this.val$listener.onFirstStart(downloadInfo);
        }
    }
    
    @Override
    public void h(final DownloadInfo downloadInfo) throws RemoteException {
        if (this.val$postToMainThread) {
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.val$listener.onFirstSuccess(downloadInfo);
                }
            });
        }
        else {
            this.val$listener.onFirstSuccess(downloadInfo);
        }
    }
    
    @Override
    public void b(final DownloadInfo downloadInfo, final BaseException ex) throws RemoteException {
        if (this.val$postToMainThread) {
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.val$listener.onRetry(downloadInfo, ex);
                }
            });
        }
        else {
            this.val$listener.onRetry(downloadInfo, ex);
        }
    }
    
    @Override
    public void c(final DownloadInfo downloadInfo, final BaseException ex) throws RemoteException {
        if (this.val$postToMainThread) {
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.val$listener.onRetryDelay(downloadInfo, ex);
                }
            });
        }
        else {
            this.val$listener.onRetryDelay(downloadInfo, ex);
        }
    }
    
    @Override
    public void i(final DownloadInfo downloadInfo) throws RemoteException {
        // Only listeners that also implement s get this event. For any other listener it is
        // dropped silently, whatever the posting flag.
        if (this.val$listener instanceof s) {
            if (this.val$postToMainThread) {
                f.a().post(new Runnable() {
                    @Override
                    public void run() {
                        ((s)f$12.this.val$listener).a(downloadInfo);
                    }
                });
            }
            else {
                ((s)this.val$listener).a(downloadInfo);
            }
        }
    }
}
