/*
 * Process-wide entry point for HTTP calls: each request method hands its arguments to one shared
 * OkHttpNet on a fixed pool of five threads. Callers return at once, and the result arrives later
 * through the NetRequestListener. The three methods match the transport's variants with no body, a
 * Parameters body, or a raw string body.
 */
package com.dalvavo.cleartools.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.dalvavo.minigame.utilslib.http.Parameters;

/**
 * 网络请求类
 */

public class AsyncMultimode {

    public static final String TYPE_JSON = "application/json;charset=utf-8";
    public static final String TYPE_FORM = "application/x-www-form-urlencoded";
    public static final String POST = "POST";
    public static final String GET = "GET";


    private static AsyncMultimode mAsyncMultimode;

    /**
     * One instance, and thus one OkHttp client with its timeouts, serves every request made
     * through the singleton.
     */
    private AbstractHttpNet mHttpNet = new OkHttpNet();
    private ExecutorService fixedThreadPool;

    private AsyncMultimode() {
        fixedThreadPool = Executors.newFixedThreadPool(5);
    }

    /**
     * Double-checked creation: the unsynchronized first test skips locking once the instance
     * exists, and the second test inside the lock stops two threads from both building one.
     */
    public static AsyncMultimode getInstance() {
        if (null == mAsyncMultimode) {
            synchronized (AsyncMultimode.class) {
                if (null == mAsyncMultimode) {
                    mAsyncMultimode = new AsyncMultimode();
                }
            }
        }
        return mAsyncMultimode;
    }

    public void request(final String url, final String type,final String httpMethod,
                        final Parameters headerParams,
                        final NetRequestListener listener,
                        final String reqName) {
        fixedThreadPool.execute(new Runnable() {
            public void run() {
                // The transport takes httpMethod after the header and body arguments, so the order
                // is rearranged here rather than passed straight through.
                mHttpNet.request(url,type,headerParams,httpMethod,listener,reqName);
            }
        });

    }



    public void request(final String url, final String type,final String httpMethod,final Parameters headerParams, final Parameters params,
                        final NetRequestListener listener, final String reqName) {
        fixedThreadPool.execute(new Runnable() {
            public void run() {
                mHttpNet.request(url,type, headerParams, params, httpMethod, listener, reqName);
            }
        });

    }

    /**
     * bodyParams is sent as the raw body; OkHttpNet acts on POST only here.
     */
    public void request2(final String url, final String type, final String httpMethod, final Parameters headerParams, final String bodyParams, final NetRequestListener listener, final String reqName) {
        fixedThreadPool.execute(new Runnable() {
            public void run() {
                mHttpNet.request(url, type,headerParams, bodyParams, httpMethod, listener, reqName);
            }
        });

    }


}
