/*
 * Checks, under Robolectric, the sequence of status codes that MyApplication.loadAdByType passes
 * to its callback. After waiting for the ad SDK flags, the test drives each guard on its own: no
 * active network, ads switched off, and SDK not initialised. Each guard is expected to report a
 * single status. An interstitial then reports its start, shown, clicked and closed steps, and an
 * unknown space id ends in an error code. The network and flags are restored after each guard, so
 * the next case starts from a working state.
 */
package com.dalvavo.cleartools;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.dalvavo.minigame.WoHaYouSdk;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dalvavo.cleartools.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The status codes that MyApplication.loadAdByType gives the screens (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    /**
     * Filled by load's callback and cleared on each call, so each assertion sees only that call's
     * statuses.
     */
    private final List<Integer> statuses = new ArrayList<>();
    private int errorCode;

    @BeforeClass
    public static void backend() throws IOException {
        AppTestSupport.startBackend();
    }

    private void load(Activity activity, String spaceId) {
        statuses.clear();
        MyApplication.myApplication.loadAdByType(activity, spaceId, null, (status, code, msg) -> {
            statuses.add(status);
            // Only status 6 carries an error code that is kept; a later status 6 would overwrite
            // it.
            if (status == 6) errorCode = code;
        });
    }

    @Test
    public void loadAdByTypeReportsGuardsThenTheSdkSteps() {
        await("ads", () -> WoHaYouSdk.isAdSdkInited && WoHaYouSdk.isAdOpened);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Clearing the active network makes the network guard fail; the saved info is put back
        // afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        load(activity, "qingli_03");
        assertEquals(Arrays.asList(1), statuses);
        shadowOf(cm).setActiveNetworkInfo(network);

        WoHaYouSdk.isAdOpened = false;
        load(activity, "qingli_03");
        assertEquals(Arrays.asList(2), statuses);
        WoHaYouSdk.isAdOpened = true;
        WoHaYouSdk.isAdSdkInited = false;
        load(activity, "qingli_03");
        assertEquals(Arrays.asList(3), statuses);
        WoHaYouSdk.isAdSdkInited = true;

        load(activity, "qingli_03");   // an interstitial: shown, clicked, closed
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The interstitial appears asynchronously, so the test waits for status 8 before touching
        // its views.
        await("shown", () -> statuses.contains(8));
        // Takes the last child of the content frame as the ad's block.
        ViewGroup block = (ViewGroup) content.getChildAt(content.getChildCount() - 1);   // the placeholder
        block.performClick();
        block.getChildAt(1).performClick();                                              // its close "X"
        assertEquals(4, (int) statuses.get(0));
        // Checks from the first 8 to the end; any statuses between the leading 4 and the 8 are not
        // checked.
        assertEquals(Arrays.asList(8, 7, 11), statuses.subList(statuses.indexOf(8), statuses.size()));

        load(activity, "no_such_space");
        assertEquals(Arrays.asList(4, 6), statuses);
        assertEquals(-14, errorCode);
    }
}
