/*
 * Horizontal progress bar tinted from the theme once, in the constructor; the tints are not
 * recomputed afterwards.
 */
package com.dalvavo.cleartools.ui.customview.materialprogressbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dalvavo.cleartools.ui.customview.materialprogressbar.internal.ThemeUtils;

/**
 * 水平进度条：主进度和第二进度都用主题的colorAccent着色，第二进度按主题的disabledAlpha变淡。
 */
public class MaterialProgressBar extends ProgressBar {

    public MaterialProgressBar(Context context) {
        this(context, null);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        int accent = ThemeUtils.getColorFromAttrRes(android.R.attr.colorAccent, Color.rgb(0x00, 0x96, 0x88), context);
        float alpha = ThemeUtils.getFloatFromAttrRes(android.R.attr.disabledAlpha, 0.5f, context);
        // Secondary tint is the accent with its alpha taken from disabledAlpha: the 0.5 default
        // gives Math.round(127.5) = 128.
        int secondary = Color.argb(Math.round(alpha * 255), Color.red(accent), Color.green(accent), Color.blue(accent));
        setProgressTintList(ColorStateList.valueOf(accent));
        setSecondaryProgressTintList(ColorStateList.valueOf(secondary));
    }
}
