package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.ai;

final class f$27 extends ai.a {
    final com.ss.android.socialbase.downloader.downloader.q callback;
    
    f$27(final com.ss.android.socialbase.downloader.downloader.q callback) {
        this.callback = callback;
    }
    
    /**
     * Both ints go through in order and the long result is returned unchanged. Exceptions from
     * callback are not caught.
     */
    public long a(final int first, final int second) throws RemoteException {
        return this.callback.a(first, second);
    }
}
