package com.ss.android.downloadlib.addownload.model;

/** Stand-in for the absent downloader SDK type: the result of DownloadCheckUtils.check. */
public class DownloadCheckResult {

    private final long checkValue;
    private final boolean preventUnexpected;

    public DownloadCheckResult(long checkValue, boolean preventUnexpected) {
        this.checkValue = checkValue;
        this.preventUnexpected = preventUnexpected;
    }

    public long getCheckValue() {
        return checkValue;
    }

    public boolean shouldPreventUnexpected() {
        return preventUnexpected;
    }
}
