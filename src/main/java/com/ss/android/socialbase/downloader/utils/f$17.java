package com.ss.android.socialbase.downloader.utils;

import com.ss.android.socialbase.downloader.depend.ak;
import com.ss.android.socialbase.downloader.depend.al;

final class f$17 extends ak.a {
    final al val$listener;
    
    f$17(final al val$listener) {
        this.val$listener = val$listener;
    }
    
    /**
     * Both ints go to val$listener unchanged and in the same order.
     */
    public void a(final int first, final int second) {
        this.val$listener.a(first, second);
    }
}
