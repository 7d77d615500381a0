/*
 * Adapts a p callback to r. Both longs pass in order, the q argument goes through f.a, and a
 * RemoteException is printed and reported as false. f$31 wraps the reverse direction.
 */
package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.p;
import com.ss.android.socialbase.downloader.depend.q;
import com.ss.android.socialbase.downloader.depend.r;

final class f$19 implements r {
    final p callback;
    
    f$19(final p callback) {
        this.callback = callback;
    }
    
    @Override
    public boolean a(final long first, final long second, final q callback) {
        try {
            return this.callback.a(first, second, f.a(callback));
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
