/*
 * InstallCallback that waits for a step to complete and then passes the stored DownloadInfo and
 * next callback to GuideInstallHandler.handleInstall, so installation continues with the same
 * download and callback.
 */
package com.ss.android.downloadlib.install;

import com.ss.android.downloadlib.guide.install.InstallCallback;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

class GuideInstallHandler$2 implements InstallCallback {
    final GuideInstallHandler guideInstallHandler;
    final InstallCallback callback;
    final DownloadInfo info;
    
    GuideInstallHandler$2(GuideInstallHandler guideInstallHandler, DownloadInfo downloadInfo, InstallCallback installCallback) {
        this.guideInstallHandler = guideInstallHandler;
        this.info = downloadInfo;
        this.callback = installCallback;
    }
    
    @Override
    public void onComplete() {
        // Completion carries no data, so handleInstall gets everything it needs from the fields
        // captured at construction.
        GuideInstallHandler.handleInstall(this.guideInstallHandler, this.info, this.callback);
    }
}
