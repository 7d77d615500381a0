package com.ss.android.downloadlib.addownload;

import com.ss.android.api.download.model.AdEvent;
import com.ss.android.api.download.model.DownloadStatusListener;
import com.ss.android.downloadlib.utils.LogUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Stand-in for the absent downloader SDK type (its name never shows in the callers): what
 * DownloadActionHandlerAccess.getEventLogger gives. It logs the handler's download events.
 */
class EventLogger {

    void updateStatus(DownloadInfo info, AdEvent eventParams, Iterable<? extends DownloadStatusListener> listeners) {
        LogUtils.log(DownloadActionHandlerAccess.getLogTag(), "updateStatus " + describe(info), null);
    }

    void onInfoLoaded(DownloadInfo info) {
        LogUtils.log(DownloadActionHandlerAccess.getLogTag(), "onInfoLoaded " + describe(info), null);
    }

    void handleDialogResult(DownloadInfo info, boolean enabled) {
        LogUtils.log(DownloadActionHandlerAccess.getLogTag(), "handleDialogResult " + describe(info) + " enabled=" + enabled, null);
    }

    private static String describe(DownloadInfo info) {
        return info == null ? "no info" : "id=" + info.getId() + " status=" + info.getStatus();
    }
}
