package com.unicom.xiaowo.account.shield;

/** Stand-in for the one-key sign-in SDK's result callback (the real SDK is not available here): one JSON string. */
public interface ResultListener {
    void onResult(String json);
}
