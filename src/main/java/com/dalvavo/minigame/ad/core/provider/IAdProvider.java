package com.dalvavo.minigame.ad.core.provider;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.listener.AdListener;

/**
 * Results, including rejected input, reach the caller only through the listener; nothing is
 * returned.
 */
public interface IAdProvider {

    /**
     * 加载并显示广告
     *
     * @param activity
     * @param adInfo
     * @param container
     * @param iAdListener
     */
    void loadAdAndShow(Activity activity, AdInfo adInfo, ViewGroup container, AdListener iAdListener);
}
