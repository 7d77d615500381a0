/*
 * Confirmation callback that resumes the handler's download unless the handler's confirm checker
 * reports the action as intercepted, in which case confirming does nothing.
 */
package com.ss.android.downloadlib.addownload;

class ConfirmDownloadListener implements DownloadActionHandler.ConfirmListener {

    final DownloadActionHandler handler;

    ConfirmDownloadListener(DownloadActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
        if (DownloadActionHandlerAccess.getConfirmChecker(handler).isIntercepted()) {
            return;
        }

        DownloadActionHandlerAccess.continueDownload(handler);
    }
}
