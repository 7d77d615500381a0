/*
 * Two static string checks: the first rejects null and empty strings, and the second accepts only
 * non-empty strings made entirely of the ASCII digits 0 to 9.
 */
package com.dalvavo.cleartools.util;

public class GeneralUtil {

    /**
     * 字符串非null且非空
     */
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * 是否为纯数字串(只含0-9, 无符号、小数点或空格), 空串或null为false
     */
    public static boolean isNumber(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Compares char values, so full-width or other Unicode digits fail; a string like
            // "12a" returns false when it reaches 'a'.
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
