/*
 * Draws a clipped fill rectangle for the water, then the border ring on top; sizes come from the
 * smaller padded side so the circle fits any aspect ratio.
 */
package com.dalvavo.cleartools.ui.customview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形水位：圆内从底部向上填充progress%的高度(0为空，100为满)，外加一圈白色边框。
 * 白色半透明绘制，放在有底色的区域上。
 */
public class CircularFillableLoaders extends View {
    private static final int MAX = 100;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mCircle = new Path();
    private int mProgress = 0;

    public CircularFillableLoaders(Context context) {
        this(context, null);
    }

    public CircularFillableLoaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(0x66FFFFFF);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float border = size / 40f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = (size - border) / 2f;

        // 只在圆内画水面以下的部分
        float waterTop = cy + r - 2f * r * mProgress / MAX;
        mCircle.reset();
        // Clip radius r - border / 2 is the inner edge of the border stroke, so the fill never
        // paints under the ring; size 200 gives border 5, r 97.5, clip radius 95.
        mCircle.addCircle(cx, cy, r - border / 2f, Path.Direction.CW);
        // save and restore confine the clip to the fill, so the border drawn afterwards is not
        // clipped.
        canvas.save();
        canvas.clipPath(mCircle);
        // waterTop is cy + r at progress 0, so nothing shows; cy at 50, half full; cy - r at 100,
        // full.
        canvas.drawRect(cx - r, waterTop, cx + r, cy + r, mFillPaint);
        canvas.restore();

        mBorderPaint.setStrokeWidth(border);
        canvas.drawCircle(cx, cy, r, mBorderPaint);
    }
}
