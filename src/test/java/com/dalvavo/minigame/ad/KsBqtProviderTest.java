package com.dalvavo.minigame.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvavo.minigame.ad.bean.AdItemInfo;
import com.dalvavo.minigame.ad.bqt.AdTogetherBqt;
import com.dalvavo.minigame.ad.core.helper.ProviderHelper;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.ad.ks.AdTogetherKs;
import com.dalvavo.minigame.ad.ks.provider.KsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Each ad type of the Ks and Bqt networks, from ProviderHelper.loadAdAndShow through the provider to the AdListener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KsBqtProviderTest {

    private Activity activity;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(-1, -1));
        AdTogetherKs.init(activity, "ks-app", "app");
        AdTogetherBqt.init(activity, "bqt-app");
    }

    /** Loads space "space" served by one row of cp/type, taps the ad, then its close control if asked. */
    private List<String> run(String cp, String type, boolean close) {
        load(cp, type);
        View closeControl = find(activity.getWindow().getDecorView());
        ((View) closeControl.getParent()).performClick();
        if (close) closeControl.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return new ArrayList<>(events);
    }

    private void load(String cp, String type) {
        AdItemInfo row = new AdItemInfo();
        row.adSpaceId = "space";
        row.adType = type;
        row.adCpId = cp;
        row.adCode = "1001";
        row.weight = 1;
        HashMap<String, ArrayList<AdItemInfo>> data = new HashMap<>();
        data.put("space", new ArrayList<>(Arrays.asList(row)));
        ProviderHelper.getInstance().setAdData(data);
        events.clear();
        ProviderHelper.getInstance().loadAdAndShow(activity, "space", container, listener);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v) {
        if ("close".equals(v.getContentDescription())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void splashShowsThenEndsByCountdown() {
        for (String cp : new String[]{"Ks", "Bqt"}) {
            assertEquals(cp, Arrays.asList("load", "show", "click"), run(cp, "ad_splash", false));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(cp, Arrays.asList("load", "show", "click", "timeover"), events);
            assertEquals(cp, null, find(container));
        }
    }

    @Test
    public void bannerAndInfoFlowShowInContainer() {
        assertEquals(Arrays.asList("load", "show", "click", "close"), run("Bqt", "ad_banner", true));
        assertEquals(Arrays.asList("load", "show", "click", "close"), run("Ks", "ad_info_flow", true));
    }

    @Test
    public void interstitialShowsOverActivity() {
        assertEquals(Arrays.asList("show", "click", "close"), run("Ks", "ad_inter", true));
        assertEquals(Arrays.asList("load", "show", "click", "close"), run("Bqt", "ad_inter", true));
    }

    @Test
    public void videosCompleteAndRewardOnClose() {
        assertEquals(Arrays.asList("load", "show", "click", "complete", "reward", "close"), run("Ks", "ad_reward", true));
        assertEquals(Arrays.asList("load", "show", "click", "complete", "reward", "close"), run("Bqt", "ad_reward", true));
        assertEquals(Arrays.asList("show", "click", "complete", "close"), run("Ks", "ad_full_video", true));
    }

    @Test
    public void ksRewardPlaysLandscapeWhenItsOwnOrientationSaysSo() {
        KsProvider.FullVideo.orientation = 1;
        KsProvider.Reward.orientation = 2;
        run("Ks", "ad_reward", true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void uninitialisedBqtReportsNoInitAndLoadsNothing() {
        AdTogetherBqt.isInited = false;
        load("Bqt", "ad_banner");
        assertEquals(Arrays.asList("error -10"), events);
        assertEquals(null, find(container));
    }

    private final AdListener listener = new AdListener() {
        public void onAdLoaded(String t) { events.add("load"); }
        public void onAdShow(String t) { events.add("show"); }
        public void onAdClose(String t) { events.add("close"); }
        public void onError(String t, int code, String msg) { events.add("error " + code); }
        public void onAdClicked(String t) { events.add("click"); }
        public void onVideoComplete(String t) { events.add("complete"); }
        public void onADTick(String t, long ms) { events.add("tick"); }
        public void onAdSkip(String t) { events.add("skip"); }
        public void onAdTimeOver(String t) { events.add("timeover"); }
        public void onReward(String t) { events.add("reward"); }
    };
}
