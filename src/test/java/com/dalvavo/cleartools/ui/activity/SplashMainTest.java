/*
 * Robolectric tests that drive the real SplashActivity and MainActivity against a back end started
 * once per class, and judge the app by two things: the ad placeholders in the view tree and the
 * log events the back end has stored. `count` parses `AppTestSupport.storedLogs()` and counts the
 * events whose fields match name/value pairs. Because those logs pile up across tests, each test
 * takes a baseline first and then compares against it. `find`, `overlays` and `closeOverlays`
 * treat every child of `android.R.id.content` after the first as a full-screen ad, recognised by
 * its "AD" label and closed by its "X" label. The static flags `WoHaYouSdk.isAdSdkInited` and
 * `MyApplication.isFirstStart` are shared state, so each test sets the values it needs before
 * building an activity.
 */
package com.dalvavo.cleartools.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvavo.cleartools.AppTestSupport;
import com.dalvavo.cleartools.MyApplication;
import com.dalvavo.cleartools.R;
import com.dalvavo.cleartools.bean.BigDataLogKey;
import com.dalvavo.cleartools.keeplive.DaemonService;
import com.dalvavo.cleartools.keeplive.JobSchedulerService;
import com.dalvavo.cleartools.keeplive.RemoteService;
import com.dalvavo.cleartools.keeplive.ScreenManager;
import com.dalvavo.cleartools.ui.base.AtyContainer;
import com.dalvavo.cleartools.ui.fragment.FlieClearFragment;
import com.dalvavo.cleartools.ui.fragment.SetFragment;
import com.dalvavo.cleartools.ui.fragment.SystemClearFragment;
import com.dalvavo.minigame.WoHaYouSdk;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static com.dalvavo.cleartools.AppTestSupport.await;
import static com.dalvavo.cleartools.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 launch, J2 first start, J3 tabs (with J18's one upload per event), J4 leaving, J17 keep-alive. */
@RunWith(RobolectricTestRunner.class)
public class SplashMainTest {
    /**
     * The application Robolectric creates for the running test; broadcasts, started services and
     * preferences are read through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * JUnit requires a static method here; it runs once before the first test, so the stored logs
     * hold events from earlier tests too.
     */
    @BeforeClass
    public static void backend() throws IOException {
        AppTestSupport.startBackend();
    }

    @Test
    public void splashWaitsForAdsShowsKaipingAndOpensMainNoSoonerThanFiveSeconds() throws InterruptedException {
        // Waiting until both flags are true keeps the SDK's own init from setting `isAdSdkInited`
        // back to true after this test clears it below.
        await("ads", () -> WoHaYouSdk.isAdSdkInited && WoHaYouSdk.isAdOpened);
        settle(3000);                       // this application's own SDK init has finished too
        WoHaYouSdk.isAdSdkInited = false;   // not ready yet: the splash keeps polling
        // A baseline: the assertion at the end only needs the count to have grown past it,
        // whatever earlier tests logged.
        int calls = count("adSpaceId", "kaiping_01", "gameEvent", "AD_Call");
        long start = System.currentTimeMillis();   // the splash times its 5 s by this (wall) clock
        // `setup()` takes the splash through create, start and resume, so its polling starts here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup cont = splash.findViewById(R.id.splash_ad_cont);
        settle(1000);
        // After a second with the flag false, no "AD" placeholder may have appeared in the splash
        // container.
        assertNull(find(cont, "AD"));
        WoHaYouSdk.isAdSdkInited = true;
        // Setting the flag again lets the next poll find the SDK ready and show kaiping_01.
        await("kaiping_01", () -> find(cont, "AD") != null);
        find(cont, "X").performClick();     // skipped: the fallback kaiping_02 comes
        await("kaiping_02", () -> find(cont, "AD") != null);
        find(cont, "X").performClick();     // both skipped well before 5 s
        // Sleeping 50 ms of real time and then idling 50 ms of looper time keeps looper time from
        // outrunning the wall clock the splash measures its 5 s by. Each step checks that no
        // activity has been started yet; 4900 ms leaves a margin below 5000.
        while (System.currentTimeMillis() - start < 4900) {   // looper time runs no faster than the wall clock
            assertNull("MainActivity before 5 s", shadowOf(splash).getNextStartedActivity());
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // `isFinishing` turns true once the splash starts MainActivity, so the started intent can
        // be checked right after.
        await("MainActivity", splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        await("kaiping_01 logged", () -> count("adSpaceId", "kaiping_01", "gameEvent", "AD_Call") > calls);

        // A second splash, where tapping `start_bottom_bg` opens MainActivity at once, with no
        // wait for ads or the 5 s.
        SplashActivity tapped = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tapped.findViewById(R.id.start_bottom_bg).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tapped.isFinishing());
    }

    @Test
    public void firstStartAgreementLinksOkAndCancel() {
        // The static flag makes MainActivity show the agreement dialog on create; it has to be set
        // before `buildActivity`.
        MyApplication.isFirstStart = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A baseline for the privacy click event, so the await below can demand exactly one more.
        int privacyLogs = count("gameClickDetail", BigDataLogKey.ClickDetail_Click_Open_Privacy_Agreement);
        // `tv_title2` opens the user protocol page; only the end of the URL is checked.
        dialog.findViewById(R.id.tv_title2).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("activityUrl").endsWith("/user_protocol.html"));
        dialog.findViewById(R.id.tv_title4).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("activityUrl").endsWith("/secret_protocol.html"));
        // `==` rather than `>`: a single click of `tv_title4` must log exactly one event.
        await("privacy click log", () -> count("gameClickDetail", BigDataLogKey.ClickDetail_Click_Open_Privacy_Agreement) == privacyLogs + 1);

        // OK closes the dialog, stores false under `save_first_start_key` and asks for both
        // storage permissions, all checked below.
        dialog.findViewById(R.id.tv_ok_layout).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(app.getSharedPreferences("cleartools_config_setting", Context.MODE_PRIVATE).getBoolean("save_first_start_key", true));
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)));

        // The first MainActivity stays open, so the cancel below has to finish both instances, not
        // just the one showing the dialog.
        MyApplication.isFirstStart = true;
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_layout).performClick();
        assertTrue(main.isFinishing() && second.isFinishing());
    }

    @Test
    public void eachTabSwitchesFragmentLogsOnceAndLoadsItsInterstitial() {
        // Registers `blockCount` 1000, `freeBlocks` 400 and `availableBlocks` 400 for the data
        // directory, so storage readings get fixed numbers.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);   // the phone's storage
        MainActivity main = startMain();
        int[] tabs = {1, 2, 0};   // 文件管理, 我的, 清理
        Class<?>[] fragments = {FlieClearFragment.class, SetFragment.class, SystemClearFragment.class};
        String[] clicks = {"Clear_File_But", "Setting_But", "Clear_System_But"};
        String[] ads = {"wenjian_01_1", "wode_01_1", "zhuye_02_1"};
        // `tabs`, `fragments`, `clicks` and `ads` are parallel arrays: entry `i` of each describes
        // the same tab.
        for (int i = 0; i < 3; i++) {
            // Clearing the previous ad first means that `overlays(main) == 1` afterwards can only
            // be this tab's interstitial.
            closeOverlays(main);
            int logs = count("gameClickDetail", clicks[i]);
            int calls = count("adSpaceId", ads[i], "gameEvent", "AD_Call");
            // Tab index 1 is the file tab, 2 the Me tab and 0 the System tab, matching the
            // `fragments` array.
            main.ftabhost.setCurrentTab(tabs[i]);   // what a tap does (Robolectric's TabHost shows no tab views)
            settle(300);
            assertTrue(fragments[i].isInstance(main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)));
            // A final copy of `i` for the lambda, which cannot capture the loop variable.
            int n = i;
            // Both conditions are needed: one more `AD_Call` for this tab's space, and exactly one
            // overlay on screen.
            await(ads[i], () -> count("adSpaceId", ads[n], "gameEvent", "AD_Call") == calls + 1 && overlays(main) == 1);
            await(clicks[i], () -> count("gameClickDetail", clicks[n]) > logs);
            // After a further second, the count must still be `logs + 1`, which catches a second
            // upload for the same click.
            settle(1000);
            assertEquals("one upload per click", logs + 1, count("gameClickDetail", clicks[i]));
        }
    }

    @Test
    public void backTwiceShowsQuitAdThenFinishesAndHomeFinishesAll() {
        MainActivity main = startMain();
        closeOverlays(main);
        // The first back press only shows the "press again" toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        int calls = count("adSpaceId", "zhuye_01", "gameEvent", "AD_Call");
        // The second back press shows the zhuye_01 quit ad; the activity keeps running until that
        // ad is closed.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await("quit ad", () -> overlays(main) == 1 && count("adSpaceId", "zhuye_01", "gameEvent", "AD_Call") == calls + 1);
        assertFalse(main.isFinishing());
        closeOverlays(main);
        // Closing the quit ad is what finishes MainActivity.
        await("finish after the quit ad", main::isFinishing);

        // A splash and a MainActivity are open together, and both must finish on the home-key
        // broadcast.
        SplashActivity other = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity home = startMain();
        // `ACTION_CLOSE_SYSTEM_DIALOGS` with the reason "homekey" is what the system sends when
        // the home key is pressed.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        settle(100);
        assertTrue(other.isFinishing() && home.isFinishing());
    }

    @Test
    public void screensDestroyedWithoutFinishLeaveTheOpenList() {
        // False, so no agreement dialog opens over MainActivity.
        MyApplication.isFirstStart = false;
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Activity oldAbout = about.get(), oldMain = main.get();
        // `recreate()` destroys the old instance without finishing it and creates a new one in its
        // place.
        about.recreate();   // as on rotation
        main.recreate();
        // Reads the private `activityStack` of the `AtyContainer` singleton. The old instances
        // must be gone and the new ones present.
        List<Activity> open = ReflectionHelpers.getField(AtyContainer.getInstance(), "activityStack");
        assertFalse(open.contains(oldAbout) || open.contains(oldMain));
        assertTrue(open.contains(about.get()) && open.contains(main.get()));
    }

    @Test
    public void keepAliveFromBackEndStartsReceiversAndServices() throws Exception {
        // `mScreenManager` is the static singleton. It is cleared so that
        // `getScreenManagerInstance` builds one for this test's application instead of reusing one
        // bound to an earlier test.
        Field single = ScreenManager.class.getDeclaredField("mScreenManager");
        single.setAccessible(true);
        single.set(null, null);   // one per process, but here each test has a new application
        MyApplication.myApplication.mScreenManager = ScreenManager.getScreenManagerInstance(app);
        // `openKeepLive` comes from the back end; MainActivity is started only after it is true.
        await("keep-alive switch", () -> MyApplication.openKeepLive);
        startMain();
        // The next two started services must be DaemonService and then RemoteService, in that
        // order.
        assertEquals(DaemonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(RemoteService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The first pending job must run JobSchedulerService.
        assertEquals(JobSchedulerService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());

        while (shadowOf(app).getNextStartedActivity() != null) ;   // the permission request
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle(100);
        Intent pixel = shadowOf(app).getNextStartedActivity();
        assertEquals(SinglePixelActivity.class.getName(), pixel.getComponent().getClassName());
        // Built from the very intent the app started, as the system would.
        SinglePixelActivity one = Robolectric.buildActivity(SinglePixelActivity.class, pixel).setup().get();
        // Screen-on must finish the one-pixel activity.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        settle(100);
        assertTrue(one.isFinishing());

        // Unlocking (`USER_PRESENT`) starts DaemonService again.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        settle(100);
        assertEquals(DaemonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** MainActivity on a later start, once the ads are ready; it shows the interstitial zhuye_02_1. */
    private static MainActivity startMain() {
        // Ads must be ready, otherwise the interstitial awaited below would not come.
        await("ads", () -> WoHaYouSdk.isAdSdkInited && WoHaYouSdk.isAdOpened);
        MyApplication.isFirstStart = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Exactly one overlay: the zhuye_02_1 interstitial that MainActivity shows on start.
        await("zhuye_02_1", () -> overlays(main) == 1);
        return main;
    }

    /** Ad placeholders laid over the whole activity (interstitials, videos): content's children after the layout. */
    private static int overlays(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int n = 0;
        // Index 0 is the activity's own layout. Each later child counts once, however many "AD"
        // views it holds.
        for (int i = 1; i < content.getChildCount(); i++) {
            n += find(content.getChildAt(i), "AD") != null ? 1 : 0;
        }
        return n;
    }

    /**
     * Taps "X" in every overlay, then checks that none is left.
     */
    private static void closeOverlays(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Runs from the last child down, so removing one overlay does not shift the indexes of
        // those still to visit.
        for (int i = content.getChildCount() - 1; i >= 1; i--) {
            find(content.getChildAt(i), "X").performClick();
        }
        // Lets the close clicks take effect before counting.
        settle(300);
        assertEquals(0, overlays(activity));
    }

    /**
     * A depth-first, pre-order search that returns the first TextView whose text equals `text`, or
     * null if there is none.
     */
    private static TextView find(View v, String text) {
        // `contentEquals` compares characters, so styled text (a CharSequence that is not a
        // String) still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Stored log events whose fields have the given values (pairs of name, value). */
    private static int count(String... fieldValues) {
        try {
            JSONArray events = new JSONArray(AppTestSupport.storedLogs());
            int n = 0;
            // The label lets the first mismatching field skip the event.
            outer:
            for (int i = 0; i < events.length(); i++) {
                for (int f = 0; f < fieldValues.length; f += 2) {
                    // `optString` yields "" for a missing field, so a missing field matches only
                    // an expected value of "". An odd number of arguments makes `f + 1` overrun
                    // the array.
                    if (!fieldValues[f + 1].equals(events.getJSONObject(i).optString(fieldValues[f]))) continue outer;
                }
                n++;
            }
            return n;
        } catch (Exception e) {
            // JSON and index errors become an AssertionError, failing the test rather than hiding
            // the problem.
            throw new AssertionError(e);
        }
    }
}
