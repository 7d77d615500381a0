/*
 * Exposes a t callback through the g.a stub, passing both strings in order and returning t's Uri.
 * Unlike f$24 in the reverse direction, nothing is caught here.
 */
package com.ss.android.socialbase.downloader.utils;

import android.net.Uri;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.t;

final class f$29 extends com.ss.android.socialbase.downloader.depend.g.a {
    final t callback;
    
    f$29(final t callback) {
        this.callback = callback;
    }
    
    @Override
    public Uri a(final String first, final String second) throws RemoteException {
        return this.callback.a(first, second);
    }
}
