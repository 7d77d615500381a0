/*
 * Exposes a q callback through the o.a stub. a() forwards directly and nothing is caught, so any
 * exception from q reaches the caller.
 */
package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.o;
import com.ss.android.socialbase.downloader.depend.q;

final class f$20 extends o.a {
    final q callback;
    
    f$20(final q callback) {
        this.callback = callback;
    }
    
    @Override
    public void a() throws RemoteException {
        this.callback.a();
    }
}
