package com.ss.android.downloadlib.addownload;

/**
 * Stand-in for the absent downloader SDK type (its name never shows in the callers): what
 * DownloadActionHandlerAccess.getConfirmChecker gives; an intercepting checker stops a confirmation.
 */
interface ConfirmChecker {

    boolean isIntercepted();
}
