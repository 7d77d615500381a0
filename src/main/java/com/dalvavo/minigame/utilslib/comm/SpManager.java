/*
 * Stores and reads string, boolean, int and long values in one private SharedPreferences file that
 * every method opens by the same name, with static key names for callers. Each write opens the
 * file, changes one key and commits before returning. Each read returns the caller's default when
 * the key is absent. cleanLocalData empties the whole file, so it removes every key written
 * through any of these methods.
 */
package com.dalvavo.minigame.utilslib.comm;

import android.content.Context;
import android.content.SharedPreferences;

public class SpManager {

    /**
     * Every method opens this one name in private mode, so all keys share one namespace and one
     * clear.
     */
    private static final String SharedPreferencesFileName = "sp_config_setting";

    /**
     * Key names for callers to pass as the key argument, so writers and readers agree on the same
     * entry.
     */
    public final static String Uuid_Key = "uuid_key";

    public static String User_Id_Key = "user_id_key";

    public static String Access_Token_Key = "access_token_key";

    public static String Is_First_Login_Key = "is_first_login_key";


    public static void writeStrKeyValue(Context ctx, String key, String value) {
    	 SharedPreferences prefs = ctx.getSharedPreferences(SharedPreferencesFileName, 
    	            Context.MODE_PRIVATE);
    	 SharedPreferences.Editor editor = prefs.edit();
    	 editor.putString(key, value);
    	 // commit writes to disk synchronously on the calling thread, so a read right after this
    	 // returns sees the new value.
    	 editor.commit(); // 提交修改
    }

    /**
     * getString throws ClassCastException if the key holds another type, so a key written by
     * writeIntKeyValue cannot be read here.
     */
    public static String readStrKeyValue(Context ctx, String key, String def) {
    	SharedPreferences set = ctx.getSharedPreferences(SharedPreferencesFileName, 
                Context.MODE_PRIVATE);
        if (null == set) {
            return def;
        }
        return set.getString(key, def);
    }

    public static void writeBoolKeyValue(Context ctx, String key, boolean value) {
    	SharedPreferences prefs = ctx.getSharedPreferences(SharedPreferencesFileName, 
    	            Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean(key, value);
    	editor.commit(); // 提交修改
    }

    /**
     * Returns def only when the key is absent; a key of another type throws rather than falling
     * back.
     */
    public static boolean readBoolKeyValue(Context ctx, String key, boolean def) {
    	SharedPreferences set = ctx.getSharedPreferences(SharedPreferencesFileName, 
                Context.MODE_PRIVATE);
        if (null == set) {
            return def;
        }
        return set.getBoolean(key, def);
    }

    public static void writeIntKeyValue(Context ctx, String key, int value) {
    	 SharedPreferences prefs = ctx.getSharedPreferences(SharedPreferencesFileName, 
    	            Context.MODE_PRIVATE);
    	 SharedPreferences.Editor editor = prefs.edit();
    	editor.putInt(key, value);
        editor.commit(); // 提交修改
    }

    /**
     * Uses the same file and default rule as the other readers; an int stored under a key is not
     * readable as a long.
     */
    public static int readIntKeyValue(Context ctx, String key, int def) {
    	SharedPreferences set = ctx.getSharedPreferences(SharedPreferencesFileName, 
                Context.MODE_PRIVATE);
        if (null == set) {
            return def;
        }
        return set.getInt(key, def);
    }

    public static void writeLongKeyValue(Context ctx, String key, long value) {
    	SharedPreferences prefs = ctx.getSharedPreferences(SharedPreferencesFileName, 
    	            Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit(); // 提交修改
    }

    public static long readLongKeyValue(Context ctx, String key, long def) {
    	SharedPreferences set = ctx.getSharedPreferences(SharedPreferencesFileName, 
                Context.MODE_PRIVATE);
        if (null == set) {
            return def;
        }
        return set.getLong(key, def);
    }


    /**
     * 清除所有缓存在本地的数据
     *
     */
    public static void cleanLocalData(Context ctx) {
    	SharedPreferences prefs = ctx.getSharedPreferences(SharedPreferencesFileName, 
    	            Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefs.edit();
        // clear marks every key in the file for removal, including the uuid, user id, token and
        // first-login keys, before the commit applies it.
        editor.clear();
        editor.commit(); // 提交修改
    }

}
