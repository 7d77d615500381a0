/*
 * ListView that reports the height of all its rows while measuring its width as usual.
 */
package com.dalvavo.cleartools.ui.customview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在滚动页面里的ListView：测量时给出极大的AT_MOST高度，列表展开显示全部行，由外层页面滚动。
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度取最大可表示值(30位)，ListView按全部行的高度测量
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in the size bits of a MeasureSpec; with
        // AT_MOST, ListView sums every row's height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
