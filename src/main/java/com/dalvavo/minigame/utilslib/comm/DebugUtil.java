/*
 * Logging wrapper around one process-wide switch set through setDebugFlag. d, v, i, printInfo and
 * cyclePrint write only while openDebug is true, whereas e and cyclePrint2 write regardless. Every
 * method logs at error level via Log.e, so a method's name picks only whether it is gated, not the
 * log priority. One-argument overloads use this class's simple name as the tag.
 */
package com.dalvavo.minigame.utilslib.comm;

import android.util.Log;

public class DebugUtil {
    /**
     * Static and unsynchronized. False by default, so gated output stays off until
     * setDebugFlag(true).
     */
    private static boolean openDebug = false;//开启调试

    private static final String TAG = DebugUtil.class.getSimpleName();

    public static void setDebugFlag(boolean flag) {
        openDebug = flag;
    }

    public static boolean getDebugFlag() {
        return openDebug;
    }

    public static void printInfo(String msg) {
        if (openDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void printInfo(String TAG, String msg) {
        if (openDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (openDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void d(String TAG, String msg) {
        if (openDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (openDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void v(String TAG, String msg) {
        if (openDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (openDebug) {
            Log.e(TAG, msg);
        } else {
            Log.e(TAG, msg);
        }
    }

    public static void e(String TAG, String msg) {
        if (openDebug) {
            Log.e(TAG, msg);
        } else {
            Log.e(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (openDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void i(String TAG, String msg) {
        if (openDebug) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Splits long messages into 2000-character entries so logcat does not cut them; e.g. 4500
     * characters give 0-2000, 2000-4000, then the 500-character tail. A length that is an exact
     * multiple, such as 4000, ends with an empty entry.
     */
    public static void cyclePrint(String TAG, String msg) {
        if (openDebug) {
            int msgLength = msg.length();
            if (msgLength > 2000) {
                int loopCount = msgLength / 2000;
                for (int i = 0; i < loopCount; i++) {
                    Log.e(TAG, msg.substring(i * 2000, (i + 1) * 2000));
                }
                Log.e(TAG, msg.substring(loopCount * 2000, msgLength));
            } else {
                Log.e(TAG, msg);
            }
        }
    }

    /**
     * Same chunking as cyclePrint, but not gated by openDebug.
     */
    public static void cyclePrint2(String TAG, String json) {
        int MAX_COUNT = 2000;
        if (json.length() > MAX_COUNT) {
            int Count = json.length() / MAX_COUNT;
            Log.e(TAG, json.substring(0, MAX_COUNT));
            for (int i = 1; i < Count; i++) {
                Log.e(TAG, json.substring(i * MAX_COUNT, (i + 1) * MAX_COUNT));
            }
            Log.e(TAG, json.substring(Count * MAX_COUNT, json.length()));
        } else {
            Log.e(TAG, json);
        }
    }
}
