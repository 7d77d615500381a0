/*
 * Process-wide singleton that moves each request onto a five-thread pool and hands it to one
 * shared OkHttpNet, so callers return at once and get results only through NetRequestListener. Its
 * three entry points match the transport's overloads: no body, a Parameters body, or a ready
 * String body. The public constants are the content types and method names the transport compares
 * against.
 */
package com.dalvavo.minigame.utilslib.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncMultimode{

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static AsyncMultimode mAsyncMultimode;
    private AbstractHttpNet mHttpNet = new OkHttpNet();
    /**
     * Pool threads only build the request and enqueue it with OkHttp, which performs the network
     * call on its own threads. Beyond five pending submissions, tasks wait in the pool's queue.
     */
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5);

    public static final String TYPE_FORM = "application/x-www-form-urlencoded";
    public static final String TYPE_JSON = "application/json;charset=utf-8";
    public static final String GET = "GET";
    public static final String POST = "POST";

    /**
     * The outer check skips the lock once an instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static AsyncMultimode getInstance() {

        if (mAsyncMultimode == null) {
            synchronized (AsyncMultimode.class) {
                if (mAsyncMultimode == null) {
                    mAsyncMultimode = new AsyncMultimode();
                }
            }
        }

        return mAsyncMultimode;
    }

    private AsyncMultimode() {
    }

    public void request(final String url, final String contentType, final String httpMethod, final Parameters header, final
    NetRequestListener netRequestListener, final String requestTag) {
        // Arguments are captured by the Runnable, so they must not be changed by the caller until
        // the task runs.
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                mHttpNet.request(url, contentType, header, httpMethod, netRequestListener, requestTag);
            }
        });


    }

    public void request(final String url, final String contentType, final String httpMethod, final Parameters header, final
    Parameters body, final NetRequestListener netRequestListener, final String requestTag) {
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                mHttpNet.request(url, contentType, header, body, httpMethod, netRequestListener, requestTag);
            }
        });

    }

    /**
     * The String body is sent unchanged, and the transport sends nothing unless httpMethod equals
     * POST.
     */
    public void request2(final String url, final String contentType, final String httpMethod, final Parameters header, final
    String body, final NetRequestListener netRequestListener, final String requestTag) {
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                mHttpNet.request(url, contentType, header, body, httpMethod, netRequestListener, requestTag);
            }
        });

    }



}
