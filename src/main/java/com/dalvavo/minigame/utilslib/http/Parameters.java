/*
 * Ordered key-value store. A Bundle holds the values and a parallel key list records insertion
 * order, which the index-based getters and both encoders follow. Adding an existing key replaces
 * its value but keeps its position. Values are strings except String[] values, which are stored as
 * arrays; Bundle.getString returns null for such a key, so string getters and encoders see null
 * there. toJsonString and toFromString turn the entries into a JSON object string or an '&'-joined
 * form string.
 */
package com.dalvavo.minigame.utilslib.http;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalvavo.minigame.utilslib.comm.DebugUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Parameters基于Bundle保存有序的键值对，提供Json和表单方式的编码
 *
 */

public class Parameters {
    /**
     * Value storage keyed by name; the key list is what fixes order and size.
     */
    private Bundle mParameters = new Bundle();
    private List<String> mKeys = new ArrayList<String>();


    /**
     * 添加字符串的key,value
     *
     * @param key
     * @param value
     */
    public void add(String key, String value) {
        // A new key is appended to the order. An existing key stays at its index: add a=1, b=2,
        // then a=3 gives order a, b with a=3.
        if (mKeys.contains(key)) {
            mParameters.putString(key, value);
        } else {
            mKeys.add(key);
            mParameters.putString(key, value);
        }
    }

    /**
     * Non-array values are stored through String.valueOf, so 5 becomes "5" and null becomes
     * "null".
     */
    public void add(String key, Object value) {
        if (mKeys.contains(key)) {
            if (value instanceof String[]) {
                mParameters.putStringArray(key, (String[]) value);
            } else {
                mParameters.putString(key, String.valueOf(value));
            }
        } else {
            mKeys.add(key);
            if (value instanceof String[]) {
                mParameters.putStringArray(key, (String[]) value);
            } else {
                mParameters.putString(key, String.valueOf(value));
            }
        }
    }

    /**
     * 根据key移除参数
     *
     * @param key
     */
    public void remove(String key) {
        if (TextUtils.isEmpty(key)) return;
        // Removing shifts every later key's index down by one.
        mKeys.remove(key);
        mParameters.remove(key);
    }

    /**
     * 根据对应的索引，移除参数
     *
     * @param location
     */
    public void remove(int location) {
        // An out-of-range location throws IndexOutOfBoundsException, unlike getKey.
        String key = mKeys.get(location);
        mParameters.remove(key);
        mKeys.remove(key);
    }

    /**
     * 获取对应key值属于的位置
     *
     * @param key
     * @return 返回key对应的索引，默认为-1.
     */
    public int getLocation(String key) {
        if (TextUtils.isEmpty(key)) return -1;
        if (mKeys.contains(key)) {
            return mKeys.indexOf(key);
        } else {
            return -1;
        }
    }

    /**
     * 返回对应索引的key，索引越界时返回空字符串
     *
     * @param location
     */
    public String getKey(int location) {
        // Out-of-range indexes return "" instead of throwing.
        if (location < 0 || location >= mKeys.size())
            return "";
        return mKeys.get(location);
    }

    /**
     * 根据key返回字符串类型的参数值
     *
     * @param key
     */
    public String getValue(String key) {
        if (TextUtils.isEmpty(key)) return null;
        return mParameters.getString(key);
    }

    /**
     * 返回对应索引的参数值
     *
     * @param location
     */
    public String getValue(int location) {
        // Throws for an out-of-range index, and returns null when the key holds a String[].
        String key = mKeys.get(location);
        return mParameters.getString(key);
    }

    /**
     * 返回参数的个数
     */
    public int size() {
        return mKeys.size();
    }

    /**
     * Copies entries in order through add(String, String), so keys already present are overwritten
     * in place and array values arrive as null.
     */
    public void addAll(Parameters parameters) {

        if (parameters == null) {
            return;
        }

        for (int loc = 0; loc < parameters.size(); loc++) {
            add(parameters.getKey(loc), parameters.getValue(loc));
        }
    }

    public void clear() {
        mKeys.clear();
        mParameters.clear();
    }

    /**
     * For a=1, b=x this gives {"a":"1","b":"x"}. JSONObject.put drops a name whose value is null,
     * so such entries are left out. Any exception returns "".
     */
    public String toJsonString() {

        try {

            JSONObject json = new JSONObject();

            for (int loc = 0; loc < size(); loc++) {
                json.put(getKey(loc), getValue(loc));
            }

            return json.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Pairs are joined with '&' without URL-encoding, and a null value is written as "null". For
     * example a=1, b="x y" gives "a=1&b=x y".
     */
    public String toFromString() {
        try {

            StringBuilder fromString = new StringBuilder();

            for (int loc = 0; loc < size(); loc++) {
                fromString.append(getKey(loc)).append("=").append(getValue(loc));

                if (loc != size() - 1) {
                    fromString.append("&");
                }
            }

            DebugUtil.d("toFromString = " + fromString.toString());

            return fromString.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
