/*
 * Robolectric tests of the screen-test flow and its report, the touch-draw screen, and the
 * file-management tab. Results are checked through what appears on screen and through the events
 * the log server stores. setUp gives each test a fixed device: four installed packages with known
 * code and cache sizes, registered data-partition block counts, and usage access not granted
 * unless a test allows it. The UidStorageStats shadow supplies the per-uid sizes. count() searches
 * the stored log events by field values. openFileTab brings MainActivity to its file tab after the
 * first scan, with any dialog and ads dismissed.
 */
package com.dalvavo.cleartools.ui;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalvavo.cleartools.AppTestSupport;
import com.dalvavo.cleartools.MyApplication;
import com.dalvavo.cleartools.R;
import com.dalvavo.cleartools.bean.AppInfoData;
import com.dalvavo.cleartools.bean.BigDataLogKey;
import com.dalvavo.cleartools.ui.activity.MainActivity;
import com.dalvavo.cleartools.ui.activity.ScreenDrawActivity;
import com.dalvavo.cleartools.ui.activity.ScreenTestActivity;
import com.dalvavo.cleartools.ui.activity.TestRreportActivity;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.pulltorefresh.PullToRefreshListView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowStorageStatsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;

import static com.dalvavo.cleartools.AppTestSupport.await;
import static com.dalvavo.cleartools.AppTestSupport.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J9-J14: screen tests and their report, the touch test, and the file tab (scan, lists, refresh, details, clean). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensAndFilesTest.UidStorageStats.class)
public class ScreensAndFilesTest {
    /**
     * 1 << 20 is 1,048,576 bytes.
     */
    private static final long MB = 1 << 20;
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> mainController;

    /** The host answers queryStatsForUid with null; a device answers with the uid's sizes. */
    @Implements(StorageStatsManager.class)
    public static class UidStorageStats extends ShadowStorageStatsManager {
        /**
         * Static, so entries written by install() persist across tests; a uid with no entry gets a
         * new StorageStats whose sizes are all zero.
         */
        static final Map<Integer, StorageStats> BY_UID = new HashMap<>();

        @Implementation
        protected StorageStats queryStatsForUid(UUID storageUuid, int uid) {
            return BY_UID.getOrDefault(uid, new StorageStats());
        }
    }

    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Before
    public void setUp() {
        // Waits up to 15 s of virtual time for both ad flags to hold before any screen opens.
        await("ads", () -> WoHaYouSdk.isAdSdkInited && WoHaYouSdk.isAdOpened);
        MyApplication.isFirstStart = false;
        usageAccess(AppOpsManager.MODE_DEFAULT);   // not granted, as on a fresh device
        // The arguments are total, free and available blocks, and the assertions multiply them by
        // 4096 bytes per block; for example, 250,000 available blocks are 1,024,000,000 bytes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 300_000, 250_000);   // 4.10 GB, 75 % used
        // Cache sizes across user and system apps add up to 10 + 60 + 30 + 10 = 110 MB, the
        // clearable figure the file tab is expected to show.
        install("com.example.small", 0, 10101, 20 * MB, 10 * MB);   // caches add up to 110 MB
        install("com.example.big", 0, 10102, 200 * MB, 60 * MB);
        install("com.example.sysbig", ApplicationInfo.FLAG_SYSTEM, 10103, 90 * MB, 30 * MB);
        install("com.example.syssmall", ApplicationInfo.FLAG_SYSTEM, 10104, 5 * MB, 10 * MB);
    }

