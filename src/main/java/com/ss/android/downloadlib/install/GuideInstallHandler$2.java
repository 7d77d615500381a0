package com.ss.android.downloadlib.install;

import com.ss.android.downloadlib.guide.install.InstallCallback;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

class GuideInstallHandler$2 implements InstallCallback {
    final /* synthetic */ GuideInstallHandler this$0;
    final /* synthetic */ InstallCallback val$callback;
    final /* synthetic */ DownloadInfo val$info;
    
    GuideInstallHandler$2(GuideInstallHandler guideInstallHandler, DownloadInfo downloadInfo, InstallCallback installCallback) {
        this.this$0 = guideInstallHandler;
        this.val$info = downloadInfo;
        this.val$callback = installCallback;
    }
    
    @Override
    public void onComplete() {
        // The outer callback is not invoked here directly; on completion it is handed to
        // handleInstall together with the captured download info.
        GuideInstallHandler.handleInstall(this.this$0, this.val$info, this.val$callback);
    }
}
