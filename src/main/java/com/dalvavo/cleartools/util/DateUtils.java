/*
 * Static helpers that format epoch milliseconds and parse date strings with SimpleDateFormat. Each
 * call makes its own formatter in the default time zone. parseFormatGMTDate(String, String) and
 * parseFormatGMTLongDate share one detection order: the three regex checks below and
 * GeneralUtil.isNumber pick the input pattern, with a zone-suffixed English pattern as the last
 * resort. splitDate and isDateFormat pick apart or test date strings. Parse failures print a stack
 * trace and, depending on the method, return null, "" or 0 instead of throwing.
 */
package com.dalvavo.cleartools.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 系统时间操作工具
 */
public class DateUtils {

    /**
     * Returns null when the text does not parse. A malformed format pattern makes the
     * SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static Date parseFormatDate(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date rtn = null;
        try {
            rtn = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return rtn;
    }


    public static String transferLongToDate(String dateFormat, long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    public static String parseFormatGMTDate(long date) {
        // DateFormat.format(Object) takes the Long as epoch milliseconds. "Z" writes the numeric
        // zone offset, such as +0800, and Locale.ENGLISH keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.ENGLISH).format(date);
    }

    public static String parseFormatGMTDate(String date) {
        return parseFormatGMTDate(date, "yyyy-MM-dd HH:mm:ss");
    }


    /**
     * Drops everything from the first "+" and turns "T" into a space, so text shaped
     * "yyyy-MM-ddTHH:mm:ss+hh:mm" is read as local time in the default zone and its offset is
     * ignored. Any exception, including one from null input, returns 0.
     */
    public static long strTimeToLong(String dateTime) {
        String[] timeArray = null;
        try {
            timeArray = dateTime.split("\\+");
            if (timeArray.length > 0) {
                dateTime = timeArray[0];
                dateTime = dateTime.replace("T", " ");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = sdf.parse(dateTime);
                return date.getTime();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 0;
    }

    public static String parseFormatGMTDate(String date, String outFormat) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The regex checks run before isNumber. Input that isNumber accepts is taken as epoch
        // milliseconds and formatted directly, skipping the parse below. Empty input returns null,
        // and a failed parse returns "".
        if (isLongDateFormat(date))
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        else if (isShortDateFormat(date))
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        else if (GeneralUtil.isNumber(date)) {
            return new SimpleDateFormat(outFormat).format(new Date(Long.parseLong(date)));
        } else if (isLongDateFormatNoSS(date))
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        else
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.ENGLISH);

        String dateRet = "";
        try {
            Date dateParse = sdf.parse(date);
            dateRet = new SimpleDateFormat(outFormat).format(dateParse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateRet;
    }

    /**
     * Uses the same detection order as parseFormatGMTDate(String, String) but returns epoch
     * milliseconds. A numeric string is returned as its own value, and empty or unparseable input
     * gives 0.
     */
    public static long parseFormatGMTLongDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (isLongDateFormat(date))
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        else if (isShortDateFormat(date))
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        else if (GeneralUtil.isNumber(date))
            return Long.parseLong(date);
        else if (isLongDateFormatNoSS(date))
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        else
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.ENGLISH);

        try {
            Date dateParse = sdf.parse(date);
            return dateParse.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isLongDateFormat(String date) {
        if (TextUtils.isEmpty(date))
            return false;
        // Only the digit counts are checked, not the ranges, so "9999-99-99 99:99:99" matches.
        // SimpleDateFormat is lenient by default and rolls out-of-range fields over into the next
        // unit when parsing.
        Pattern pattern = Pattern
                .compile("^\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}$");
        return pattern.matcher(date).matches();
    }

    public static boolean isLongDateFormatNoSS(String date) {
        if (TextUtils.isEmpty(date))
            return false;
        Pattern pattern = Pattern
                .compile("^\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}$");
        return pattern.matcher(date).matches();
    }

    public static boolean isShortDateFormat(String date) {
        if (TextUtils.isEmpty(date))
            return false;
        Pattern pattern = Pattern
                .compile("^\\d{4}-\\d{2}-\\d{2}$");
        return pattern.matcher(date).matches();
    }

    /**
     * 获取指定格式的时间
     *
     * @param longtime
     * @param strformat
     * @return
     */
    public static String getFormatDate(long longtime, String strformat) {
        Date date = new Date(longtime);
        SimpleDateFormat sdf = new SimpleDateFormat(strformat);
        return sdf.format(date);
    }

    /**
     * 获取当前日期
     *
     * @return
     */
    public static String getCurrentDateFormat() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return sdf.format(date);
    }

    public static String getCurrentDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 获取指定格式的时间
     *
     * @param longtime
     * @return
     */
    public static String getFormatDate(long longtime) {

        // Two instants count as the same day when their yyyyMMdd strings match in the default
        // zone. Today at 09:05 gives "今天，09:05". Any other day gives the month and day, a
        // full-width comma, then 09:05; the year is never shown.
        long now = System.currentTimeMillis();
        Date date = new Date(longtime);
        SimpleDateFormat formatter = new SimpleDateFormat();
        String dateString;

        // 当天只显示时分
        if (getFormatDate(longtime, "yyyyMMdd").equals(getFormatDate(now, "yyyyMMdd"))) {
            formatter.applyPattern("HH:mm");
            dateString = "今天，";
        } else {
            formatter.applyPattern("MM-dd，HH:mm");
            dateString = "";
        }
        dateString += formatter.format(date);

        return dateString;
    }

    /**
     * 根据在日期中的位置分割日期
     * index 为-1表示整个串全部返回，否则返回数组中的该序号对于的数据，0 代表年，1代表月，2代表日
     */
    public static String splitDate(String strDate, int index) {
        if (strDate == null || "".equals(strDate)) {
            return "";
        }
        String[] temp = null;
        // 纯数字则为毫秒数,需转换
        if (GeneralUtil.isNumber(strDate)) {
            // The "hh" pattern is a 12-hour clock with no AM/PM marker. With index -1, an
            // afternoon time therefore comes back as, for example, 02:30.
            strDate = getFormatDate(Long.valueOf(strDate), "yyyy-MM-dd hh:mm");
            if (index == -1) {// 如果为-1表示这个串全部返回
                return strDate;
            }// 取yyyy-MM-dd，分割成数组
            strDate = strDate.substring(0, strDate.indexOf(" "));
            temp = strDate.split("-");
            if (temp.length < 3) {
                return "";
            }
            // 大于2，则取第2个元素
            index = index > 2 ? 2 : index;
            return temp[index];
        }

        // Here index must be -1, 0, 1 or 2, since it is not clamped in this branch. A time part
        // after a space is split off, so for "yyyy-MM-dd HH:mm" index 2 is "dd".
        temp = strDate.split("[- ]");
        if (temp.length < 3) {
            return "";
        }
        // For -1, the original input is returned unchanged, not the split parts.
        if (index == -1) {
            return strDate;
        }
        // 无效字符
        if (GeneralUtil.isNumber(temp[index])) {
            return temp[index];
        }
        return "";
    }

    /**
     * 判断字符串为标准的日期字符串
     */
    public static boolean isDateFormat(String str) {
        if ("".equals(str) || str == null) {
            return false;
        }
        // find() matches anywhere in the string, and the month and day may have one or two digits.
        // So "x1234-5-6y" passes, and no range is checked.
        Pattern pattern = Pattern.compile("[0-9]{4}-[0-9]{1,2}-[0-9]{1,2}");
        Matcher match = pattern.matcher(str);
        if (match.find()) {
            return true;
        } else {
            return false;
        }
    }
}
