/*
 * Adapts a v callback to x, passing the w argument through f.a first and reporting a
 * RemoteException as false.
 */
package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.v;
import com.ss.android.socialbase.downloader.depend.w;
import com.ss.android.socialbase.downloader.depend.x;

final class f$15 implements x {
    final v callback;
    
    f$15(final v callback) {
        this.callback = callback;
    }
    
    @Override
    public boolean a(final w callback) {
        try {
            // The parameter shadows the field: this.callback is v, and the bare callback is the w
            // argument.
            return this.callback.a(f.a(callback));
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
