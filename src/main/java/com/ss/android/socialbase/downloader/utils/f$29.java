package com.ss.android.socialbase.downloader.utils;

import android.net.Uri;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.t;

final class f$29 extends com.ss.android.socialbase.downloader.depend.g.a {
    final t val$callback;
    
    f$29(final t val$callback) {
        this.val$callback = val$callback;
    }
    
    @Override
    public Uri a(final String first, final String second) throws RemoteException {
        // Both strings go through in order, and the Uri, null included, is returned as is.
        return this.val$callback.a(first, second);
    }
}
