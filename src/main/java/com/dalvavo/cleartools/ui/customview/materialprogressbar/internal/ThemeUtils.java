/*
 * Reads one color or float from the calling context's theme by attribute id, and returns
 * defaultValue when the theme does not set that attribute.
 */
package com.dalvavo.cleartools.ui.customview.materialprogressbar.internal;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeUtils {
    private ThemeUtils() {
    }

    public static int getColorFromAttrRes(int attr, int defaultValue, Context context) {
        // With a single requested attribute, its value sits at index 0 of the TypedArray.
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, defaultValue);
        } finally {
            // Recycling in finally releases the TypedArray even when the read throws.
            a.recycle();
        }
    }

    public static float getFloatFromAttrRes(int attr, float defaultValue, Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getFloat(0, defaultValue);
        } finally {
            a.recycle();
        }
    }
}
