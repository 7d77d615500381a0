/*
 * Confirmation callback for a notification action that keeps the notification id and type given at
 * construction and, unless the confirm checker reports an interception, passes them to the app
 * downloader's status-click handling.
 */
package com.ss.android.downloadlib.addownload;

class ConfirmNotificationListener implements DownloadActionHandler.ConfirmListener {

    final int id, type;

    final DownloadActionHandler handler;

    ConfirmNotificationListener(DownloadActionHandler handler, int id, int type) {
        this.handler = handler;
        this.id = id;
        this.type = type;
    }

    @Override
    public void onConfirm() {
        if (DownloadActionHandlerAccess.getConfirmChecker(handler).isIntercepted()) {
            return;
        }

        com.ss.android.socialbase.appdownloader.AppDownloader.getInstance()
                .handleStatusClick(GlobalInfo.getContext(), id, type);
    }
}
