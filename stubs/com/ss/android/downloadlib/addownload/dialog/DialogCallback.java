package com.ss.android.downloadlib.addownload.dialog;

import com.ss.android.shared.dialog.model.DialogResult;

/** Stand-in for the absent downloader SDK type: told when a download dialog closes. */
public interface DialogCallback {

    void onResult(DialogResult result);
}
