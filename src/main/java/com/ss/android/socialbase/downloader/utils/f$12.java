/*
 * Adapts an IDownloadListener to the depend.i.a stub, with each lettered method calling one
 * listener event: a to onPrepare, b to onStart, c to onProgress, d to onPause, e to onSuccessed, f
 * to onCanceled, g to onFirstStart and h to onFirstSuccess. The two-argument a, b and c call
 * onFailed, onRetry and onRetryDelay. f$25 wraps the opposite direction with the same letter
 * mapping. downloadInfo and ex are handed over as the same objects, with no copy made here.
 */
package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.s;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Wraps an IDownloadListener. Each event either runs inline or is posted through f.a(), chosen
 * once by postToMainThread at construction.
 */
final class f$12 extends com.ss.android.socialbase.downloader.depend.i.a {
    /**
     * The wrapped listener. It is set once, so a() and every event reach the same object.
     */
    final IDownloadListener listener;
    /**
     * Fixed at construction. When true, every event is wrapped in a Runnable and handed to post on
     * the object f.a() returns. When false, the listener runs on the calling thread.
     */
    final boolean postToMainThread;
    
    f$12(final IDownloadListener listener, final boolean postToMainThread) {
        this.listener = listener;
        this.postToMainThread = postToMainThread;
    }
    
    @Override
    public int a() throws RemoteException {
        // Returns the listener's hash code rather than this wrapper's, so two wrappers built
        // around the same listener report the same number.
        return this.listener.hashCode();
    }
    
    @Override
    public void a(final DownloadInfo downloadInfo) throws RemoteException {
        if (this.postToMainThread) {
            // Posting returns before onPrepare runs, so an exception from the listener is not
            // thrown to this caller. The listener also reads downloadInfo when the Runnable runs,
            // not at call time.
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.listener.onPrepare(downloadInfo);
                }
            });
        }
        else {
            // Inline path: an exception from onPrepare propagates straight to the caller of a.
            this.listener.onPrepare(downloadInfo);
        }
    }
    
    @Override
    public void b(final DownloadInfo downloadInfo) throws RemoteException {
        if (this.postToMainThread) {
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.listener.onStart(downloadInfo);
                }
            });
        }
        else {
            this.listener.onStart(downloadInfo);
        }
    }
    
    @Override
    public void c(final DownloadInfo downloadInfo) throws RemoteException {
        if (this.postToMainThread) {
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.listener.onProgress(downloadInfo);
                }
            });
        }
        else {
            this.listener.onProgress(downloadInfo);
        }
    }
    
    @Override
    public void d(final DownloadInfo downloadInfo) throws RemoteException {
        if (this.postToMainThread) {
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.listener.onPause(downloadInfo);
                }
            });
        }
        else {
            this.listener.onPause(downloadInfo);
        }
    }
    
    @Override
    public void e(final DownloadInfo downloadInfo) throws RemoteException {
        if (this.postToMainThread) {
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.listener.onSuccessed(downloadInfo);
                }
            });
        }
        else {
            this.listener.onSuccessed(downloadInfo);
        }
    }
    
    @Override
    public void a(final DownloadInfo downloadInfo, final BaseException ex) throws RemoteException {
        if (this.postToMainThread) {
            // The Runnable captures both downloadInfo and ex, so the same pair reaches onFailed.
            // onRetry and onRetryDelay follow the same pattern.
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.listener.onFailed(downloadInfo, ex);
                }
            });
        }
        else {
            this.listener.onFailed(downloadInfo, ex);
        }
    }
    
    @Override
    public void f(final DownloadInfo downloadInfo) throws RemoteException {
        if (this.postToMainThread) {
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.listener.onCanceled(downloadInfo);
                }
            });
        }
        else {
            this.listener.onCanceled(downloadInfo);
        }
    }
    
    @Override
    public void g(final DownloadInfo downloadInfo) throws RemoteException {
        if (this.postToMainThread) {
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.listener.onFirstStart(downloadInfo);
                }
            });
        }
        else {
            this.listener.onFirstStart(downloadInfo);
        }
    }
    
    @Override
    public void h(final DownloadInfo downloadInfo) throws RemoteException {
        if (this.postToMainThread) {
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.listener.onFirstSuccess(downloadInfo);
                }
            });
        }
        else {
            this.listener.onFirstSuccess(downloadInfo);
        }
    }
    
    @Override
    public void b(final DownloadInfo downloadInfo, final BaseException ex) throws RemoteException {
        if (this.postToMainThread) {
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.listener.onRetry(downloadInfo, ex);
                }
            });
        }
        else {
            this.listener.onRetry(downloadInfo, ex);
        }
    }
    
    @Override
    public void c(final DownloadInfo downloadInfo, final BaseException ex) throws RemoteException {
        if (this.postToMainThread) {
            f.a().post(new Runnable() {
                @Override
                public void run() {
                    f$12.this.listener.onRetryDelay(downloadInfo, ex);
                }
            });
        }
        else {
            this.listener.onRetryDelay(downloadInfo, ex);
        }
    }
    
    @Override
    public void i(final DownloadInfo downloadInfo) throws RemoteException {
        // Only a listener that is also an s gets this event. For any other IDownloadListener the
        // call does nothing, whatever postToMainThread holds.
        if (this.listener instanceof s) {
            if (this.postToMainThread) {
                f.a().post(new Runnable() {
                    @Override
                    public void run() {
                        ((s)f$12.this.listener).a(downloadInfo);
                    }
                });
            }
            else {
                ((s)this.listener).a(downloadInfo);
            }
        }
    }
}
