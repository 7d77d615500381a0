/*
 * Adapts an o callback to q. A RemoteException from a() is printed and dropped, so the caller
 * cannot tell that the call failed. f$20 wraps the reverse.
 */
package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.o;
import com.ss.android.socialbase.downloader.depend.q;

final class f$2 implements q {
    final o callback;
    
    f$2(final o callback) {
        this.callback = callback;
    }
    
    @Override
    public void a() {
        try {
            this.callback.a();
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
}
