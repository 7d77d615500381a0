package com.ss.android.socialbase.downloader.utils;

import com.ss.android.socialbase.downloader.depend.ak;
import com.ss.android.socialbase.downloader.depend.al;

final class f$17 extends ak.a {
    final al listener;
    
    f$17(final al listener) {
        this.listener = listener;
    }
    
    /**
     * Both ints go to listener unchanged and in the same order.
     */
    public void a(final int first, final int second) {
        this.listener.a(first, second);
    }
}
