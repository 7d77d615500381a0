/*
 * Draws a translucent full 270-degree track, the white progress sweep over it, then the centered
 * percent text and the bottom label; every size scales from the smaller padded side, so the
 * drawing stays circular in any aspect ratio.
 */
package com.dalvavo.cleartools.ui.customview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆弧进度：270度的圆弧(缺口朝下)，已完成部分按progress/100画亮色，中间写百分比，缺口处写底部文字。
 * 白色绘制，放在有底色的区域上。
 */
public class ArcProgress extends View {
    private static final float ARC_ANGLE = 270f;
    private static final int MAX = 100;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress = 0;
    private String mBottomText = "";

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100: -5 draws 0%, 150 draws 100%.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setBottomText(String bottomText) {
        mBottomText = bottomText == null ? "" : bottomText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // For a 280 px square: stroke 20, radius (280 - 20) / 2 = 130, so the stroke's outer edge
        // touches the padded bounds.
        float stroke = size / 14f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = (size - stroke) / 2f;
        mRect.set(cx - r, cy - r, cx + r, cy + r);
        // 270 - 135 = 135 degrees, lower left; sweeping 270 clockwise ends at 45 degrees, lower
        // right, leaving the gap at the bottom.
        float start = 270f - ARC_ANGLE / 2f;

        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setColor(0x55FFFFFF);
        canvas.drawArc(mRect, start, ARC_ANGLE, false, mArcPaint);
        mArcPaint.setColor(Color.WHITE);
        // Progress 40 sweeps 270 * 40 / 100 = 108 degrees.
        canvas.drawArc(mRect, start, ARC_ANGLE * mProgress / MAX, false, mArcPaint);

        mTextPaint.setTextSize(size / 4f);
        // Shifting the baseline by half of descent plus ascent centers the glyphs vertically on
        // cy.
        canvas.drawText(mProgress + "%", cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
        // 底部文字画在圆弧缺口处
        mTextPaint.setTextSize(size / 10f);
        // Baseline at cy + r minus descent keeps the label's descenders at the circle's lowest
        // point.
        canvas.drawText(mBottomText, cx, cy + r - mTextPaint.descent(), mTextPaint);
    }
}