    @Test
    public void screenTestsStepThroughToTheReport() {
        // Step counts for types 0, 1 and 2; the first step is answered abnormal and the rest
        // normal, so the expected score is n - 1, for example 8 of 9.
        int[] steps = {9, 8, 10};
        String[] titles = {"屏幕坏点测试", "屏幕彩条测试", "屏幕灰阶测试"}, done = {"屏幕坏点测试完成", "彩条测试完成", "灰阶测试完成"};
        String[] keys = {"Check_DamagePoints", "Check_Colour", "Check_Grayscale"};
        String[] stepAds = {"pingmu_01", "pingmu_02", "pingmu_03"}, reportAds = {"pingmu_07_1", "pingmu_08_1", "pingmu_09_1"};
        for (int type = 0; type < 3; type++) {
            int n = steps[type], t = type;
            // Field/value pairs for count(); the loading start and end events differ only in the
            // last value.
            String[] start = {"gameGuideDetail", "ScreenTestActivity", "gameClickDetail", keys[type], "appJson", "JSON" + BigDataLogKey.GameEvent_AppIn_Loading_Start};
            String[] end = start.clone();
            end[5] = "JSON" + BigDataLogKey.GameEvent_AppIn_Loading_End;
            // Baselines are taken first because the log server keeps the events of earlier tests
            // and earlier types.
            int starts0 = count(start), ends0 = count(end), stepAd0 = adCalls(stepAds[t]), reportAd0 = adCalls(reportAds[t]), banner0 = adCalls("pingmu_010");

            Activity test = Robolectric.buildActivity(ScreenTestActivity.class, new Intent(app, ScreenTestActivity.class).putExtra("Type", t)).setup().get();
            assertEquals(titles[t], text(test, R.id.screen_test_text));
            test.findViewById(R.id.but_cancel_layout).performClick();   // one step abnormal, the others normal
            for (int i = 1; i < n; i++) {
                test.findViewById(R.id.but_ok_layout).performClick();
            }
            assertEquals(done[t], ShadowToast.getTextOfLatestToast());
            // The report is started after a delay, so the test waits for the intent before reading
            // it.
            await("report", () -> shadowOf(test).peekNextStartedActivity() != null);
            Intent report = shadowOf(test).getNextStartedActivity();
            assertEquals(TestRreportActivity.class.getName(), report.getComponent().getClassName());
            assertEquals(Arrays.asList(n - 1, n, t), Arrays.asList(report.getIntExtra("Score", -1), report.getIntExtra("Param", -1), report.getIntExtra("Type", -1)));
            assertTrue(test.isFinishing());
            await("step ad and start/end logs", () -> adCalls(stepAds[t]) == stepAd0 + 1 && count(start) == starts0 + 1 && count(end) == ends0 + 1);

            Activity shown = Robolectric.buildActivity(TestRreportActivity.class, report).setup().get();
            String text = text(shown, R.id.report_result_text);
            Matcher m = Pattern.compile("恭喜您获得(\\d+)分，\n您已经超过了(\\d+)%的用户!").matcher(text);
            assertTrue(text, m.matches());
            // pct is the share of normal answers, using integer division: for type 0, 8 * 100 / 9
            // = 88.
            int score = Integer.parseInt(m.group(1)), percentile = Integer.parseInt(m.group(2)), pct = (n - 1) * 100 / n;
            // The score must fall in a ten-point band starting at 50 + pct * 40 / 100; for pct 88
            // that is 50 + 35 = 85, so 85 to 94.
            assertTrue(text, score >= 50 + pct * 40 / 100 && score <= 59 + pct * 40 / 100);
            // The percentile band starts at 60 + pct * 32 / 100; for pct 88 that is 60 + 28 = 88,
            // so 88 to 95.
            assertTrue(text, percentile >= 60 + pct * 32 / 100 && percentile <= 67 + pct * 32 / 100);
            // The arc's private progress value must match the percentile in the text.
            assertEquals(percentile, arc(shown, R.id.report_arc_store_progress));
            await("report ads", () -> adCalls(reportAds[t]) == reportAd0 + 1 && adCalls("pingmu_010") == banner0 + 1);
        }
    }

