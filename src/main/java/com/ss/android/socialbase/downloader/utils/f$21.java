/*
 * Adapts an ai callback to downloader.q, passing both ints in order and returning the long result.
 * A RemoteException is printed and turned into 0. f$27 wraps the reverse.
 */
package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.ai;

final class f$21 implements com.ss.android.socialbase.downloader.downloader.q {
    final ai callback;
    
    f$21(final ai callback) {
        this.callback = callback;
    }
    
    public long a(final int first, final int second) {
        try {
            return this.callback.a(first, second);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
            return 0L;
        }
    }
}
