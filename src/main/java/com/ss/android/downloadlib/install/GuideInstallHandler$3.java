/*
 * InstallCallback that passes completion unchanged to the wrapped callback.
 */
package com.ss.android.downloadlib.install;

import com.ss.android.downloadlib.guide.install.InstallCallback;

class GuideInstallHandler$3 implements InstallCallback {
    final GuideInstallHandler guideInstallHandler;
    final InstallCallback callback;
    
    GuideInstallHandler$3(GuideInstallHandler guideInstallHandler, InstallCallback installCallback) {
        this.guideInstallHandler = guideInstallHandler;
        this.callback = installCallback;
    }
    
    @Override
    public void onComplete() {
        // The wrapped onComplete runs directly, on whichever thread called this one.
        this.callback.onComplete();
    }
}
