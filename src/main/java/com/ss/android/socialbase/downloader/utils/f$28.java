package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.u;
import com.ss.android.socialbase.downloader.depend.v;
import com.ss.android.socialbase.downloader.depend.x;

final class f$28 extends v.a {
    final x callback;
    
    f$28(final x callback) {
        this.callback = callback;
    }
    
    @Override
    public boolean a(final u callback) throws RemoteException {
        // The u argument is converted with f.a before callback sees it. f$15 does the same in
        // the other direction.
        return this.callback.a(f.a(callback));
    }
}
