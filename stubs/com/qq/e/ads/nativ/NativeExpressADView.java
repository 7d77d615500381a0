package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import adstub.AdPlaceholder;

/**
 * Stand-in for the Tencent (GDT) ad SDK, which can't be had here: one feed ad, a View the caller
 * puts in its container. render() fills it later on the main thread with a plain placeholder,
 * reports onRenderSuccess and, when it is in a container, onADExposure. A tap on the placeholder
 * reports onADClicked, its close control onADClosed. The placeholder is a still block, not a video.
 */
public class NativeExpressADView extends FrameLayout {

    /** Pattern type of a still block; 2 is a video. */
    private static final int PATTERN_STILL = 1;

    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public BoundData getBoundData() {
        return new BoundData();
    }

    /** No video plays, so no media callback comes. */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void render() {
        AdPlaceholder.post(() -> {
            if (destroyed) {
                return;
            }
            removeAllViews();
            AdPlaceholder.showIn(this, () -> listener.onADClicked(this), () -> listener.onADClosed(this));
            listener.onRenderSuccess(this);
            if (getParent() != null) {
                listener.onADExposure(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    /** What the ad shows. */
    public static class BoundData {
        public int getAdPatternType() {
            return PATTERN_STILL;
        }
    }
}
