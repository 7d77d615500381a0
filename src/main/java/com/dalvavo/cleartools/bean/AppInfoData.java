/*
 * Carries one app's name, package and icon together with either its package and clearable sizes or
 * its install location and user-app flag, depending on which constructor built it; setSizes can
 * fill in or replace the sizes afterwards.
 */
package com.dalvavo.cleartools.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class AppInfoData {
    public String appName;    //应用名称
    public String packname; //安装包名称
    public Drawable appIcon;   //图标
    /**
     * The long sizes passed in widen to double, so values above 2^53 can lose precision, while a
     * typical 1048576 is stored exactly as 1048576.0.
     */
    public double pkgSize = 0;          //包的大小
    public double clearSize = 0;        //清理的大小
    public boolean inRom;//是否安装在Rom上 ture 是Rom安装 false 是sd安装
    public boolean userApp;//是否是用户App

    public AppInfoData(Context context, String appName, String packname, int appIconId, long pkgSize , long clearSize){
        this.appName = appName;
        this.packname = packname;
        this.pkgSize = pkgSize;
        this.clearSize = clearSize;
        if(context != null && appIconId != 0){
            this.appIcon = ContextCompat.getDrawable(context,appIconId);
        }
    }

    public AppInfoData(String appName,String packname,Drawable appIcon, long pkgSize , long clearSize){
        this.appName = appName;
        this.appIcon = appIcon;
        this.packname = packname;
        this.pkgSize = pkgSize;
        this.clearSize = clearSize;
    }

    /**
     * Sizes stay 0 from this constructor, and inRom and userApp stay false from the other two.
     */
    public AppInfoData(String appName,String packname,Drawable appIcon, boolean inRom, boolean isUserApp){
        this.appName = appName;
        this.appIcon = appIcon;
        this.packname = packname;
        this.inRom  = inRom;
        this.userApp = isUserApp;
    }

    public  void setSizes(long pkgSize,long clearSize){
        this.pkgSize = pkgSize;
        this.clearSize = clearSize;
    }
}
