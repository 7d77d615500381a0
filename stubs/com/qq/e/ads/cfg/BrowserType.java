package com.qq.e.ads.cfg;

/**
 * Stand-in for the Tencent (GDT) ad SDK, which can't be had here: where an ad's landing page opens.
 */
public enum BrowserType {
    Default
}
