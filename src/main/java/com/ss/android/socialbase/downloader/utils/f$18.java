/*
 * Adapts an ak listener to al, passing both ints in order. A RemoteException is printed and
 * dropped, so the caller sees a normal return. f$17 wraps the other way.
 */
package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.ak;
import com.ss.android.socialbase.downloader.depend.al;

final class f$18 implements al {
    final ak listener;
    
    f$18(final ak listener) {
        this.listener = listener;
    }
    
    @Override
    public void a(final int first, final int second) {
        try {
            this.listener.a(first, second);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
}
