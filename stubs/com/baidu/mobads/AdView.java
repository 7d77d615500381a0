package com.baidu.mobads;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import org.json.JSONObject;

import adstub.AdPlaceholder;

/**
 * Stand-in for the Baidu banner view, and the holder of the app sid that every Baidu ad needs (the
 * real SDK is not available here). A new AdView loads on its own: later on the main thread it
 * reports failure (no app sid, empty ad place id) or ready, then shows the placeholder inside itself
 * and reports show; a tap is a click, its close control a close.
 */
public class AdView extends FrameLayout {

    private static String appSid;
    private AdViewListener listener;
    private boolean destroyed;

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    /** The reason a request for adPlaceId is refused, or null when it may load (stand-in helper, no SDK member). */
    public static String refusal(String adPlaceId) {
        if (TextUtils.isEmpty(appSid)) return "appsid为空";
        if (TextUtils.isEmpty(adPlaceId)) return "广告位id为空";
        return null;
    }

    public AdView(Context context, String adPlaceId) {
        super(context);
        AdPlaceholder.post(() -> {
            if (destroyed || listener == null) return;
            String refusal = refusal(adPlaceId);
            if (refusal != null) {
                listener.onAdFailed(refusal);
                return;
            }
            listener.onAdReady(this);
            AdPlaceholder.showIn(this, () -> {
                if (listener != null) listener.onAdClick(new JSONObject());
            }, () -> {
                if (listener != null) listener.onAdClose(new JSONObject());
            });
            listener.onAdShow(new JSONObject());
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
