package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.i;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.f;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the absent downloader SDK type: the download engine, which is not rebuilt here. It
 * runs no downloads, so it knows no task; it keeps the main listener set for each download id.
 */
public class Downloader {

    private static final Downloader INSTANCE = new Downloader();

    private final Map<Integer, i> mainListeners = new ConcurrentHashMap<>();

    public static Downloader getInstance(Context context) {
        return INSTANCE;
    }

    /** No download runs here, so no task matches the URL and path. */
    public DownloadInfo getDownloadInfo(String url, String savePath) {
        return null;
    }

    /** No download runs here, so none has finished. */
    public boolean isDownloadSuccessAndFileNotExist(DownloadInfo downloadInfo) {
        return false;
    }

    public void removeTaskMainListener(int id) {
        mainListeners.remove(id);
    }

    public void setMainThreadListener(int id, IDownloadListener listener) {
        setMainThreadListener(id, listener, true);
    }

    /** postToMainThread: whether the listener's events are posted to the main thread (see f$12). */
    public void setMainThreadListener(int id, IDownloadListener listener, boolean postToMainThread) {
        if (listener == null) {
            mainListeners.remove(id);
        } else {
            mainListeners.put(id, f.a(listener, postToMainThread));
        }
    }
}
