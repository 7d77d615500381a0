package com.ss.android.socialbase.downloader.model.a;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.aa;
import com.ss.android.socialbase.downloader.depend.ag;
import com.ss.android.socialbase.downloader.depend.ai;
import com.ss.android.socialbase.downloader.depend.h;
import com.ss.android.socialbase.downloader.depend.i;
import com.ss.android.socialbase.downloader.depend.j;
import com.ss.android.socialbase.downloader.depend.l;
import com.ss.android.socialbase.downloader.depend.p;
import com.ss.android.socialbase.downloader.depend.v;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Stand-in for the absent downloader SDK type: remote (IPC) side of a DownloadTask, so its methods
 * throw RemoteException. utils.f$1 implements it over a local task.
 */
public abstract class a {

    public abstract DownloadInfo a() throws RemoteException;

    public abstract com.ss.android.socialbase.downloader.depend.e b() throws RemoteException;

    public abstract i b(int listenerType) throws RemoteException;

    public abstract int a(int listenerType) throws RemoteException;

    public abstract i a(int listenerType, int index) throws RemoteException;

    public abstract aa c() throws RemoteException;

    public abstract ag d() throws RemoteException;

    public abstract h e() throws RemoteException;

    public abstract com.ss.android.socialbase.downloader.depend.f f() throws RemoteException;

    public abstract j j() throws RemoteException;

    public abstract v g() throws RemoteException;

    public abstract ai h() throws RemoteException;

    public abstract p i() throws RemoteException;

    public abstract com.ss.android.socialbase.downloader.depend.g k() throws RemoteException;

    public abstract int l() throws RemoteException;

    public abstract l c(int index) throws RemoteException;
}
