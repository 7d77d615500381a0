/*
 * Adapts a g provider to t, passing both strings in order and returning its Uri. A RemoteException
 * is printed and yields null, so a null result can mean either a failure or a null answer.
 */
package com.ss.android.socialbase.downloader.utils;

import android.net.Uri;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.t;

final class f$24 implements t {
    final com.ss.android.socialbase.downloader.depend.g provider;
    
    f$24(final com.ss.android.socialbase.downloader.depend.g provider) {
        this.provider = provider;
    }
    
    @Override
    public Uri a(final String first, final String second) {
        try {
            return this.provider.a(first, second);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
