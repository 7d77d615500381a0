/*
 * Dialog callback that ignores the dialog result itself: it reports the handler's current download
 * info and the enabled flag given at construction to the event logger, then forwards the stored id
 * and type to the app downloader's status-click handling.
 */
package com.ss.android.downloadlib.addownload;

import com.ss.android.downloadlib.addownload.dialog.DialogCallback;
import com.ss.android.shared.dialog.model.DialogResult;

class DownloadDialogListener implements DialogCallback {

    final boolean enabled;
    final int id, type;

    final DownloadActionHandler handler;

    DownloadDialogListener(DownloadActionHandler handler, boolean enabled, int id, int type) {
        this.handler = handler;
        this.enabled = enabled;
        this.id = id;
        this.type = type;
    }

    @Override
    public void onResult(DialogResult result) {
        DownloadActionHandlerAccess.getEventLogger(handler).handleDialogResult(DownloadActionHandlerAccess.getDownloadInfo(handler), enabled);
        com.ss.android.socialbase.appdownloader.AppDownloader.getInstance().handleStatusClick(GlobalInfo.getContext(), id, type);
    }
}
