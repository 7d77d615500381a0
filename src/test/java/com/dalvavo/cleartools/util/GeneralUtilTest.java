package com.dalvavo.cleartools.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** GeneralUtil.isNumber decides, inside DateUtils, which strings are read as epoch milliseconds. */
public class GeneralUtilTest {

    @Test
    public void digitStringIsReadAsEpochMillis() {
        assertEquals(1589716800000L, DateUtils.parseFormatGMTLongDate("1589716800000"));
        // 2020-05-17 12:00 UTC: the same year in every time zone
        assertEquals("2020", DateUtils.splitDate("1589716800000", 0));
        assertEquals("17", DateUtils.splitDate("2020-05-17", 2));
    }

    @Test
    public void signDecimalOrLetterIsNotANumber() {
        // These must not reach Long.parseLong; they fall through to the date patterns and fail there.
        assertEquals(0, DateUtils.parseFormatGMTLongDate("12.5"));
        assertEquals(0, DateUtils.parseFormatGMTLongDate("-100"));
        assertEquals("", DateUtils.splitDate("2020-05-1x", 2));
    }
}
