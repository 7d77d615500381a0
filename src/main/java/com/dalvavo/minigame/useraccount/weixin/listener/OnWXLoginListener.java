/*
 * Callbacks for a login flow. returnCode receives the code. onSuccess gets the result map, onError
 * gets an int code and onCancel reports cancellation.
 */
package com.dalvavo.minigame.useraccount.weixin.listener;

import java.util.Map;

public interface OnWXLoginListener {
    /**
     * @return true:跳转回调, false:没经过回调
     * 返回true已经在listener onSuccess结果
     * 返回false需要在返回这调用完成登陆
     */
    boolean returnCode(String code);

    void onSuccess(Map<String, String> result);

    void onError(int code);

    void onCancel();
}
