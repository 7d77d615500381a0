/*
 * Holds a card's title, two text lines, icon and red-highlight flag; updateText later changes the
 * two lines and the flag but never the title or the icon.
 */
package com.dalvavo.cleartools.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class CardData {
    public String mText; //显示的文大
    public Drawable mIcon; //显示的图标
    public Context mContext;
    public String mText1; //显示的文大
    public String mText2; //显示的文大

    public boolean isRedColor = false;

    public CardData(Context context,String titlename,int appIconId,String text1,String text2){
        this.mContext = context;
        this.mText = titlename;
        this.mText1 = text1;
        this.mText2 = text2;
        // An id of 0 returns early, leaving mIcon null and isRedColor false; any other id loads
        // the icon and starts the card red.
        if(appIconId == 0){
            return ;
        }
        this.mIcon = ContextCompat.getDrawable(context,appIconId);
        isRedColor = true;
    }

    public void updateText(String text1,String text2,boolean isRed){
        this.mText1 = text1;
        this.mText2 = text2;
        this.isRedColor = isRed;
    }
}
