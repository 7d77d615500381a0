package com.ss.android.downloadlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.downloadlib.addownload.model.DownloadCheckResult;

/** Stand-in for the absent downloader SDK type: checks a model's package before its download. */
public class DownloadCheckUtils {

    /**
     * The check this stand-in can make: whether the package is installed already. Its version code
     * is the check value (-1 when it is not installed), and an installed package prevents an
     * unexpected download of it.
     */
    public static DownloadCheckResult check(String packageName, long id, String extraValue) {
        long versionCode = -1;
        Context context = GlobalInfo.getContext();
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
        return new DownloadCheckResult(versionCode, versionCode >= 0);
    }
}
