/*
 * Exposes an r callback through the p.a stub. Both longs pass in order, the o argument goes
 * through f.a before r sees it, and nothing is caught.
 */
package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.o;
import com.ss.android.socialbase.downloader.depend.p;
import com.ss.android.socialbase.downloader.depend.r;

final class f$31 extends p.a {
    final r callback;
    
    f$31(final r callback) {
        this.callback = callback;
    }
    
    @Override
    public boolean a(final long first, final long second, final o callback) throws RemoteException {
        return this.callback.a(first, second, f.a(callback));
    }
}
