package com.ss.android.downloadlib.install;

import com.ss.android.downloadlib.guide.install.InstallCallback;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Stand-in for the absent downloader SDK type: the outer class of GuideInstallHandler$2 and $3. It
 * holds no anonymous class, since those files already take such names.
 */
public class GuideInstallHandler {

    /**
     * Goes on with the install of info once the guide is done. No installer runs here, so the step
     * ends at once and its completion reaches callback through GuideInstallHandler$3.
     */
    public static void handleInstall(GuideInstallHandler handler, DownloadInfo info, InstallCallback callback) {
        new GuideInstallHandler$3(handler, callback).onComplete();
    }
}
