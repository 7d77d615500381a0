/*
 * A vertical LinearLayout that wraps one content view supplied by a subclass. It turns a downward
 * drag, begun while the subclass reports the content at its top, into a refresh request. Touch
 * handling runs in two stages. onInterceptTouchEvent records the down point and takes over the
 * gesture once it passes the touch slop. onTouchEvent then turns the distance into header padding
 * through setPull and, on release past the threshold, sets mRefreshing and calls the listener.
 * mRefreshing blocks new drags until onRefreshComplete clears it. setPull is the one place that
 * writes the header's text and padding.
 */
package com.dalvavo.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新：内容View(T)在顶部时手指下拉，拉过阈值再松手就调用OnRefreshListener.onRefresh，
 * 直到onRefreshComplete()之前不再触发。头部是一行文字(下拉刷新/松开刷新/正在刷新 + 最后更新时间)，
 * 下拉时头部随手指变高；子类决定头部放在哪里(列表把它作为header行)。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** 头部文字的设置入口 */
    public interface ILoadingLayout {
        void setLastUpdatedLabel(CharSequence label);
    }

    /** 手指移动距离与头部下拉距离之比 */
    private static final float FRICTION = 2f;
    /**
     * Pull distance in dp that a release must reach to start a refresh; the constructor converts
     * it to pixels.
     */
    private static final int PULL_THRESHOLD_DP = 60;

    /**
     * Created here but never added to this layout; the subclass places it, so it must exist before
     * createRefreshableView runs.
     */
    protected final TextView mHeaderView;
    private final T mRefreshableView;
    private final int mTouchSlop;
    private final int mThreshold;
    private final int mHeaderPadding;
    private OnRefreshListener<T> mOnRefreshListener;
    private CharSequence mLastUpdatedLabel;
    /**
     * Y of the last ACTION_DOWN; both the drag-start test and the pull distance are measured from
     * it.
     */
    private float mDownY;
    private boolean mBeingDragged = false;
    private boolean mRefreshing = false;

    /**
     * Setting a label rewrites the header at once through setPull(0), which also resets the header
     * padding to its idle size.
     */
    private final ILoadingLayout mLoadingLayoutProxy = new ILoadingLayout() {
        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            mLastUpdatedLabel = label;
            setPull(0);
        }
    };

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // At density 3, for example, the threshold is 180 px, and with FRICTION 2 the finger must
        // travel 360 px.
        mThreshold = (int) (PULL_THRESHOLD_DP * density);
        mHeaderPadding = (int) (6 * density);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setTextSize(12);
        // The header and sizes are assigned first because createRefreshableView may use them. The
        // call comes from the base constructor, so the subclass's field initializers have not run
        // yet.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setPull(0);
    }

    /** 建内容View；头部mHeaderView此时已建好 */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容是否已在最顶部，可以开始下拉 */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return mLoadingLayoutProxy;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        setPull(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh runs, nothing is intercepted: touches reach the content view and no
        // second refresh can start.
        if (mRefreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only on a downward move larger than the slop with the content at
                // its top; upward moves or a scrolled list never start one.
                if (!mBeingDragged && ev.getY() - mDownY > mTouchSlop && isReadyForPull()) {
                    mBeingDragged = true;
                }
                break;
            default:
                // UP, CANCEL and every other action end any drag.
                mBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child, so later events arrive at
        // onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mBeingDragged) {
            return false;
        }
        // Distance from the down point, divided by FRICTION and clamped at 0, so moving back above
        // the start collapses the header; 300 px down gives a pull of 150.
        int pull = (int) Math.max(0, (ev.getY() - mDownY) / FRICTION);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setPull(pull);
                break;
            case MotionEvent.ACTION_UP:
                mBeingDragged = false;
                // Uses the position of the UP event itself, not that of the last move.
                if (pull >= mThreshold) {
                    // Set before setPull(0) so the header shows the refreshing text during the
                    // listener call.
                    mRefreshing = true;
                    setPull(0);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh(this);
                    }
                } else {
                    setPull(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                setPull(0);
                break;
        }
        // Consumes every event while dragging, including actions the switch ignores.
        return true;
    }

    private void setPull(int pull) {
        // Refreshing overrides the pull distance; otherwise the threshold chooses between the
        // release text and the pull text.
        String state = mRefreshing ? "正在刷新..." : (pull >= mThreshold ? "松开刷新" : "下拉刷新");
        mHeaderView.setText(mLastUpdatedLabel == null ? state : state + "\n最后更新：" + mLastUpdatedLabel);
        // Only the top padding grows with the pull, which is what makes the header taller as the
        // finger moves.
        mHeaderView.setPadding(0, mHeaderPadding + pull, 0, mHeaderPadding);
    }
}
