package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.n;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

final class f$3 extends com.ss.android.socialbase.downloader.depend.f.a {
    final n callback;
    
    f$3(final n callback) {
        this.callback = callback;
    }
    
    @Override
    public void a(final DownloadInfo downloadInfo, final BaseException ex, final int value) throws RemoteException {
        // Unlike f$13, there is no null check on downloadInfo. All three arguments reach
        // callback unchanged.
        this.callback.a(downloadInfo, ex, value);
    }
}
