package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.o;
import com.ss.android.socialbase.downloader.depend.q;

final class f$2 implements q {
    final o val$callback;
    
    f$2(final o val$callback) {
        this.val$callback = val$callback;
    }
    
    @Override
    public void a() {
        try {
            // A failure is only printed, and a() returns normally either way.
            this.val$callback.a();
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
}
