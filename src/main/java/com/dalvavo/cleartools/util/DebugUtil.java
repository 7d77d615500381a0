/*
 * Static logging wrapper gated by one shared flag, openDebug, which starts false and changes only
 * through setDebugFlag. The e methods and cyclePrint2 log whatever the flag is, and every other
 * method logs only while it is true. The cyclePrint methods split long text into 2000-character
 * pieces, each sent as its own log call.
 */
package com.dalvavo.cleartools.util;

import android.util.Log;

/**
 * Every level logs through Log.e, except the cyclePrint methods, which use Log.d. Tags have the
 * form "DalvaVoClearTools-<tag>".
 */
public class DebugUtil {

    private static String DebugTag = "DalvaVoClearTools";

    /**
     * Static, so one call to setDebugFlag switches logging for every caller in the process.
     */
    private static boolean openDebug = false;

    public static void setDebugFlag(boolean flag) {
        openDebug = flag;
    }

    public static boolean getDebugFlag() {
        return openDebug;
    }

    public static void printInfo(String info) {
        if (openDebug) {
            Log.e(DebugTag, info);
        }
    }

    public static void printInfo(String tag, String info) {
        if (openDebug) {
            Log.e(DebugTag + "-" + tag, info);
        }
    }

    public static void d(String info) {
        if (openDebug) {
            Log.e(DebugTag, info);
        }
    }

    public static void d(String tag, String info) {
        if (openDebug) {
            Log.e(DebugTag + "-" + tag, info);
        }
    }

    public static void v(String info) {
        if (openDebug) {
            Log.e(DebugTag, info);
        }
    }

    public static void v(String tag, String info) {
        if (openDebug) {
            Log.e(DebugTag + "-" + tag, info);
        }
    }

    public static void e(String info) {
        Log.e(DebugTag, info);
    }

    public static void e(String tag, String info) {
        Log.e(DebugTag + "-" + tag, info);
    }

    public static void i(String info) {
        if (openDebug) {
            Log.e(DebugTag, info);
        }
    }

    public static void i(String tag, String info) {
        if (openDebug) {
            Log.e(DebugTag + "-" + tag, info);
        }
    }


    /**
     * For 4500 characters, count is 2: the pieces are [0,2000), [2000,4000), then the remainder
     * [4000,4500). For exactly 4000 characters, the last call logs an empty string.
     */
    public static void cyclePrint(String tag, String printStr) {
        if (openDebug) {
            int length = printStr.length();
            if (length > 2000) {
                int count = length / 2000;
                for (int i = 0; i < count; i++) {
                    Log.d(DebugTag + "-" + tag, printStr.substring(i * 2000, (i + 1) * 2000));
                }
                Log.d(DebugTag + "-" + tag, printStr.substring(count * 2000, length));
            } else {
                Log.d(DebugTag + "-" + tag, printStr);
            }
        }
    }

    /**
     * Gives the same pieces as cyclePrint; the first piece is simply logged before a loop that
     * starts at 1. There is no openDebug check, so this always logs.
     */
    public static void cyclePrint2(String tag, String printStr) {
        if (printStr.length() > 2000) {
            int count = printStr.length() / 2000;
            Log.d(DebugTag + "-" + tag, printStr.substring(0, 2000));

            for (int i = 1; i < count; i++) {
                Log.d(DebugTag + "-" + tag, printStr.substring(i * 2000, (i + 1) * 2000));
            }
            Log.d(DebugTag + "-" + tag, printStr.substring(count * 2000, printStr.length()));
        } else {
            Log.d(DebugTag + "-" + tag, printStr);
        }
    }
}
