/*
 * Holds one row of about-page data: a title, its text and an optional icon, given either as a
 * ready Drawable or as a resource id resolved through a Context.
 */
package com.dalvavo.cleartools.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class AppAboutData {
    public String titleName;    //显示的名字
    public String titleContent; //显示文本
    public Drawable aboutIcon;   //显示的图标

    public AppAboutData(String titlename, String titleContent, Drawable appIcon){
        this.titleName = titlename;
        this.aboutIcon = appIcon;
        this.titleContent = titleContent;
    }

    public AppAboutData(Context context, String titlename, String titleContent, int appIconId){
        this.titleName = titlename;
        this.titleContent = titleContent;
        // A null context or an id of 0 skips the lookup and leaves aboutIcon null.
        if(context != null && appIconId != 0){
            this.aboutIcon = ContextCompat.getDrawable(context,appIconId);
        }
    }
}
