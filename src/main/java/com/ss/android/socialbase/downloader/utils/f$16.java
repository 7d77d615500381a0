package com.ss.android.socialbase.downloader.utils;

import com.ss.android.socialbase.downloader.depend.u;
import com.ss.android.socialbase.downloader.depend.w;

import java.util.List;

/**
 * Forwards straight to callback. Nothing is caught here, so any exception from callback
 * reaches the caller.
 */
final class f$16 extends u.a {
    final w callback;
    
    f$16(final w callback) {
        this.callback = callback;
    }
    
    @Override
    public void a(final List<String> list) {
        this.callback.a(list);
    }
    
    @Override
    public boolean a() {
        return this.callback.a();
    }
}
