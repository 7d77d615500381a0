package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.ai;

final class f$27 extends ai.a {
    final com.ss.android.socialbase.downloader.downloader.q val$callback;
    
    f$27(final com.ss.android.socialbase.downloader.downloader.q val$callback) {
        this.val$callback = val$callback;
    }
    
    /**
     * Both ints go through in order and the long result is returned unchanged. Exceptions from
     * val$callback are not caught.
     */
    public long a(final int first, final int second) throws RemoteException {
        return this.val$callback.a(first, second);
    }
}
