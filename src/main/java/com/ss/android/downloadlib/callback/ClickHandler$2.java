package com.ss.android.downloadlib.callback;

import com.ss.android.downloadlib.utils.StringUtils;

class ClickHandler$2 implements Runnable {
    final /* synthetic */ ClickHandler this$0;
    final /* synthetic */ ResultCallback val$callback;
    final /* synthetic */ String val$value;
    
    ClickHandler$2(ClickHandler clickHandler, String s, ResultCallback resultCallback) {
        this.this$0 = clickHandler;
        this.val$value = s;
        this.val$callback = resultCallback;
    }
    
    @Override
    public void run() {
        // Reports true only when StringUtils.isValid accepts the captured value; any value it
        // rejects yields false, so onResult runs exactly once.
        if (StringUtils.isValid(this.val$value)) {
            this.val$callback.onResult(true);
            return;
        }
        this.val$callback.onResult(false);
    }
}
