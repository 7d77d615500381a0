package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.api.download.model.AdEvent;
import com.ss.android.api.download.model.DownloadModel;
import com.ss.android.api.download.model.DownloadStatusListener;
import com.ss.android.downloadlib.utils.LogUtils;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the absent downloader SDK type: the access to a DownloadActionHandler's state that
 * the classes of this package use. No handler implementation is in the build, so the state of each
 * handler is kept here, beside it (State); an implementation in this package fills it through of().
 * The download engine is not rebuilt, so starting a download only logs it.
 */
final class DownloadActionHandlerAccess {

    static final class State {
        Context context;
        DownloadModel downloadModel;
        DownloadInfo downloadInfo;
        boolean notifyOnMainThread;
        IDownloadListener progressListener;
        AdEvent eventParams;
        final Map<Integer, DownloadStatusListener> downloadListeners = new HashMap<>();
        ConfirmChecker confirmChecker = () -> false;
        final EventLogger eventLogger = new EventLogger();
    }

    private static final Map<DownloadActionHandler, State> STATES = new WeakHashMap<>();

    static synchronized State of(DownloadActionHandler handler) {
        State state = STATES.get(handler);
        if (state == null) {
            state = new State();
            STATES.put(handler, state);
        }
        return state;
    }

    static String getLogTag() {
        return "DownloadActionHandler";
    }

    static void startDownload(DownloadActionHandler handler) {
        LogUtils.log(getLogTag(), "startDownload: no download engine in this build", null);
    }

    static void continueDownload(DownloadActionHandler handler) {
        LogUtils.log(getLogTag(), "continueDownload: no download engine in this build", null);
    }

    static ConfirmChecker getConfirmChecker(DownloadActionHandler handler) {
        return of(handler).confirmChecker;
    }

    static DownloadModel getDownloadModel(DownloadActionHandler handler) {
        return of(handler).downloadModel;
    }

    static DownloadInfo getDownloadInfo(DownloadActionHandler handler) {
        return of(handler).downloadInfo;
    }

    static void setDownloadInfo(DownloadActionHandler handler, DownloadInfo info) {
        of(handler).downloadInfo = info;
    }

    static boolean isNotifyOnMainThread(DownloadActionHandler handler) {
        return of(handler).notifyOnMainThread;
    }

    static Context getContext(DownloadActionHandler handler) {
        return of(handler).context;
    }

    static IDownloadListener getProgressListener(DownloadActionHandler handler) {
        return of(handler).progressListener;
    }

    static EventLogger getEventLogger(DownloadActionHandler handler) {
        return of(handler).eventLogger;
    }

    static AdEvent getEventParams(DownloadActionHandler handler) {
        return of(handler).eventParams;
    }

    static Map<Integer, DownloadStatusListener> getDownloadListeners(DownloadActionHandler handler) {
        return of(handler).downloadListeners;
    }
}
