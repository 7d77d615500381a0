/*
 * Tests ProviderHelper.loadAdAndShow for the Csj and Gdt providers by recording each AdListener
 * callback as a word and comparing the space-separated trace. serve installs an ad table with one
 * space made of weighted rows for a given network and ad type. run loads that space into a
 * container in a freshly built Activity, finds the ad's close control by content description and
 * taps its parent. It then taps the close control, or, for a splash, advances the looper 4 s. Both
 * networks are initialised in setUp before every test, and each test overwrites the shared
 * ProviderHelper's data before it loads.
 */
package com.dalvavo.minigame.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.dalvavo.minigame.ad.bean.AdItemInfo;
import com.dalvavo.minigame.ad.core.helper.ProviderHelper;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.ad.csj.AdTogetherCsj;
import com.dalvavo.minigame.ad.csj.provider.CsjProvider;
import com.dalvavo.minigame.ad.gdt.AdTogetherGdt;
import com.dalvavo.minigame.ad.gdt.provider.GdtProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each ad type that the Csj and Gdt providers serve, run through ProviderHelper.loadAdAndShow to
 * the AdListener, with the networks' stand-ins answering: load, show, a tap on the placeholder, then
 * its close control (or, for a splash, its countdown).
 */
@RunWith(RobolectricTestRunner.class)
public class CsjGdtProviderTest {

    static {
        // Log uploads go to a local port that nothing listens on, not to the servers the code names.
        System.setProperty("cleartools.server", "http://127.0.0.1:9/");
    }

