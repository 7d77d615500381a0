/*
 * Reads, writes and clears string, boolean, int and long values in one app-private
 * SharedPreferences file named cleartools_config_setting. Every method opens the file again by
 * that name, so callers only pass a Context and a key. Writes go through commit, which stores to
 * disk before returning, and its result is dropped.
 */
package com.dalvavo.cleartools.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {
    /*****************************以下KEY作用*******************************/
    public static final String Open_Debug_Flag_Key = "Open_Debug_Flag_Key";  // 调试开关
    public static final String Save_First_Start_Key = "save_first_start_key";
    /*****************************本地配置文件基本名称*******************************/
    private static final String SharedPreferencesFileName = "cleartools_config_setting";

    public static void writeStrKeyValue(Context mContext, String key, String vaule) {
        SharedPreferences shared = mContext.getSharedPreferences(SharedPreferencesFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // Writing a key that already exists replaces its value, even if the old value had another
        // type.
        editor.putString(key, vaule);
        // commit blocks the calling thread until the write finishes; its boolean result is
        // ignored, so a failed write is not reported.
        editor.commit();
    }

    public static String readStrKeyValue(Context mContext, String key, String defValue) {
        SharedPreferences shared = mContext.getSharedPreferences(SharedPreferencesFileName, Context.MODE_PRIVATE);
        // The null check returns the caller's default; a key stored with another type makes the
        // typed getter throw ClassCastException instead of returning the default.
        if (shared == null) {
            return defValue;
        } else {
            return shared.getString(key, defValue);
        }
    }

    public static void writeBoolKeyValue(Context mContext, String key, boolean vaule) {
        SharedPreferences shared = mContext.getSharedPreferences(SharedPreferencesFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(key, vaule);
        editor.commit();
    }

    public static boolean readBoolKeyValue(Context mContext, String key, boolean defValue) {
        SharedPreferences shared = mContext.getSharedPreferences(SharedPreferencesFileName, Context.MODE_PRIVATE);
        if (shared == null) {
            return defValue;
        } else {
            return shared.getBoolean(key, defValue);
        }
    }

    public static void writeIntKeyValue(Context mContext, String key, int vaule) {
        SharedPreferences shared = mContext.getSharedPreferences(SharedPreferencesFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(key, vaule);
        editor.commit();
    }

    public static int readIntKeyValue(Context mContext, String key, int defValue) {
        SharedPreferences shared = mContext.getSharedPreferences(SharedPreferencesFileName, Context.MODE_PRIVATE);
        if (shared == null) {
            return defValue;
        } else {
            return shared.getInt(key, defValue);
        }
    }

    public static void writeLongKeyValue(Context mContext, String key, long vaule) {
        SharedPreferences shared = mContext.getSharedPreferences(SharedPreferencesFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putLong(key, vaule);
        editor.commit();
    }

    public static long readLongKeyValue(Context mContext, String key, long defValue) {
        SharedPreferences shared = mContext.getSharedPreferences(SharedPreferencesFileName, Context.MODE_PRIVATE);
        if (shared == null) {
            return defValue;
        } else {
            return shared.getLong(key, defValue);
        }
    }

    /***
     * 说明：清除本地数值
     */
    public static void cleanLocalData(Context mContext) {
        SharedPreferences shared = mContext.getSharedPreferences(SharedPreferencesFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // clear followed by commit removes every key in this file at once.
        editor.clear();
        editor.commit();
    }
}
