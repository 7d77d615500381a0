/*
 * Generic RecyclerView adapter: onBindViewHolder first calls the subclass's onBindData with the
 * list item, then wires every registered in-item click listener, then runs the fade-in. Click
 * listeners are attached during binding, so one registered after a row is bound reaches that row
 * only on its next bind.
 */
package com.dalvavo.cleartools.ui.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView适配器基类: 持有调用方的列表本身(不是拷贝), 为条目内的指定控件设置点击监听,
 * 并在条目绑定时播放渐显动画. 子类只需创建ViewHolder并在onBindData中绑定数据.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mList;
    protected LayoutInflater mInflater;

    // 控件id -> 点击监听
    private SparseArray<onInternalClickListenerImpl<T>> mInViewClickListeners = new SparseArray<onInternalClickListenerImpl<T>>();

    // 条目出现动画: 时长(ms), 是否只在条目第一次出现时播放
    private int mDuration = 300;
    private boolean isFirstOnly = true;
    private int mLastPosition = -1;

    public BaseRecyclerViewAdapter(List<T> list, Context context) {
        mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 子类绑定position处的数据
     */
    protected abstract void onBindData(RecyclerView.ViewHolder holder, int position, T value);

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        onBindData(holder, position, mList.get(position));

        final View parentV = holder.itemView;
        for (int i = 0; i < mInViewClickListeners.size(); i++) {
            int viewId = mInViewClickListeners.keyAt(i);
            final onInternalClickListenerImpl<T> listener = mInViewClickListeners.valueAt(i);
            // Matching the root id first lets the whole row be registered; an id not found in this
            // row is skipped.
            View inView = parentV.getId() == viewId ? parentV : parentV.findViewById(viewId);
            if (inView == null) {
                continue;
            }
            inView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 位置在点击时读取, 这样插入、移动后的条目也报告当前位置
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.OnClickListener(parentV, v, pos, mList.get(pos));
                    }
                }
            });
        }

        // With isFirstOnly false every bind fades in; otherwise only positions beyond
        // mLastPosition do, so after rows 0 to 9 have shown, scrolling back to row 2 binds it
        // without animation.
        if (!isFirstOnly || position > mLastPosition) {
            ObjectAnimator.ofFloat(parentV, "alpha", 0f, 1f).setDuration(mDuration).start();
            mLastPosition = position;
        }
    }

    /**
     * 用value替换fromPosition处的条目, 并把它放到toPosition; 两者相同时只刷新该条目
     */
    public void update(T value, int fromPosition, int toPosition) {
        // Removal shifts later indices first: with [A,B,C], update(X, 0, 2) removes A giving
        // [B,C], then adds X at 2 giving [B,C,X]; toPosition must therefore lie within 0..size-1
        // of the original list.
        mList.remove(fromPosition);
        mList.add(toPosition, value);
        if (fromPosition != toPosition) {
            notifyItemMoved(fromPosition, toPosition);
        }
        notifyItemChanged(toPosition);
    }

    /**
     * 为条目内id为viewId的控件(可以是条目根布局)设置点击监听
     */
    public void setOnInViewClickListener(int viewId, onInternalClickListenerImpl<T> listener) {
        // Keyed by view id, so registering the same id again replaces the earlier listener.
        mInViewClickListeners.put(viewId, listener);
    }

    public void setFirstOnly(boolean firstOnly) {
        isFirstOnly = firstOnly;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    /**
     * 条目内控件点击监听, 默认不做处理, 按需覆盖
     */
    public static class onInternalClickListenerImpl<T> {
        public void OnClickListener(View parentV, View v, Integer position, T values) {
        }
    }
}
