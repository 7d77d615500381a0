/*
 * Adapts an e strategy to downloader.g, passing length through unchanged. A RemoteException is
 * printed and turned into a result of 0.
 */
package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

final class f$11 implements com.ss.android.socialbase.downloader.downloader.g {
    final com.ss.android.socialbase.downloader.depend.e strategy;
    
    f$11(final com.ss.android.socialbase.downloader.depend.e strategy) {
        this.strategy = strategy;
    }
    
    @Override
    public int a(final long length) {
        try {
            return this.strategy.a(length);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
            return 0;
        }
    }
}