    @Test
    public void lastAnswerCountsOnceThoughTappedTwice() {
        Activity test = Robolectric.buildActivity(ScreenTestActivity.class, new Intent(app, ScreenTestActivity.class).putExtra("Type", 0)).setup().get();
        for (int i = 1; i < 9; i++) {
            test.findViewById(R.id.but_ok_layout).performClick();
        }
        test.findViewById(R.id.but_cancel_layout).performClick();   // the ninth and last step is abnormal
        // A second tap on the final step must neither start a second report nor change the score.
        test.findViewById(R.id.but_cancel_layout).performClick();
        settle(1000);
        // Eight normal answers give 8, so the repeated abnormal tap was not counted.
        assertEquals(8, shadowOf(test).getNextStartedActivity().getIntExtra("Score", -1));
        assertNull(shadowOf(test).getNextStartedActivity());
    }

    @Test
    public void touchTestShowsItsAdsAndClosesAfterTheCloseAd() {
        int ad0 = adCalls("pingmu_07"), closeAd0 = adCalls("pingmu_04");
        Activity draw = Robolectric.buildActivity(ScreenDrawActivity.class).setup().get();
        // Waits for both the ad log event and its close control, so closeAds has something to
        // click.
        await("pingmu_07", () -> adCalls("pingmu_07") == ad0 + 1 && !closes(draw).isEmpty());
        closeAds(draw);
        // The first close tap only shows a toast and requests the pingmu_04 ad; the screen must
        // stay open.
        draw.findViewById(R.id.screen_test_close).performClick();
        assertEquals("请您再看看吧...", ShadowToast.getTextOfLatestToast());
        await("pingmu_04 on screen", () -> adCalls("pingmu_04") == closeAd0 + 1 && !closes(draw).isEmpty());
        assertFalse(draw.isFinishing());
        closeAds(draw);
        settle(200);
        // Closing that second ad is what finishes the screen.
        assertTrue(draw.isFinishing());
    }

    @Test
    public void fileTabShowsStorageAndScansAppsSortedBySize() {
        // Granted access lets the scan read per-uid sizes from the shadow.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        Activity main = openFileTab(false);
        // The total is 1,000,000 blocks × 4096 = 4,096,000,000 bytes, formatted with Android's
        // Formatter exactly as the screen formats it.
        assertEquals("总空间：" + size(1_000_000L * 4096), text(main, R.id.mobile_space_all_value));
        assertEquals("可用空间：" + size(250_000L * 4096), text(main, R.id.mobile_space_available_value));
        // The used share is (1,000,000 − 250,000) / 1,000,000 = 75 %.
        assertEquals(75, arc(main, R.id.arc_store_progress));
        assertEquals("可清理：110Mb", text(main, R.id.mobile_space_free_value));
        // User apps only, larger first: big (200 MB code, 60 MB cache) comes before small (20 MB
        // code, 10 MB cache).
        assertEquals(Arrays.asList("com.example.big", "com.example.small"), rows(main));

        int sys0 = count("gameClickDetail", "SysApp_List_But"), user0 = count("gameClickDetail", "UserApp_List_But");
        main.findViewById(R.id.app_info_sys_list_but).performClick();
        assertFalse(main.findViewById(R.id.app_info_user_list_but).isSelected());
        // System apps, larger first: sysbig (90 MB, 30 MB) comes before syssmall (5 MB, 10 MB).
        assertEquals(Arrays.asList("com.example.sysbig", "com.example.syssmall"), rows(main));
        await("sys log", () -> count("gameClickDetail", "SysApp_List_But") == sys0 + 1);
        main.findViewById(R.id.app_info_user_list_but).performClick();
        assertTrue(main.findViewById(R.id.app_info_user_list_but).isSelected());
        assertEquals(Arrays.asList("com.example.big", "com.example.small"), rows(main));
        // Rechecks the system count too, so switching back must not log another system-list click.
        await("user log", () -> count("gameClickDetail", "UserApp_List_But") == user0 + 1 && count("gameClickDetail", "SysApp_List_But") == sys0 + 1);
    }

