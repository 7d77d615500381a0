/*
 * Holds a tool entry's title, description, icon and the Context used to load it.
 */
package com.dalvavo.cleartools.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ClearToolsData {
    public String mTitle; //显示的名字
    public String mTitleContent; //显示文本
    public Drawable mIcon; //显示的图标
    public Context mContext;

    public ClearToolsData(Context context,String titlename, String titleContent, int appIconId){
        this.mContext = context;
        this.mTitle = titlename;
        this.mTitleContent = titleContent;
        // An id of 0 skips the resource lookup, so mIcon stays null and the entry has no icon.
        if(appIconId == 0){
            return ;
        }
        this.mIcon = ContextCompat.getDrawable(context,appIconId);
    }
}
