/*
 * Sends HTTP requests through one OkHttpClient. Each public overload logs its inputs, chooses a
 * path from httpMethod, and calls a private builder. The builder adds the fixed "Connection" and
 * "appVersion" headers plus any caller headers, then enqueues the call. Enqueueing returns at
 * once, so the listener hears back later on an OkHttp thread: onComplete with the body text, or
 * onError with the failure. Exceptions thrown while building the request, such as a malformed URL,
 * are caught in the overload and passed to onError instead.
 */
package com.dalvavo.cleartools.http;

import android.text.TextUtils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.dalvavo.cleartools.util.DebugUtil;
import com.dalvavo.minigame.utilslib.http.Parameters;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class OkHttpNet extends AbstractHttpNet{
    private  final  String TAG = "OkHttpNet";

    private OkHttpClient mOkHttpClient = null;

    /**
     * header的ContentType,如果要发送json数据,可以设置ContentType为：application/json;charset=utf-8
     */
    private final String TYPE_JSON = "application/json;charset=utf-8";
    private final String TYPE_FORM = "application/x-www-form-urlencoded";

    public OkHttpNet() {
        // Each timeout is 30 seconds, so a stalled connect, write or read ends in onError after
        // that long.
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        mOkHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);

    }



    @Override
    public void request(final String url, final String type, final Parameters headerParams, final String httpMethod, final NetRequestListener listener, final String reqName) {
        // The try only covers building and enqueueing; failures after that are reported by the
        // enqueued callback.
        try {
            DebugUtil.d(TAG,reqName+",OkHttp request url: " + url);
            if(headerParams!=null) {
                DebugUtil.d(TAG, reqName + ",OkHttp request headerParams: " + headerParams.toJsonString());
            }
            // There are no body parameters here, so a GET goes to url as given and every other
            // method, null included, posts an empty body.
            if(AsyncMultimode.GET.equals(httpMethod)) {
                requestGetBySyn(url,headerParams, listener);
            }else {
                requestPostBySyn(url,type,headerParams,null,listener);
            }

        } catch (Exception e) {
            if(listener != null) {
                listener.onError(e);
            }
        }
    }

    @Override
    public void request(final String url, final String type, final Parameters headerParams, final Parameters params, final String httpMethod, final NetRequestListener listener, final String reqName) {
        try {
            DebugUtil.d(TAG,reqName+",OkHttp request url: " + url);
            if(headerParams!=null) {
                DebugUtil.d(TAG, reqName + ",OkHttp request headerParams: " + headerParams.toJsonString());
            }
            if(params!=null) {
                DebugUtil.d(TAG, reqName + ",OkHttp request bodyParams: " + params.toJsonString());
            }
            // The check is case-sensitive: "get" in lower case is sent as a POST.
            if(AsyncMultimode.GET.equals(httpMethod)) {
                // For GET, header entries go out as request headers and body entries in the query
                // string.
                requestGetBySyn(setParams(url,params),headerParams, listener);
            }else {
                requestPostBySyn(url,type,headerParams,params,listener);
            }

        } catch (Exception e) {
            if(listener != null) {
                listener.onError(e);
            }
        }
    }

    @Override
    public void request(final String url, final String type, final Parameters headerParams, final String params, final String httpMethod, final NetRequestListener listener, final String reqName) {
        try {
            DebugUtil.d(TAG,reqName+",OkHttp request url: " + url);
            if(headerParams!=null) {
                DebugUtil.d(TAG, reqName + ",OkHttp request headerParams: " + headerParams.toJsonString());
            }
            if(params!=null) {
                DebugUtil.d(TAG, reqName + ",OkHttp request bodyParams: " + params);
            }
            // Only POST is sent here; for any other method nothing is requested and the listener
            // gets no callback at all.
            if(AsyncMultimode.POST.equals(httpMethod)) {
                requestPostBySyn2(url, type, headerParams, params, listener);
            }

        } catch (Exception e) {
            if(listener != null) {
                listener.onError(e);
            }
        }
    }

    /**
     * get请求
     * @param requestUrl
     * @param headerParam
     * @throws Exception
     */
    private void requestGetBySyn(final String requestUrl, final Parameters headerParam, final NetRequestListener listener) throws Exception{

        //创建一个请求对象
        Request.Builder builder = new Request.Builder();
        // Caller headers are added after these fixed ones; addHeader appends rather than replaces,
        // so a caller "appVersion" is sent alongside "1.1".
        builder.addHeader("Connection", "keep-alive");
        builder.addHeader("appVersion","1.1");
        if(headerParam != null && headerParam.size()>0) {
            for(int i=0;i<headerParam.size();i++) {
                builder.addHeader(headerParam.getKey(i),headerParam.getValue(i));
            }
        }

        DebugUtil.cyclePrint(TAG,"-requestGetBySyn------requestUrl="+requestUrl);
        Request request = builder.url(requestUrl).get().build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if(listener!=null) {
                    listener.onError(e);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The body text is passed to onComplete whatever the HTTP status, so a 404 or
                    // 500 page also arrives as a completed response; reading the body can throw,
                    // which goes to onError.
                    String result = response.body().string();
                    if(listener!=null) {
                        listener.onComplete(result);
                    }
                } catch (Exception e) {
                    if(listener!=null) {
                        listener.onError(e);
                    }
                }
            }
        });
    }


    public static String setParams(String baseUrl, Parameters param) {
        if(param!=null && param.size()>0) {
            StringBuffer sbf = new StringBuffer();
            if(baseUrl!=null) {
                if(baseUrl.contains("?")) {
                    sbf.append(baseUrl+"&");
                }else {
                    sbf.append(baseUrl+"?");
                }
            }
            String arg = param.getValue(0);
            if(arg!=null && arg.length()>0) {
                sbf.append(param.getKey(0));
                sbf.append("=");
                sbf.append(arg);
            }
            for(int i=1;i<param.size();i++) {
                arg = param.getValue(i);
                if(arg!=null && arg.length()>0) {
                    sbf.append("&");
                    sbf.append(param.getKey(i));
                    sbf.append("=");
                    sbf.append(arg);
                }
            }
            baseUrl = sbf.toString();
        }

        return baseUrl;
    }


    /**
     * Builds a POST whose body comes from a Parameters list, with the same fixed and caller
     * headers as the GET path.
     */
    private void requestPostBySyn(final String requestUrl, final String type,final Parameters headerParams, Parameters params, final NetRequestListener listener) throws Exception{
        //创建一个请求对象
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Connection", "keep-alive");
        builder.addHeader("appVersion","1.1");
        if(headerParams != null) {
            for(int i=0;i<headerParams.size();i++) {
                builder.addHeader(headerParams.getKey(i),headerParams.getValue(i));
            }
        }

        RequestBody body = null;
        if(params!=null) {
            // A null or empty type, or exactly TYPE_JSON, sends the list as JSON from
            // toJsonString; any other type string, such as TYPE_FORM, sends it as form text from
            // toFromString.
            if(TextUtils.isEmpty(type) || type.equals(TYPE_JSON)){
                body = RequestBody.create(MediaType.parse(TYPE_JSON), params.toJsonString());
            }else{
                body = RequestBody.create(MediaType.parse(TYPE_FORM), params.toFromString());
            }
        }else {
            // A POST needs a body, so with no parameters an empty body with no content type is
            // sent.
            body = RequestBody.create(null, new byte[0]);
        }

        Request request = builder.url(requestUrl).post(body).build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if(listener!=null) {
                    listener.onError(e);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String result = response.body().string();
                    if(listener!=null) {
                        listener.onComplete(result);
                    }
                } catch (Exception e) {
                    if(listener!=null) {
                        listener.onError(e);
                    }
                }
            }
        });

    }

    /**
     * Like requestPostBySyn, but the body is a caller-built string, so no conversion from
     * Parameters takes place.
     */
    private void requestPostBySyn2(final String requestUrl, final String type,final Parameters headerParams, String params, final NetRequestListener listener) throws Exception{
        //创建一个请求对象
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Connection", "keep-alive");
        builder.addHeader("appVersion","1.1");
        if(headerParams != null) {
            for(int i=0;i<headerParams.size();i++) {
                builder.addHeader(headerParams.getKey(i),headerParams.getValue(i));
            }
        }

        RequestBody body = null;
        if(params!=null) {
            // The string is sent unchanged; type only sets the declared content type, JSON when
            // type is empty or TYPE_JSON and form otherwise.
            if(TextUtils.isEmpty(type) || type.equals(TYPE_JSON)){
                body = RequestBody.create(MediaType.parse(TYPE_JSON), params);
            }else{
                body = RequestBody.create(MediaType.parse(TYPE_FORM), params);
            }
        }else {
            body = RequestBody.create(null, new byte[0]);
        }

        Request request = builder.url(requestUrl).post(body).build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if(listener!=null) {
                    listener.onError(e);
                }
            }

            @Override
            public void onResponse(Response response) {
                // The status code is only logged here; the body still goes to onComplete whatever
                // the code.
                DebugUtil.d(TAG,"---onResponse---code ="+response.code());
                try {
                    String result = response.body().string();
                    if(listener!=null) {
                        listener.onComplete(result);
                    }
                } catch (Exception e) {
                    if(listener!=null) {
                        listener.onError(e);
                    }
                }
            }
        });



    }




}
