package com.ss.android.socialbase.downloader.constants;

/**
 * Stand-in for the absent downloader SDK type: the kind of a download listener, passed across as its
 * ordinal (see utils.e). MAIN is the task's main listener, SUB the listeners added beside it.
 */
public enum g {
    MAIN, SUB
}
