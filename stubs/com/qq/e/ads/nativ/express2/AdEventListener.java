package com.qq.e.ads.nativ.express2;

/**
 * Stand-in for the Tencent (GDT) ad SDK, which can't be had here: events of a template ad (v2).
 */
public interface AdEventListener {
    void onClick();

    void onExposed();

    void onRenderSuccess();

    void onRenderFail();

    void onAdClosed();
}
