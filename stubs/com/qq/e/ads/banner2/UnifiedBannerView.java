package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import adstub.AdPlaceholder;

/**
 * Stand-in for the Tencent (GDT) ad SDK, which can't be had here: a banner, a View the caller puts
 * in its container. loadAD answers later on the main thread: onNoAD when there is no pos id, else
 * it fills itself with a plain placeholder, reports onADReceive and, when it is in a container,
 * onADExposure. A tap on the placeholder reports onADClicked, its close control onADClosed.
 */
public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /** A single placeholder has nothing to refresh. */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        AdPlaceholder.post(() -> {
            if (destroyed) {
                return;
            }
            AdError error = AdError.forPosId(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            removeAllViews();
            AdPlaceholder.showIn(this, listener::onADClicked, listener::onADClosed);
            listener.onADReceive();
            if (getParent() != null) {
                listener.onADExposure();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
