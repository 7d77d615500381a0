/*
 * Robolectric tests that drive MainActivity's System and Me tabs, the speed test page and
 * MyWebViewActivity against a back end started once per class. `setUp` clears the first-start
 * flag, grants storage permissions, fixes a 4 GB device with 1 GB free, waits for the ad SDK and
 * stores `mark`, the number of logged events so far, so that `logged` and `shown` only see this
 * test's events. Ads are detected by a container having children. Full-screen ads are closed
 * through views whose content description is "close". `runChain` waits out a clean run's GIF and
 * then its three ads.
 */
package com.dalvavo.cleartools.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvavo.cleartools.AppTestSupport;
import com.dalvavo.cleartools.MyApplication;
import com.dalvavo.cleartools.R;
import com.dalvavo.cleartools.ui.activity.AboutActivity;
import com.dalvavo.cleartools.ui.activity.MainActivity;
import com.dalvavo.cleartools.ui.activity.MyWebViewActivity;
import com.dalvavo.cleartools.ui.activity.WebSpeedTestActivity;
import com.dalvavo.minigame.WoHaYouSdk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static com.dalvavo.cleartools.AppTestSupport.await;
import static com.dalvavo.cleartools.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/**
 * J5-J8 (System tab, SystemClearFragment, and its speed test page), J15 (Me tab, SetFragment) and
 * J16 (MyWebViewActivity), through the real MainActivity against the back end's and ad networks'
 * stand-ins. The device has 4 GB of memory with 1 GB available: 75% measured, 80% shown.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemAndSetTest {
    /**
     * A decimal gigabyte; every memory size in these tests is a multiple of it.
     */
    private static final long GB = 1_000_000_000L;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private int mark; // stored log events before this test

    @BeforeClass
    public static void backend() throws IOException {
        AppTestSupport.startBackend();
    }

    @Before
    public void setUp() throws Exception {
        MyApplication.isFirstStart = false;
        // Granted beforehand, so MainActivity can go ahead without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        setAvailableMemory(GB);
        await("ads", () -> WoHaYouSdk.isAdSdkInited && WoHaYouSdk.isAdOpened);
        // Every event at index `mark` or later was logged during this test.
        mark = new JSONArray(AppTestSupport.storedLogs()).length();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @Test
    public void systemTabShowsMemoryCardsToolsAndBanner() {
        assertEquals("80%", text(main, R.id.memory_percent));
        // 80% of 4 GB is 3.2e9 bytes; the text is "used/total", built with the same Formatter as
        // the app.
        assertEquals(Formatter.formatFileSize(main, 4 * GB / 100 * 80) + "/" + Formatter.formatFileSize(main, 4 * GB),
                text(main, R.id.memory_number));
        // The loader's progress is the free share: 100 − 80 = 20.
        assertEquals(20, loaderProgress());
        // At 80% the power card counts 10 to 12 apps and the cooling card reads 45 to 48 °C.
        assertEquals("手机加速 内存占用 80%", card(0));
        assertEquals("网络测速 发现网络 抖动", card(1));
        // The pattern keeps the failure message (the card text) readable while allowing the ranges
        // in the comment above.
        assertTrue(card(2), card(2).matches("超级省电 耗电应用 1[0-2]个"));
        assertTrue(card(3), card(3).matches("手机降温 温度高达 4[5-8]°C"));
        ListView tools = main.findViewById(R.id.clear_tools_list_view);
        String names = "";
        // Reads the tool names from the list's visible children, each followed by a space.
        for (int i = 0; i < tools.getChildCount(); i++) names += text(tools.getChildAt(i), R.id.tools_name) + " ";
        assertEquals("屏幕坏点测试 彩条测试 灰阶测试 可控区域测试 ", names);
        await("banner zhuye_03", () -> hasAd(main, R.id.ad_cont_layout1) && shown("zhuye_03"));
    }

    @Test
    public void oneKeyAccelerateRunsItsAdChainAndLowersThePercent() {
        View gif = main.findViewById(R.id.onekey_clean_img_gif);
        // The first tap starts the clean and shows the GIF; a second tap during the run only shows
        // the "please wait" toast.
        main.findViewById(R.id.onekey_accelerate_but).performClick();
        assertEquals(View.VISIBLE, gif.getVisibility());
        main.findViewById(R.id.onekey_accelerate_but).performClick();
        assertEquals("正在操作，请耐心等待...", getTextOfLatestToast());
        // The clean frees 1 GB: 50% is read again and lowered by 15.
        setAvailableMemory(2 * GB);
        assertEquals("清理完成,为你清理1000Mb内存", runChain(gif, "qingli_02", "qingli_03_1", "qingli_03"));
        // 50 − 15 = 35.
        assertEquals("35%", text(main, R.id.memory_percent));
        // 100 − 35 = 65.
        assertEquals(65, loaderProgress());
        assertEquals("手机加速 内存占用 35%", card(0));
    }

    @Test
    public void leavingDuringACleanDropsItsPendingSteps() {
        main.findViewById(R.id.onekey_accelerate_but).performClick();
        // Destroys the activity with the clean still running. The test passes if the settle below
        // throws nothing.
        controller.pause().stop().destroy();
        settle(3000);   // past the GIF's end, whose step reads the fragment's resources
    }

    @Test
    public void speedUpPowerAndCoolingCardsRunTheirChains() {
        View gif = main.findViewById(R.id.gif_view_fullscreen);
        clickCard(0);
        assertEquals(View.VISIBLE, gif.getVisibility());
        // Speed-up plays the full-screen GIF, then shows jiasu_05, jiasu_04 and jiasu_06.
        assertEquals("加速完成,您的手机性能已经达到最优状态", runChain(gif, "jiasu_05", "jiasu_04", "jiasu_06"));
        assertEquals("手机加速 内存占用 50%", card(0));
        // The speed-up click is logged three times: once with an empty `appJson`, and once each
        // with the start and end markers.
        for (String appJson : new String[] {"", "JSONLoading_Start", "JSONLoading_End"}) {
            assertTrue(appJson, logged("gameClickDetail", "Phone_Accelerate_But", "appJson", appJson));
        }

        // Keeps only the digits of the power card, which is the app count that the toast must
        // repeat.
        String apps = card(2).replaceAll("\\D", "");
        clickCard(2);
        assertEquals("已为您清除" + apps + "个耗电应用", runChain(gif, "shengdian_08", "shengdian_07", "shengdian_09"));
        assertEquals("超级省电 耗电应用 0个", card(2));

        int before = Integer.parseInt(card(3).replaceAll("\\D", ""));
        clickCard(3);
        String toast = runChain(gif, "jiangwen_011", "jiangwen_010", "jiangwen_012");
        assertTrue(card(3), card(3).startsWith("手机降温 温度 "));
        // The new temperature is subtracted from the old; the toast names the drop only when it is
        // positive.
        int drop = before - Integer.parseInt(card(3).replaceAll("\\D", ""));
        assertEquals("已为你手机降温" + (drop > 0 ? drop + "°C" : ""), toast);
    }

    @Test
    public void speedTestCardNeedsNetworkThenItsPageHidesAdBlocksAndClosesAfterAnAd() throws Exception {
        // With no active network, the speed test card only shows a toast and starts nothing. The
        // old network is kept so it can be restored.
        NetworkInfo network = setNetwork(null);
        clickCard(1);
        assertEquals("网络测速，请打开您的手机网络", getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        setNetwork(network);
        clickCard(1);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WebSpeedTestActivity.class.getName(), started.getComponent().getClassName());
        // After it opens the page, the card goes back to its "网络 良好" texts.
        await("card 1 reset", () -> card(1).equals("网络测速 网络 良好"));

        ActivityController<WebSpeedTestActivity> controller = Robolectric.buildActivity(WebSpeedTestActivity.class, started).setup();
        WebSpeedTestActivity page = controller.get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://m.speedtest.cn/", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://m.speedtest.cn/", null); // as the engine reports
        Thread.sleep(1000); // the hiding loop sleeps one real second before each script
        await("hiding script", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        // The injected script must address the first element of each class listed in `adBlockDiv`.
        for (String adClass : page.getResources().getStringArray(R.array.adBlockDiv)) {
            assertTrue(adClass, shadowOf(web).getLastLoadedUrl().contains("getElementsByClassName('" + adClass + "')[0]"));
        }
        // The page shows the wangsu_014 interstitial and a banner in `web_ad_cont_layout`.
        closeAdsUntil(page, "wangsu_014, banner wangsu_015", () -> shown("wangsu_014") && hasAd(page, R.id.web_ad_cont_layout));

        // The first back tap only shows a toast; the page finishes after the wangsu_013 ad that
        // follows is closed.
        page.findViewById(R.id.bank_icon_layout).performClick();
        assertEquals("请您再看看吧...", getTextOfLatestToast());
        assertFalse(page.isFinishing());
        closeAdsUntil(page, "wangsu_013's end", () -> page.isFinishing() && shown("wangsu_013"));
        controller.destroy(); // ends the hiding loop
    }

    @Test
    public void meTabRowsOpenSettingsPagesAndAbout() {
        // Index 2 is the Me tab, holding SetFragment.
        main.ftabhost.setCurrentTab(2);
        settle(100);
        ListView rows = main.findViewById(R.id.about_list_view);
        await("banner wode_02", () -> hasAd(main, R.id.sys_ad_cont_layout));
        // Row 0 opens the system settings screen.
        tapRow(rows, 0);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        String[] urls = {"http://agreement.example/activity_h5/protocol/user_protocol.html",
                "http://agreement.example/activity_h5/protocol/secret_protocol.html", "https://www.wjx.cn/vj/OmPn8uc.aspx"};
        // Rows 1 to 3 open MyWebViewActivity with `urls[row - 1]` in the `activityUrl` extra.
        for (int row = 1; row <= 3; row++) {
            tapRow(rows, row);
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[row - 1], page.getStringExtra("activityUrl"));
        }
        NetworkInfo network = setNetwork(null);
        // Without a network, row 3 shows a toast instead of opening its page; rows 1 and 2 were
        // not tried offline.
        tapRow(rows, 3);
        setNetwork(network);
        assertEquals("请打开您的手机网络", getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Ten taps on row 4 show only the "already the latest version" toast; the eleventh opens
        // AboutActivity.
        for (int tap = 1; tap <= 10; tap++) {
            tapRow(rows, 4);
        }
        assertEquals("您已经是最新版本", getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        tapRow(rows, 4);
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webPageLoadsItsUrlOrTheDefaultShowsAdsAndGoesBack() {
        String url = "https://www.wjx.cn/vj/OmPn8uc.aspx";
        MyWebViewActivity page = webPage(url);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        closeAdsUntil(page, "wode_03, banner wode_02", () -> shown("wode_03") && hasAd(page, R.id.web_ad_cont_layout));
        page.findViewById(R.id.bank_icon_layout).performClick();
        assertTrue(page.isFinishing());
        assertEquals("http://app.example/activity_h5/protocol/user_protocol.html",
                shadowOf((WebView) webPage("short").findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * Lets a clean run go on until its GIF closes and its three ads have shown, closing each ad once
     * the GIF has played its 2400 ms (closing the first ad sooner starts the second one twice).
     * Returns the toast shown when the GIF closed.
     */
    private String runChain(View gif, String ad1, String ad2, String ad3) {
        // Lets the GIF play past its 2400 ms before any ad is closed.
        settle(2500);
        closeAdsUntil(main, "end of the run", () -> gif.getVisibility() == View.GONE);
        // Read as soon as the GIF is gone, before later ads can show toasts of their own.
        String result = getTextOfLatestToast();
        closeAdsUntil(main, ad1 + " " + ad2 + " " + ad3, () -> shown(ad1) && shown(ad2) && shown(ad3));
        return result;
    }

    /** Awaits cond, tapping the close control of each interstitial or video over the activity. */
    private static void closeAdsUntil(Activity activity, String what, BooleanSupplier cond) {
        // `await` calls this lambda repeatedly; each call closes whatever ads are showing at that
        // moment, then tests the condition.
        await(what, () -> {
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Child 0 is the activity's layout, so only later children are searched, from last to
            // first.
            for (int i = content.getChildCount() - 1; i > 0; i--) {
                ArrayList<View> close = new ArrayList<>();
                // Collects every view in that overlay whose content description contains "close".
                content.getChildAt(i).findViewsWithText(close, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                close.forEach(View::performClick);
            }
            return cond.getAsBoolean();
        });
    }

    private boolean shown(String adSpaceId) {
        // Counts as shown only if an `AD_Show` event for this ad space was logged during this
        // test.
        return logged("gameEvent", "AD_Show", "adSpaceId", adSpaceId);
    }

    /** Whether the log server stored, since this test began, an event with these field values. */
    private boolean logged(String... fieldsAndValues) {
        try {
            JSONArray events = new JSONArray(AppTestSupport.storedLogs());
            next:
            for (int i = mark; i < events.length(); i++) {
                for (int f = 0; f < fieldsAndValues.length; f += 2) {
                    if (!fieldsAndValues[f + 1].equals(events.getJSONObject(i).optString(fieldsAndValues[f]))) continue next;
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            // JSON errors fail the test instead of making the condition false.
            throw new AssertionError(e);
        }
    }

    private static boolean hasAd(Activity activity, int containerId) {
        // True as soon as the container holds any child.
        return ((ViewGroup) activity.findViewById(containerId)).getChildCount() > 0;
    }

    /** Sets the active network (null: none) and returns the one before. */
    private static NetworkInfo setNetwork(NetworkInfo network) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo old = cm.getActiveNetworkInfo();
        // Sets the network on the ConnectivityManager shadow; null means offline.
        shadowOf(cm).setActiveNetworkInfo(network);
        return old;
    }

    private static MyWebViewActivity webPage(String url) {
        // Builds the page through create, start and resume with the URL in the `activityUrl`
        // extra.
        return Robolectric.buildActivity(MyWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyWebViewActivity.class).putExtra("activityUrl", url)).setup().get();
    }

    /** A 4 GB device with this much memory available. */
    private static void setAvailableMemory(long available) {
        // Total memory is fixed at 4 GB; only the free amount changes between calls.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4 * GB;
        memory.availMem = available;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
    }

    private int loaderProgress() {
        // Reads the private `mProgress` field of the loader view.
        return ReflectionHelpers.getField(main.findViewById(R.id.my_circular_fillable_loaders), "mProgress");
    }

    private View cardView(int position) {
        // The holder exists only for rows that are laid out; for other positions this returns
        // null.
        return ((RecyclerView) main.findViewById(R.id.my_recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    private void clickCard(int position) {
        cardView(position).findViewById(R.id.card_item_root).performClick();
    }

    private String card(int position) {
        // Title, first text and second text joined by single spaces, e.g. "手机加速 内存占用 80%".
        return text(cardView(position), R.id.card_title) + " " + text(cardView(position), R.id.card_text1) + " "
                + text(cardView(position), R.id.card_text2);
    }

    private static void tapRow(ListView list, int position) {
        // `getChildAt(position)` takes a visible child index, so this matches the adapter position
        // only while the list's first visible row is row 0.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    private static String text(Object parent, int id) {
        // Takes either an Activity or a View as the root to search from.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
