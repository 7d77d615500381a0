/*
 * HTTP transport built on one OkHttp client with 30-second connect, read and write timeouts. Each
 * public overload chooses GET or POST, builds a request with a keep-alive header plus the caller's
 * header entries, and enqueues it. The response body text goes to onComplete, and network or
 * body-read failures go to onError. Exceptions raised while building the request are caught in the
 * overload and sent to the same onError, so callers have one error path. Listener methods run on
 * OkHttp's threads, not the caller's.
 */
package com.dalvavo.minigame.utilslib.http;

import android.text.TextUtils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class OkHttpNet extends AbstractHttpNet {

    private final String TAG = "OkHttpNet";
    /**
     * These are compared with equals against contentType, so "application/json" without the
     * charset suffix is not treated as JSON and falls into the form branch.
     */
    private final String TYPE_JSON = "application/json;charset=utf-8";
    private final String TYPE_FORM = "application/x-www-form-urlencoded";

    /**
     * One client is reused by every call, so all requests share its connection pool and timeouts.
     */
    private OkHttpClient mOkHttpClient;

    public OkHttpNet() {
        mOkHttpClient = new OkHttpClient();
        //设置Http请求的读取、写入和连接超时时间
        mOkHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        mOkHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * With no body, GET sends only the header entries; any other method POSTs an empty body with
     * no content type, so contentType is not used.
     */
    @Override
    public void request(String url, String contentType, final Parameters header, String httpMethod, final NetRequestListener netRequestListener, String requestTag) {

        try {
            if (AsyncMultimode.GET.equals(httpMethod)) {
                requestGetBySyn(url, header, netRequestListener);
            } else {
                requestPostBySyn(url, contentType, header, null, netRequestListener);
            }
        } catch (Exception e) {

            if (netRequestListener != null) {
                netRequestListener.onError(e);
            }

        }

    }

    /**
     * For GET, header entries are sent as HTTP request headers and body entries in the query
     * string. Other methods POST the body, encoded according to contentType.
     */
    @Override
    public void request(String url, String contentType, final Parameters header, final Parameters body, String httpMethod, final NetRequestListener netRequestListener, final String requestTag) {

        try {
            if (AsyncMultimode.GET.equals(httpMethod)) {
                // For GET the body entries are appended to the URL by setParams without
                // URL-encoding, while header entries become HTTP headers.
                requestGetBySyn(setParams(url, body), header, netRequestListener);
            } else {
                requestPostBySyn(url, contentType, header, body, netRequestListener);
            }
        } catch (Exception e) {

            if (netRequestListener != null) {
                netRequestListener.onError(e);
            }

        }


    }

    /**
     * Only POST leads to a request; for any other httpMethod, including GET, the method returns
     * without sending anything or calling the listener.
     */
    @Override
    public void request(String url, String contentType, Parameters headers, String bodys, String httpMethod, final NetRequestListener netRequestListener, String requestTag) {
        try {
            if (AsyncMultimode.POST.equals(httpMethod)) {
                requestPostBySyn2(url, contentType, headers, bodys, netRequestListener);
            }
        } catch (Exception e) {

            if (netRequestListener != null) {
                netRequestListener.onError(e);
            }

        }
    }

    /**
     * 异步的Get请求，header中的参数作为请求头
     */
    private void requestGetBySyn(String url, Parameters header, final NetRequestListener netRequestListener) throws Exception {

        // addHeader appends rather than replaces, so a caller header named Connection is sent
        // alongside this one.
        Request.Builder requestBuilder = new Request.Builder().addHeader("Connection", "keep-alive");

        if (header != null && header.size() > 0) {
            for (int loc = 0; loc < header.size(); loc++) {
                requestBuilder.addHeader(header.getKey(loc), header.getValue(loc));
            }
        }

        Request request = requestBuilder.url(url).get().build();

        // enqueue returns at once; onFailure and onResponse are called later on OkHttp's
        // dispatcher threads.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

                if (netRequestListener != null) {
                    netRequestListener.onError(e);
                }

            }

            @Override
            public void onResponse(Response response) {

                try {
                    // string() reads the whole body into memory; any HTTP status reaches
                    // onResponse, so error pages are also delivered through onComplete.
                    String result = response.body().string();
                    if (netRequestListener != null) {
                        netRequestListener.onComplete(result);
                    }
                } catch (Exception e) {
                    if (netRequestListener != null) {
                        netRequestListener.onError(e);
                    }
                }

            }
        });
    }

    /**
     * Appends each pair whose value is non-null and non-empty, joining with '&' after '?' or after
     * '&' if the URL already has a query. Values are not URL-encoded. For example "h/p?x=1" with
     * a=1, b="", c=3 gives "h/p?x=1&a=1&c=3". With a null url the result is just the pairs. Null
     * or empty keyValues return url unchanged.
     */
    public static String setParams(String url, Parameters keyValues) {
        if (keyValues != null && keyValues.size() > 0) {
            StringBuffer params = new StringBuffer();
            if (null != url) {
                if (url.contains("?")) {
                    params.append(url + "&");
                } else {
                    params.append(url + "?");
                }
            }
            String firstValue = keyValues.getValue(0);
            if (null != firstValue && firstValue.length() > 0) {
                params.append(keyValues.getKey(0));
                params.append("=");
                params.append(firstValue);
            }

            for (int i = 1; i < keyValues.size(); i++) {
                String nextValue = keyValues.getValue(i);
                if (null != nextValue && nextValue.length() > 0) {

                    params.append("&");
                    params.append(keyValues.getKey(i));
                    params.append("=");
                    params.append(keyValues.getValue(i));
                }
            }
            url = params.toString();

        }
        return url;
    }

    /**
     * 异步的Post请求，body按contentType编码为Json或表单
     */
    private void requestPostBySyn(String url, String contentType, Parameters header, Parameters body, final NetRequestListener netRequestListener) throws Exception {

        Request.Builder requestBuilder = new Request.Builder().addHeader("Connection", "keep-alive");

        if (header != null) {
            for (int loc = 0; loc < header.size(); loc++) {
                requestBuilder.addHeader(header.getKey(loc), header.getValue(loc));
            }
        }

        RequestBody requestBody;

        if (body != null) {
            // A null or empty contentType, or exactly TYPE_JSON, sends toJsonString as JSON;
            // anything else sends toFromString as form data. For example TYPE_FORM with a=1, b=2
            // sends "a=1&b=2".
            if (TextUtils.isEmpty(contentType) || contentType.equals(TYPE_JSON)) {
                requestBody = RequestBody.create(MediaType.parse(TYPE_JSON), body.toJsonString());
            } else {
                requestBody = RequestBody.create(MediaType.parse(TYPE_FORM), body.toFromString());
            }
        } else {
            // A null body still needs a body for post(), so a zero-length one with no media type
            // is used.
            requestBody = RequestBody.create(null, new byte[0]);
        }

        Request request = requestBuilder.url(url).post(requestBody).build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

                if (netRequestListener != null) {
                    netRequestListener.onError(e);
                }

            }

            @Override
            public void onResponse(Response response) {

                try {
                    String result = response.body().string();
                    if (netRequestListener != null) {
                        netRequestListener.onComplete(result);
                    }
                } catch (Exception e) {
                    if (netRequestListener != null) {
                        netRequestListener.onError(e);
                    }
                }

            }
        });
    }

    /**
     * The String body is sent as is; contentType only chooses the declared media type, so the
     * caller must already have formatted the text to match it.
     */
    private void requestPostBySyn2(String url, String contentType, Parameters header, String bodys, final NetRequestListener netRequestListener) throws Exception {

        Request.Builder requestBuilder = new Request.Builder().addHeader("Connection", "keep-alive");

        if (header != null) {
            for (int loc = 0; loc < header.size(); loc++) {
                requestBuilder.addHeader(header.getKey(loc), header.getValue(loc));
            }
        }

        RequestBody requestBody;

        if (bodys != null) {
            if (TextUtils.isEmpty(contentType) || contentType.equals(TYPE_JSON)) {
                requestBody = RequestBody.create(MediaType.parse(TYPE_JSON), bodys);
            } else {
                requestBody = RequestBody.create(MediaType.parse(TYPE_FORM), bodys);
            }
        } else {
            requestBody = RequestBody.create(null, new byte[0]);
        }

        Request request = requestBuilder.url(url).post(requestBody).build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

                if (netRequestListener != null) {
                    netRequestListener.onError(e);
                }

            }

            @Override
            public void onResponse(Response response) {

                try {
                    String result = response.body().string();
                    if (netRequestListener != null) {
                        netRequestListener.onComplete(result);
                    }
                } catch (Exception e) {
                    if (netRequestListener != null) {
                        netRequestListener.onError(e);
                    }
                }

            }
        });
    }



}
