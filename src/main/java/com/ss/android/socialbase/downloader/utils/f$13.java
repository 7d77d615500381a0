package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.n;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

final class f$13 implements n {
    final com.ss.android.socialbase.downloader.depend.f callback;
    
    f$13(final com.ss.android.socialbase.downloader.depend.f callback) {
        this.callback = callback;
    }
    
    @Override
    public void a(final DownloadInfo downloadInfo, final BaseException ex, final int value) {
        // A null downloadInfo is dropped before the call, so callback never sees null here. ex
        // and value pass through without checks.
        if (downloadInfo == null) {
            return;
        }
        try {
            this.callback.a(downloadInfo, ex, value);
        }
        catch (RemoteException remoteException) {
            // A failed call is only printed, and the caller gets no error.
            remoteException.printStackTrace();
        }
    }
}
