package com.ss.android.socialbase.downloader.depend;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the absent downloader SDK type: remote (IPC) side, so its methods throw RemoteException. */
public interface i {
    int a() throws RemoteException;

    void a(DownloadInfo downloadInfo) throws RemoteException;
    void b(DownloadInfo downloadInfo) throws RemoteException;
    void c(DownloadInfo downloadInfo) throws RemoteException;
    void d(DownloadInfo downloadInfo) throws RemoteException;
    void e(DownloadInfo downloadInfo) throws RemoteException;
    void f(DownloadInfo downloadInfo) throws RemoteException;
    void g(DownloadInfo downloadInfo) throws RemoteException;
    void h(DownloadInfo downloadInfo) throws RemoteException;
    void i(DownloadInfo downloadInfo) throws RemoteException;

    void a(DownloadInfo downloadInfo, BaseException ex) throws RemoteException;
    void b(DownloadInfo downloadInfo, BaseException ex) throws RemoteException;
    void c(DownloadInfo downloadInfo, BaseException ex) throws RemoteException;

    /** Base of the adapters that implement this side. */
    abstract class a implements i {
    }
}
