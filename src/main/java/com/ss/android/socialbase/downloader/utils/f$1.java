/*
 * Exposes one DownloadTask through the methods of model.a.a. Each method reads one part of task on
 * every call and returns it, most of them after passing it through an f.a overload. Listener
 * lookups take an int listenerType, pass it through e.e before asking task, and also give f.a a
 * flag that is false only when listenerType equals the ordinal of g.SUB. a(int) and l() return
 * sizes from task, while a(int, int) and c(int) fetch single entries by index.
 */
package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.aa;
import com.ss.android.socialbase.downloader.depend.ag;
import com.ss.android.socialbase.downloader.depend.ai;
import com.ss.android.socialbase.downloader.depend.l;
import com.ss.android.socialbase.downloader.depend.p;
import com.ss.android.socialbase.downloader.depend.v;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

final class f$1 extends com.ss.android.socialbase.downloader.model.a.a {
    /**
     * The task every method reads. Nothing is cached, so each call sees task's values at that
     * moment.
     */
    final DownloadTask task;
    
    f$1(final DownloadTask task) {
        this.task = task;
    }
    
    @Override
    public DownloadInfo a() throws RemoteException {
        return this.task.getDownloadInfo();
    }
    
    @Override
    public com.ss.android.socialbase.downloader.depend.e b() throws RemoteException {
        return f.a(this.task.getChunkStrategy());
    }
    
    @Override
    public com.ss.android.socialbase.downloader.depend.i b(final int listenerType) throws RemoteException {
        // The flag is false when listenerType equals g.SUB.ordinal() and true for any other value.
        // a(int, int) repeats the same rule.
        return f.a(this.task.getSingleDownloadListener(e.e(listenerType)), listenerType != com.ss.android.socialbase.downloader.constants.g.SUB.ordinal());
    }
    
    @Override
    public int a(final int listenerType) throws RemoteException {
        return this.task.getDownloadListenerSize(e.e(listenerType));
    }
    
    @Override
    public com.ss.android.socialbase.downloader.depend.i a(final int listenerType, final int index) throws RemoteException {
        return f.a(this.task.getDownloadListenerByIndex(e.e(listenerType), index), listenerType != com.ss.android.socialbase.downloader.constants.g.SUB.ordinal());
    }
    
    @Override
    public aa c() throws RemoteException {
        return f.a(this.task.getNotificationEventListener());
    }
    
    @Override
    public ag d() throws RemoteException {
        return f.a(this.task.getNotificationClickCallback());
    }
    
    @Override
    public com.ss.android.socialbase.downloader.depend.h e() throws RemoteException {
        return f.a(this.task.getInterceptor());
    }
    
    @Override
    public com.ss.android.socialbase.downloader.depend.f f() throws RemoteException {
        return f.a(this.task.getDepend());
    }
    
    @Override
    public com.ss.android.socialbase.downloader.depend.j j() throws RemoteException {
        return f.a(this.task.getMonitorDepend());
    }
    
    @Override
    public v g() throws RemoteException {
        return f.a(this.task.getForbiddenHandler());
    }
    
    @Override
    public ai h() throws RemoteException {
        return f.a(this.task.getRetryDelayTimeCalculator());
    }
    
    @Override
    public p i() throws RemoteException {
        return f.a(this.task.getDiskSpaceHandler());
    }
    
    @Override
    public com.ss.android.socialbase.downloader.depend.g k() throws RemoteException {
        return f.a(this.task.getFileUriProvider());
    }
    
    @Override
    public int l() throws RemoteException {
        // Reads the current handler list and returns its size. The count is not stored, so a later
        // call can return a different number.
        return this.task.getDownloadCompleteHandlers().size();
    }
    
    @Override
    public l c(final int index) throws RemoteException {
        return f.a(this.task.getDownloadCompleteHandlerByIndex(index));
    }
}
