package com.ss.android.downloadlib.install;

import com.ss.android.downloadlib.guide.install.InstallCallback;

class GuideInstallHandler$3 implements InstallCallback {
    final /* synthetic */ GuideInstallHandler this$0;
    final /* synthetic */ InstallCallback val$callback;
    
    GuideInstallHandler$3(GuideInstallHandler guideInstallHandler, InstallCallback installCallback) {
        this.this$0 = guideInstallHandler;
        this.val$callback = installCallback;
    }
    
    @Override
    public void onComplete() {
        // Passes completion straight to the captured callback; each call here triggers exactly one
        // outer onComplete.
        this.val$callback.onComplete();
    }
}
