/*
 * Converts dp and sp to pixels using the system display metrics, so no Context is needed; e.g. at
 * density 2, dp2px(16) returns 32.
 */
package com.dalvavo.minigame.utilslib.comm;

import android.content.res.Resources;
import android.util.TypedValue;

public class DimenUtils {

    private static final Resources sResource = Resources.getSystem();

    //dp转px
    public static float dp2px(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, sResource.getDisplayMetrics());
    }

    /**
     * The cast truncates, so 10.8 px becomes 10.
     */
    public static int dp2pxInt(float dpValue) {
        return (int) dp2px(dpValue);
    }

    //sp转px
    public static float sp2px(float spValue) {
        // sp scaling also applies the system font-size setting held in the scaled density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, sResource.getDisplayMetrics());
    }

    public static int sp2pxInt(float spValue) {
        return (int) sp2px(spValue);
    }
}
