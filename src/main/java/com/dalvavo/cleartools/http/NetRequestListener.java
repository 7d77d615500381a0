/*
 * Receives the response body text, or the exception that ended the request.
 */
package com.dalvavo.cleartools.http;

/**
 * 网络请求返回回调
 */
public interface NetRequestListener {
      void onComplete(String response);
      void onError(Exception exception);
}
