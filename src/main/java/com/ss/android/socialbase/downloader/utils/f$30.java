/*
 * Adapts a u callback to w. The list goes to u unchanged, and a() returns u's answer. Each
 * RemoteException is printed, after which a(list) simply returns and a() reports false. f$16 wraps
 * the reverse direction without catching.
 */
package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.u;
import com.ss.android.socialbase.downloader.depend.w;

import java.util.List;

final class f$30 implements w {
    final u callback;
    
    f$30(final u callback) {
        this.callback = callback;
    }
    
    @Override
    public void a(final List<String> list) {
        try {
            this.callback.a(list);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public boolean a() {
        try {
            return this.callback.a();
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
