/*
 * Adapts an h callback to y, returning h's answer from a(). A RemoteException is printed and
 * reported as false, the same value a real false answer gives.
 */
package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.y;

final class f$22 implements y {
    final com.ss.android.socialbase.downloader.depend.h callback;
    
    f$22(final com.ss.android.socialbase.downloader.depend.h callback) {
        this.callback = callback;
    }
    
    @Override
    public boolean a() {
        try {
            return this.callback.a();
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
