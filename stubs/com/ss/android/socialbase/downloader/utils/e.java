package com.ss.android.socialbase.downloader.utils;

import com.ss.android.socialbase.downloader.constants.g;

/** Stand-in for the absent downloader SDK type: turns a listener-type ordinal back into its enum. */
public class e {

    public static g e(int ordinal) {
        return g.values()[ordinal];
    }
}
