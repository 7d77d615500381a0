/*
 * Runnable that tells every download status listener registered on the handler that the download
 * started and passes them the handler's event parameters; the listeners are called on whichever
 * thread runs it.
 */
package com.ss.android.downloadlib.addownload;

import com.ss.android.api.download.model.DownloadStatusListener;

class DownloadListenerNotifier implements Runnable {

    final DownloadActionHandler handler;

    DownloadListenerNotifier(DownloadActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        for (final DownloadStatusListener listener : ListenerHelper.getAll(DownloadActionHandlerAccess.getDownloadListeners(handler))) {
            listener.onDownloadStart(DownloadActionHandlerAccess.getEventParams(handler));
        }
    }
}
