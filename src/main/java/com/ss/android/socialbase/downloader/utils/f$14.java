/*
 * Adapts a j callback to the depend.c base class. A JSON object goes to j as its toString() text,
 * and j's string and int-array results are returned unchanged.
 */
package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import org.json.JSONObject;

final class f$14 extends com.ss.android.socialbase.downloader.depend.c {
    final com.ss.android.socialbase.downloader.depend.j callback;
    
    f$14(final com.ss.android.socialbase.downloader.depend.j callback) {
        this.callback = callback;
    }
    
    @Override
    public void a(final JSONObject jsonObject) {
        // A null JSON object is dropped before any call, so j never receives a null from this
        // method.
        if (jsonObject == null) {
            return;
        }
        try {
            this.callback.a(jsonObject.toString());
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public String b() {
        try {
            return this.callback.a();
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
            return "";
        }
    }
    
    @Override
    public int[] a() {
        try {
            return this.callback.b();
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
            // On failure a() returns null while b() returns an empty string, so callers of a()
            // must handle null.
            return null;
        }
    }
}
