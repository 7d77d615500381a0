/*
 * Runnable that reports through its stored ResultCallback whether the stored string passes
 * StringUtils.isValid, making exactly one onResult call per run.
 */
package com.ss.android.downloadlib.callback;

import com.ss.android.downloadlib.utils.StringUtils;

class ClickHandler$2 implements Runnable {
    final ClickHandler clickHandler;
    final ResultCallback callback;
    final String value;
    
    ClickHandler$2(ClickHandler clickHandler, String value, ResultCallback resultCallback) {
        this.clickHandler = clickHandler;
        this.value = value;
        this.callback = resultCallback;
    }
    
    @Override
    public void run() {
        // The result is true only when isValid accepts the value; anything it rejects yields
        // false.
        if (StringUtils.isValid(this.value)) {
            this.callback.onResult(true);
            return;
        }
        this.callback.onResult(false);
    }
}
