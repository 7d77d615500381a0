package com.ss.android.socialbase.downloader.model;

import com.ss.android.socialbase.downloader.constants.g;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.ab;
import com.ss.android.socialbase.downloader.depend.ah;
import com.ss.android.socialbase.downloader.depend.c;
import com.ss.android.socialbase.downloader.depend.n;
import com.ss.android.socialbase.downloader.depend.r;
import com.ss.android.socialbase.downloader.depend.t;
import com.ss.android.socialbase.downloader.depend.x;
import com.ss.android.socialbase.downloader.depend.y;

import java.util.List;

/**
 * Stand-in for the absent downloader SDK type: one download with its listeners and handlers, as
 * utils.f$1 reads it (the getters it calls, nothing else).
 */
public interface DownloadTask {

    DownloadInfo getDownloadInfo();

    com.ss.android.socialbase.downloader.downloader.g getChunkStrategy();

    IDownloadListener getSingleDownloadListener(g listenerType);

    int getDownloadListenerSize(g listenerType);

    IDownloadListener getDownloadListenerByIndex(g listenerType, int index);

    ab getNotificationEventListener();

    ah getNotificationClickCallback();

    y getInterceptor();

    n getDepend();

    c getMonitorDepend();

    x getForbiddenHandler();

    com.ss.android.socialbase.downloader.downloader.q getRetryDelayTimeCalculator();

    r getDiskSpaceHandler();

    t getFileUriProvider();

    List<DownloadCompleteHandler> getDownloadCompleteHandlers();

    DownloadCompleteHandler getDownloadCompleteHandlerByIndex(int index);
}