    /**
     * Built and set up again before every test, so each test shows ads in a new window.
     */
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // The container becomes the whole content view, and ads are shown into it.
        activity.setContentView(container);
        // As AdTogetherManager.setAllAdSdkInfo does for rows naming these networks.
        AdTogetherCsj.init(activity, "csj-app", "test");
        AdTogetherGdt.init(activity, "gdt-app");
    }

    @Test
    public void csjServesEveryType() {
        // A splash ends with timeover, not close, because run lets its countdown run out instead
        // of tapping close.
        assertEquals("loaded show click timeover", run("Csj", "ad_splash"));
        assertEquals("loaded show click close", run("Csj", "ad_banner"));
        assertEquals("loaded show click close", run("Csj", "ad_inter"));
        // Video-like types add complete between click and close.
        assertEquals("loaded show click complete close", run("Csj", "ad_new_inter"));
        assertEquals("loaded show click complete close", run("Csj", "ad_full_video"));
        // Only the reward type adds reward after complete.
        assertEquals("loaded show click complete reward close", run("Csj", "ad_reward"));
        // A static flag on the Csj reward provider that the reward run above must have set.
        assertTrue(CsjProvider.Reward.rewardVerify);
        assertEquals("loaded show click close", run("Csj", "ad_info_flow"));
    }

    @Test
    public void gdtServesEveryType() {
        // Gdt's splash also reports ticks: one before the tap and two while the looper is advanced
        // 4 s.
        assertEquals("loaded show tick click tick tick timeover", run("Gdt", "ad_splash"));
        assertEquals("loaded show click close", run("Gdt", "ad_banner"));
        assertEquals("loaded show click close", run("Gdt", "ad_inter"));
        assertEquals("loaded show click complete close", run("Gdt", "ad_full_video"));
        assertEquals("loaded show click complete reward close", run("Gdt", "ad_reward"));
        // The Gdt reward run must leave a verification option on the provider.
        assertNotNull(GdtProvider.Reward.verificationOption);
        assertEquals("loaded show click close", run("Gdt", "ad_info_flow"));
    }

    @Test
    public void typeTheNetworkDoesNotServeIsReportedOnce() {
        // Gdt has no ad_new_inter; the trace must hold a single error with code -7 and no loaded
        // or show.
        assertEquals("error-7", run("Gdt", "ad_new_inter"));
    }

    @Test
    public void spaceWhoseRowsAllWeighZeroHasNoAd() {
        // Two rows, both weighted 0.
        serve("Csj", "ad_banner", 0, 0);
        Recorder events = new Recorder();
        ProviderHelper.getInstance().loadAdAndShow(activity, "space", container, events);
        // With no row to pick, the listener gets code -15 and nothing else.
        assertEquals("error-15", events.toString().trim());
    }

    @Test
    public void secondVideoLoadBeforeTheFirstIsCachedLeavesEachItsOwnAd() {
        // Each string is a network and an ad type separated by a space.
        for (String network : new String[]{"Csj ad_reward", "Gdt ad_reward", "Csj ad_full_video"}) {
            serve(network.split(" ")[0], network.split(" ")[1], 1);
            Recorder first = new Recorder(), second = new Recorder();
            ProviderHelper.getInstance().loadAdAndShow(activity, "space", container, first);
            // The second load starts before the looper is idled, so the first ad has not yet been
            // delivered.
            ProviderHelper.getInstance().loadAdAndShow(activity, "space", container, second);
            shadowOf(Looper.getMainLooper()).idle();
            // The pair name is the assertion message; each listener must see exactly its own
            // loaded and show, once each.
            assertEquals(network, "loaded show | loaded show", first.toString().trim() + " | " + second.toString().trim());
        }
    }

    /** The space "space" holds one row of network and adType for each weight given. */
    private static void serve(String network, String adType, int... weights) {
        // One row per weight, in the order given.
        ArrayList<AdItemInfo> rows = new ArrayList<>();
        for (int weight : weights) {
            AdItemInfo row = new AdItemInfo();
            row.adSpaceId = "space";
            row.adSpaceName = "space";
            row.adCpId = network;
            row.adType = adType;
            // Codes are numbered from 1 in row order: code-1, code-2 and so on.
            row.adCode = "code-" + (rows.size() + 1);
            row.weight = weight;
            rows.add(row);
        }
        HashMap<String, ArrayList<AdItemInfo>> data = new HashMap<>();
        data.put("space", rows);
        // Replaces the whole table, so afterwards "space" is the only space.
        ProviderHelper.getInstance().setAdData(data);
    }

    /** Loads the space's one row, taps the placeholder, then closes it or lets a splash count down. */
    private String run(String network, String adType) {
        serve(network, adType, 1);
        Recorder events = new Recorder();
        ProviderHelper.getInstance().loadAdAndShow(activity, "space", container, events);
        // Runs the load and show callbacks posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> closes = new ArrayList<>();
        // Searches the whole window for views whose content description contains "close"; if none
        // is found, nothing is tapped and the trace ends with what loading produced.
        activity.getWindow().getDecorView().findViewsWithText(closes, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (!closes.isEmpty()) {
            ((View) closes.get(0).getParent()).performClick();
            // A splash is not closed: 4 s of looper time lets its countdown finish and report
            // timeover.
            if ("ad_splash".equals(adType)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            } else {
                // Other types are closed by tapping the control itself, then idling to deliver the
                // close callback.
                closes.get(0).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return events.toString().trim();
    }

    /**
     * Turns every AdListener callback into one word followed by a space; toString returns the
     * trace, which callers trim.
     */
    private static class Recorder implements AdListener {
        private final StringBuilder events = new StringBuilder();

        private void add(String event) {
            events.append(event).append(' ');
        }

        @Override public void onAdLoaded(String adType) { add("loaded"); }
        @Override public void onAdShow(String adType) { add("show"); }
        @Override public void onAdClose(String adType) { add("close"); }
        /**
         * The code's sign is kept, so a code of -7 is written as "error-7".
         */
        @Override public void onError(String adType, int code, String msg) { add("error" + code); }
        @Override public void onAdClicked(String adType) { add("click"); }
        @Override public void onVideoComplete(String adType) { add("complete"); }
        @Override public void onADTick(String adType, long millisUntilFinished) { add("tick"); }
        @Override public void onAdSkip(String adType) { add("skip"); }
        @Override public void onAdTimeOver(String adType) { add("timeover"); }
        @Override public void onReward(String adType) { add("reward"); }

        @Override
        public String toString() {
            return events.toString();
        }
    }
}
