/*
 * Callback contract for a request: the response body text, or the exception that ended it.
 */
package com.dalvavo.minigame.utilslib.http;

/**
 * 回调接口
 */
public interface NetRequestListener {

    public void onComplete(String response);

    public void onError(Exception e);

}
