/*
 * Robolectric tests of ButtCardListAdapter, which binds CardData rows into a RecyclerView inside a
 * plain Activity, plus a check that `AtyContainer.finishAllActivity` finishes every open
 * AboutActivity. `setUp` builds two cards, registers a click listener on `card_item_root` that
 * records the position and value it receives, and lays the list out. View holders exist only after
 * `layout()` has measured and placed the RecyclerView, so `row` and `text` work only after a
 * layout, and a rebind made by `update` shows only after another one.
 */
package com.dalvavo.cleartools.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavo.cleartools.R;
import com.dalvavo.cleartools.bean.CardData;
import com.dalvavo.cleartools.ui.activity.AboutActivity;
import com.dalvavo.cleartools.ui.adapter.base.BaseRecyclerViewAdapter.onInternalClickListenerImpl;
import com.dalvavo.cleartools.ui.base.AtyContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ButtCardListAdapterTest {

    private Activity activity;
    private RecyclerView recyclerView;
    /**
     * The adapter is given this same list. `updateRebindsTheRow` changes `cards.get(0)` in place
     * and then tells the adapter about it.
     */
    private final ArrayList<CardData> cards = new ArrayList<CardData>();
    private ButtCardListAdapter adapter;
    /**
     * Both stay null until the listener fires.
     */
    private Integer clickedPosition;
    private CardData clickedValue;

    @Before
    public void setUp() {
        // A bare Activity gives a context and a window; no app layout is involved.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As SystemClearFragment builds them: an icon id makes the card red, id 0 leaves it plain.
        cards.add(new CardData(activity, "手机加速", android.R.drawable.ic_delete, "内存占用", "45%"));
        cards.add(new CardData(activity, "网络测速", 0, "网络", "良好"));
        adapter = new ButtCardListAdapter(cards, activity);
        adapter.setOnInViewClickListener(R.id.card_item_root, new onInternalClickListenerImpl<CardData>() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, CardData values) {
                // The base implementation is still called before the values are recorded.
                super.OnClickListener(parentV, v, position, values);
                clickedPosition = position;
                clickedValue = values;
            }
        });
        adapter.setFirstOnly(false);
        adapter.setDuration(300);
        recyclerView = new RecyclerView(activity);
        // With no item animator, a rebind after `update` replaces the row without running a change
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Attaching the RecyclerView to the window before the manual layout.
        activity.setContentView(recyclerView);
        layout();
    }

    private void layout() {
        // An exact 1080×1920 measure and layout makes the LinearLayoutManager create holders for
        // both rows. Without it, `findViewHolderForAdapterPosition` returns null.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
    }

    private View row(int position) {
        // Works only after `layout()`; for a position that has not been laid out, the holder is
        // null.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private TextView text(int position, int id) {
        return (TextView) row(position).findViewById(id);
    }

    @Test
    public void bindsCardTextsAndRedForProblems() {
        assertEquals("手机加速", text(0, R.id.card_title).getText().toString());
        assertEquals("内存占用", text(0, R.id.card_text1).getText().toString());
        assertEquals("45%", text(0, R.id.card_text2).getText().toString());
        // The card built with an icon id shows its second text in `bg_red`; the card built with
        // icon 0 does not.
        int red = ContextCompat.getColor(activity, R.color.bg_red);
        assertEquals(red, text(0, R.id.card_text2).getCurrentTextColor());
        assertTrue(red != text(1, R.id.card_text2).getCurrentTextColor());
    }

    @Test
    public void updateRebindsTheRow() {
        // SystemClearFragment.setCardsText: change the card's texts, then update(card, pos, pos)
        cards.get(0).updateText("内存占用", "30%", false);
        // Both bounds are 0, covering only the first row. `layout()` then runs the rebind.
        adapter.update(cards.get(0), 0, 0);
        layout();
        assertEquals("30%", text(0, R.id.card_text2).getText().toString());
        // `updateText` with false drops the red colour.
        assertTrue(ContextCompat.getColor(activity, R.color.bg_red) != text(0, R.id.card_text2).getCurrentTextColor());
        // The second row keeps its original binding.
        assertEquals("网络测速", text(1, R.id.card_title).getText().toString());
    }

    @Test
    public void clickOnCardReachesListenerWithPositionAndValue() {
        // The listener receives the adapter position (1) and the CardData at that position itself,
        // checked with `assertSame`.
        row(1).findViewById(R.id.card_item_root).performClick();
        assertEquals(Integer.valueOf(1), clickedPosition);
        assertSame(cards.get(1), clickedValue);
    }

    @Test
    public void finishAllActivityFinishesOpenActivities() {
        // Each AboutActivity joins the AtyContainer list when created, so `finishAllActivity`
        // reaches both.
        AboutActivity first = Robolectric.buildActivity(AboutActivity.class).setup().get();
        AboutActivity second = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本1.1", ((TextView) second.findViewById(R.id.about_app_version)).getText().toString());
        AtyContainer.getInstance().finishAllActivity();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
