/*
 * Checks three util readers under Robolectric: how DateUtils treats digit-only and malformed
 * strings, how CommTools.readMeta reads an int meta-data value, and whether
 * MemoryUtil.getAppsCache finishes its scan. The NoUsageAccess shadow is installed for the whole
 * class, so every per-uid StorageStatsManager query throws SecurityException after bumping a
 * static counter. The cache-scan test polls that counter together with MemoryUtil.isRun.
 */
package com.dalvavo.cleartools.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageStatsManager;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/** GeneralUtil.isNumber decides, inside DateUtils, which strings are read as epoch milliseconds; and the other util readers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = GeneralUtilTest.NoUsageAccess.class)
public class GeneralUtilTest {

    /** As on a device where the app has no usage access. */
    @Implements(StorageStatsManager.class)
    public static class NoUsageAccess extends ShadowStorageStatsManager {
        /**
         * Static and never reset, so it counts queries from every test in the class; the
         * cache-scan test only needs it to rise above zero.
         */
        static final AtomicInteger QUERIES = new AtomicInteger();

        @Implementation
        protected StorageStats queryStatsForUid(UUID storageUuid, int uid) {
            // Counted before the throw so the test can tell that the scan reached a size query
            // even though none succeeds.
            QUERIES.incrementAndGet();
            throw new SecurityException("no usage access");
        }
    }

    @Test
    public void digitStringIsReadAsEpochMillis() {
        // A digits-only string is returned as that long value itself instead of being matched
        // against date patterns.
        assertEquals(1589716800000L, DateUtils.parseFormatGMTLongDate("1589716800000"));
        // 2020-05-17 12:00 UTC: the same year in every time zone
        assertEquals("2020", DateUtils.splitDate("1589716800000", 0));
        // Index 2 gives the day field whether or not a time follows the date.
        assertEquals("17", DateUtils.splitDate("2020-05-17", 2));
        assertEquals("17", DateUtils.splitDate("2020-05-17 10:30", 2));
    }

    @Test
    public void signDecimalOrLetterIsNotANumber() {
        // These must not reach Long.parseLong; they fall through to the date patterns and fail there.
        assertEquals(0, DateUtils.parseFormatGMTLongDate("12.5"));
        // A leading minus sign also makes the string fail the number check, so the result is the
        // failure value 0, not -100.
        assertEquals(0, DateUtils.parseFormatGMTLongDate("-100"));
        // A letter in the day field makes splitDate return an empty string.
        assertEquals("", DateUtils.splitDate("2020-05-1x", 2));
    }

    @Test
    public void numericMetaDataIsReadAsText() {
        Application app = RuntimeEnvironment.getApplication();
        // The value goes into the package's meta-data Bundle as an Integer through Robolectric's
        // mutable package info, not as a String.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putInt("NUMBER", 42);
        // readMeta must return the Integer in its text form.
        assertEquals("42", CommTools.readMeta(app, "NUMBER"));
    }

    @Test
    public void appsCacheScanEndsEvenWhenSizesCannotBeRead() throws InterruptedException {
        // The loop below waits for the scan instead of asserting right away.
        MemoryUtil.getAppsCache(RuntimeEnvironment.getApplication());
        // Waits at most 200 × 50 ms = 10 s, stopping once at least one query has been made and
        // isRun has dropped.
        for (int i = 0; i < 200 && (NoUsageAccess.QUERIES.get() == 0 || MemoryUtil.isRun); i++) {
            Thread.sleep(50);
        }
        assertTrue(NoUsageAccess.QUERIES.get() > 0);
        // The flag must clear even though every size query threw.
        assertFalse(MemoryUtil.isRun);
    }
}
