package com.qq.e.ads.nativ;

/**
 * Stand-in for the Tencent (GDT) ad SDK, which can't be had here: the size asked of a feed ad, in
 * dp. The placeholder takes the size its container gives it.
 */
public class ADSize {

    public ADSize(int widthDp, int heightDp) {
    }
}
