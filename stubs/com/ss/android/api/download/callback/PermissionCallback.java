package com.ss.android.api.download.callback;

/** Stand-in for the absent downloader SDK type: the answer to a permission request. */
public interface PermissionCallback {

    void onGranted();

    void onDenied(String permission);
}
