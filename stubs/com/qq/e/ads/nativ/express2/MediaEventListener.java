package com.qq.e.ads.nativ.express2;

/**
 * Stand-in for the Tencent (GDT) ad SDK, which can't be had here: video events of a template ad (v2).
 */
public interface MediaEventListener {
    void onVideoCache();

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError();
}
