/*
 * Looks up the platform's status_bar_height dimension by name and returns it in pixels, or 0 when
 * the lookup yields no resource id.
 */
package com.dalvavo.cleartools.util;

import android.content.Context;

public class ScreenUtils {

    /**
     * 获取状态栏高度(px), 系统没有该尺寸时为0
     */
    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