    @Test
    public void pullingTheListDownRescans() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        Activity main = openFileTab(false);
        int scans0 = scansDone();
        View pull = main.findViewById(R.id.app_list_view);
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        // The down event at y 5 sets the origin for both the slop test and the pull distance.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        // Moves in 20 px steps pass the touch slop early and end 400 px below the down point,
        // which is 200 px of pull after the base's friction of 2.
        for (int y = 25; y <= 405; y += 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 405, 0));
        assertEquals("下拉刷新", ShadowToast.getTextOfLatestToast());
        await("rescan", () -> scansDone() == scans0 + 1);
    }

    @Test
    public void tappingARowOpensThatAppsDetails() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        Activity main = openFileTab(false);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.app_list_view)).getRefreshableView();
        // Position 2 is the second data row, which is com.example.small after big in the size
        // order.
        list.performItemClick(null, 2, list.getItemIdAtPosition(2));   // row 0 is the pull header
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.small", details.getDataString());
    }

    @Test
    public void oneKeyCleanWithoutUsageAccessAsksForItAndRescansOnReturn() {
        // true: without usage access, the first scan is expected to leave a dialog showing.
        Activity main = openFileTab(true);
        assertEquals("请开启权限", text(main, R.id.mobile_space_free_value));
        main.findViewById(R.id.onekey_clean_but).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您是最新系统，需要开启权限", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_ok_layout).performClick();
        assertFalse(dialog.isShowing());
        // peek leaves the intent queued; the same intent is then used to send a result back to the
        // activity.
        Intent settings = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // Access is granted before the result arrives, so the rescan can read sizes and the
        // clearable total returns to 110 Mb.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        await("rescan with sizes", () -> "可清理：110Mb".equals(text(main, R.id.mobile_space_free_value)));
    }

    @Test
    public void oneKeyCleanPlaysTheGifsAndAdsThenShowsTheSpaceFreed() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        Activity main = openFileTab(false);
        int[] ads0 = {adCalls("wj_qingli_01"), adCalls("wj_qingli_02"), adCalls("wj_qingli_03")};
        main.findViewById(R.id.onekey_clean_but).performClick();
        View gif = main.findViewById(R.id.onekey_clean_img_gif);
        assertEquals(View.VISIBLE, gif.getVisibility());
        // The GIF's duration tells which animation is set.
        assertEquals(2400, ((GifDrawable) gif.getBackground()).getDuration());   // file_clear; file_clear2 lasts 1600 ms
        await("file_clear2 and ad 1", () -> ((GifDrawable) gif.getBackground()).getDuration() == 1600
                && adCalls("wj_qingli_01") == ads0[0] + 1 && !closes(main).isEmpty());
        closeAds(main);
        await("ad 2", () -> adCalls("wj_qingli_02") == ads0[1] + 1 && !closes(main).isEmpty());
        closeAds(main);
        await("cleaned", () -> "已经为你清理：110Mb".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, gif.getVisibility());
        assertEquals("可清理：0 Mb", text(main, R.id.mobile_space_free_value));
        long free = 250_000L * 4096 + 110 * MB;   // the clearable bytes count as freed
        assertEquals("可用空间：" + size(free), text(main, R.id.mobile_space_available_value));
        // Used space is the total minus the new free figure: 4,096,000,000 − (1,024,000,000 +
        // 115,343,360) bytes.
        assertEquals(size(1_000_000L * 4096 - free), text(main, R.id.mobile_space_value));
        // 2,956,656,640 of 4,096,000,000 bytes used is about 72.18 %, shown as 72.
        assertEquals(72, arc(main, R.id.arc_store_progress));
        await("ad 3", () -> adCalls("wj_qingli_03") == ads0[2] + 1);
    }

    @Test
    public void leavingDuringTheCleanDropsItsPendingSteps() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        openFileTab(false).findViewById(R.id.onekey_clean_but).performClick();
        // Destroys MainActivity mid-clean; the test has no assertion and fails only if a pending
        // step throws during the settle below.
        mainController.pause().stop().destroy();
        settle(3000);   // past the GIF's end, whose step reads the fragment's resources
    }

    /**
     * Registers a package with the shadow package manager and records its code and cache sizes
     * under its uid for UidStorageStats.
     */
    private void install(String pkg, int flags, int uid, long code, long cache) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.flags = flags;
        p.applicationInfo.uid = uid;
        shadowOf(app.getPackageManager()).installPackage(p);
        StorageStats s = new StorageStats();
        s.codeBytes = code;
        s.cacheBytes = cache;
        UidStorageStats.BY_UID.put(uid, s);
    }

    private void usageAccess(int mode) {
        // Sets the usage-stats app-op mode for this app's own uid and package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /** MainActivity on its 文件管理 tab, once the first scan is over and the ads on screen are closed. */
    private Activity openFileTab(boolean expectDialog) {
        // Baseline taken before the activity exists, so the wait below counts only this activity's
        // scan.
        int scans0 = scansDone();
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = mainController.get();
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(1);
        // one main-thread task at a time, to catch the progress text before it reads 扫描完成
        for (int i = 0; i < 20_000 && !text(main, R.id.process_name).startsWith("正在扫描："); i++) {
            // When nothing is due on the looper, sleeping 1 ms lets background scan work post more
            // tasks; the loop gives up after 20,000 rounds.
            if (shadowOf(Looper.getMainLooper()).isIdle()) SystemClock.sleep(1);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(text(main, R.id.process_name), text(main, R.id.process_name).startsWith("正在扫描："));
        await("first scan", () -> scansDone() == scans0 + 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserts that a dialog is showing exactly when one is expected, then dismisses any dialog
        // so later clicks reach the activity.
        assertEquals(expectDialog, dialog != null && dialog.isShowing());
        if (dialog != null) dialog.dismiss();
        settle(1000);
        // Lets ads requested at startup appear during the settle, then closes them.
        closeAds(main);
        return main;
    }

    private static int scansDone() {
        // A scan counts as done when its loading-end event reaches the log server.
        return count("gameClickDetail", BigDataLogKey.ClickDetail_Loading_AppInfo, "appJson", "JSON" + BigDataLogKey.GameEvent_AppIn_Loading_End);
    }

    /** The first two apps the list shows. */
    private static List<String> rows(Activity main) {
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.app_list_view)).getRefreshableView();
        // Positions 1 and 2 skip the pull header at position 0.
        return Arrays.asList(((AppInfoData) list.getItemAtPosition(1)).packname, ((AppInfoData) list.getItemAtPosition(2)).packname);
    }

    private String size(long bytes) {
        return Formatter.formatFileSize(app, bytes);
    }

    private static int arc(Activity a, int id) {
        // Reads the arc view's private progress field by reflection.
        return ReflectionHelpers.getField(a.findViewById(id), "mProgress");
    }

    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        // A missing view gives an empty string, so the waits can poll text without a null check.
        return v == null ? "" : v.getText().toString();
    }

    /** The close controls of the ad blocks on screen. */
    private static List<View> closes(Activity a) {
        ArrayList<View> out = new ArrayList<>();
        // Matches content descriptions containing "close"; Android compares them as
        // case-insensitive substrings.
        a.getWindow().getDecorView().findViewsWithText(out, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return out;
    }

    private static void closeAds(Activity a) {
        closes(a).forEach(View::performClick);
        // Runs the main-looper tasks posted by the clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int adCalls(String space) {
        return count("gameEvent", "AD_Call", "adSpaceId", space);
    }

    /** How many events the log server stored with all the given field/value pairs. */
    private static int count(String... fieldValues) {
        try {
            // Fetches all stored events on every call, so each count reflects the server's state
            // at that moment.
            JSONArray events = new JSONArray(AppTestSupport.storedLogs());
            int n = 0;
            for (int i = 0; i < events.length(); i++) {
                boolean all = true;
                for (int k = 0; k < fieldValues.length; k += 2) {
                    // Arguments come in field-then-value pairs; optString turns a missing field
                    // into an empty string, which matches none of the non-empty values passed
                    // here.
                    all &= fieldValues[k + 1].equals(events.getJSONObject(i).optString(fieldValues[k]));
                }
                n += all ? 1 : 0;
            }
            return n;
        } catch (Exception e) {
            // A network or JSON failure fails the test instead of returning a count.
            throw new AssertionError(e);
        }
    }
}
