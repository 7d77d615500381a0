package com.qq.e.ads.cfg;

/**
 * Stand-in for the Tencent (GDT) ad SDK, which can't be had here: whether an app download asks first.
 */
public enum DownAPPConfirmPolicy {
    Default
}
