package com.qq.e.comm.util;

import android.text.TextUtils;

/**
 * Stand-in for the Tencent (GDT) ad SDK, which can't be had here: the error a load answers with.
 * The placeholder ads fail only when the caller gave no pos id.
 */
public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** The error for a load with this pos id, or null when it can load. */
    public static AdError forPosId(String posId) {
        return TextUtils.isEmpty(posId) ? new AdError(400, "posId is empty") : null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
