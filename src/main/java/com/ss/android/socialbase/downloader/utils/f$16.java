package com.ss.android.socialbase.downloader.utils;

import com.ss.android.socialbase.downloader.depend.u;
import com.ss.android.socialbase.downloader.depend.w;

import java.util.List;

/**
 * Forwards straight to val$callback. Nothing is caught here, so any exception from val$callback
 * reaches the caller.
 */
final class f$16 extends u.a {
    final w val$callback;
    
    f$16(final w val$callback) {
        this.val$callback = val$callback;
    }
    
    @Override
    public void a(final List<String> list) {
        this.val$callback.a(list);
    }
    
    @Override
    public boolean a() {
        return this.val$callback.a();
    }
}
