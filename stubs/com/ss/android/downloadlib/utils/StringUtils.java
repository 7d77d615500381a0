package com.ss.android.downloadlib.utils;

/** Stand-in for the absent downloader SDK type: string checks. */
public class StringUtils {

    /** A valid value is one with some text in it. */
    public static boolean isValid(String value) {
        return value != null && value.trim().length() > 0;
    }
}
