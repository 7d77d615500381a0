/*
 * Robolectric tests of two custom views. For PullToRefreshListView they check that a long enough
 * pull refreshes once, that no new refresh starts until `onRefreshComplete`, and that item
 * positions count the header row. For MyFragmentTabHost they check that switching tabs swaps
 * fragments and calls the listener. `laidOutList` attaches and lays out a three-item list at
 * 480×800, and `drag` feeds it a synthetic down, two moves and an up at x = 100.
 */
package com.dalvavo.cleartools.ui.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.FrameLayout;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalvavo.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    /**
     * Public static empty fragments, so the FragmentManager can instantiate them by class.
     */
    public static class TabA extends Fragment {
    }

    public static class TabB extends Fragment {
    }

    /**
     * JUnit builds a new test instance per test, so the activity, the `data` list and `refreshes`
     * (starting at 0) are fresh each time.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<String> data = Arrays.asList("a", "b", "c");
    private int refreshes = 0;

    private PullToRefreshListView laidOutList() {
        PullToRefreshListView list = new PullToRefreshListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, data));
        // Counts each refresh callback, so the test can tell one refresh from two.
        list.setOnRefreshListener(refreshView -> refreshes++);
        activity.setContentView(list);   // AbsListView takes touches only when attached
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Four events 10 ms apart. The middle move sits halfway, so 50→450 goes 50, 250, 450. The
     * first move keeps the gesture from jumping straight to its end.
     */
    private void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullPastThresholdRefreshesOnceUntilComplete() {
        PullToRefreshListView list = laidOutList();
        // A 30 px pull stays below the refresh threshold; the 400 px pull below passes it.
        drag(list, 50, 80);          // short pull: no refresh
        assertEquals(0, refreshes);
        drag(list, 50, 450);
        assertEquals(1, refreshes);
        // The list is still refreshing from the previous pull, so a second long pull adds no
        // refresh.
        drag(list, 50, 450);         // still refreshing
        assertEquals(1, refreshes);
        list.onRefreshComplete();
        drag(list, 50, 450);
        assertEquals(2, refreshes);
    }

    @Test
    public void itemClickPositionIsOffsetByHeaderRow() {
        PullToRefreshListView list = laidOutList();
        List<String> clicked = new ArrayList<>();
        // The header row takes position 0, so the listener subtracts 1 to get the data index.
        list.setOnItemClickListener((parent, view, position, id) -> clicked.add(data.get(position - 1)));
        ListView lv = list.getRefreshableView();
        // With a header and three items, the last visible child is at position 3, which gives
        // `data.get(2)`, "c".
        View lastRow = lv.getChildAt(lv.getChildCount() - 1);   // row "c", below the header row
        lv.performItemClick(lastRow, lv.getPositionForView(lastRow), 0);
        assertEquals(Arrays.asList("c"), clicked);
    }

    @Test
    public void tabChangeShowsItsFragmentThenCallsListener() {
        MyFragmentTabHost host = new MyFragmentTabHost(activity);
        LinearLayout root = new LinearLayout(activity);
        TabWidget tabs = new TabWidget(activity);
        // TabHost setup looks for children with the ids `tabs` and `tabcontent`; fragments go into
        // the separate `container`, which has a generated id.
        tabs.setId(android.R.id.tabs);
        FrameLayout tabContent = new FrameLayout(activity);
        tabContent.setId(android.R.id.tabcontent);
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        root.addView(tabs);
        root.addView(tabContent);
        root.addView(container);
        host.addView(root);
        activity.setContentView(host);

        // Passing `container.getId()` makes the host put each tab's fragment there.
        host.setup(activity, activity.getSupportFragmentManager(), container.getId());
        host.addTab(host.newTabSpec("A").setIndicator("A"), TabA.class, null);
        host.addTab(host.newTabSpec("B").setIndicator("B"), TabB.class, null);
        List<String> changed = new ArrayList<>();
        // The listener is set after the tabs are added, so the initial selection of A is not
        // recorded and `changed` starts empty.
        host.setOnTabChangedListener(changed::add);
        // Fragment transactions are asynchronous; running them makes the fragment lookups below
        // see the current tab.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(container.getId()) instanceof TabA);

        host.setCurrentTab(1);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(container.getId()) instanceof TabB);
        // Switching tabs detaches the old fragment rather than removing it; it can still be found
        // by its tag.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("A").isDetached());
        assertEquals(Arrays.asList("B"), changed);

        // Going back to tab 0 shows TabA again and appends "A" after "B".
        host.setCurrentTab(0);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(container.getId()) instanceof TabA);
        assertEquals(Arrays.asList("B", "A"), changed);
    }
}
