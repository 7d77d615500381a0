/*
 * Bridges a permission request to the download handler: when the permission is granted it logs and
 * starts the download through the package accessor, while a denial is only logged and starts
 * nothing.
 */
package com.ss.android.downloadlib.addownload;

import com.ss.android.api.download.callback.PermissionCallback;
import com.ss.android.downloadlib.utils.LogUtils;

class ClickPermissionCallback implements PermissionCallback {

    final DownloadActionHandler handler;

    ClickPermissionCallback(DownloadActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onGranted() {
        LogUtils.log(DownloadActionHandlerAccess.getLogTag(), "performButtonClickWithNewDownloader start download", null);
        DownloadActionHandlerAccess.startDownload(handler);
    }

    @Override
    public void onDenied(String permission) {
        LogUtils.log(DownloadActionHandlerAccess.getLogTag(), "performButtonClickWithNewDownloader onDenied", null);
    }
}
