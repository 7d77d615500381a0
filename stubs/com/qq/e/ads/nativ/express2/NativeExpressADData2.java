package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.view.View;

import adstub.AdPlaceholder;

/**
 * Stand-in for the Tencent (GDT) ad SDK, which can't be had here: one template ad (v2). render()
 * makes its view, a plain placeholder, later on the main thread and reports onRenderSuccess; when
 * the caller has put the view on screen, onExposed. A tap on it reports onClick, its close control
 * onAdClosed. It is a still block: no video, no duration, no eCPM level.
 */
public class NativeExpressADData2 {

    private final Context context;
    private AdEventListener listener;
    private View view;
    private boolean destroyed;

    NativeExpressADData2(Context context) {
        this.context = context;
    }

    public String getECPMLevel() {
        return "";
    }

    public int getVideoDuration() {
        return 0;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    /** No video plays, so no media event comes. */
    public void setMediaListener(MediaEventListener mediaListener) {
    }

    public void render() {
        AdPlaceholder.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            view = AdPlaceholder.create(context, listener::onClick, listener::onAdClosed);
            listener.onRenderSuccess();
            if (view.getParent() != null) {
                listener.onExposed();
            }
        });
    }

    public View getAdView() {
        return view;
    }

    public void destroy() {
        destroyed = true;
        AdPlaceholder.remove(view);
    }
}
