/*
 * Base for the HTTP transport: it supplies helpers that turn a Parameters key-value list into a
 * URL-encoded query string or a JSON object, wrap header and body lists into one JSON text, or
 * merge two lists. It also declares three request variants that a subclass such as OkHttpNet
 * implements. The variants differ only in the body they carry: none, a Parameters list, or a
 * ready-made string.
 */
package com.dalvavo.cleartools.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import com.dalvavo.minigame.utilslib.http.Parameters;

public abstract class AbstractHttpNet {


    /**
     * Keys and values are UTF-8 URL-encoded and joined with "&". For example [a="x y", b="1"]
     * gives "a=x+y&b=1", and a null list gives an empty string.
     */
    protected String encodeUrl(Parameters param) {
        if (param == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (int loc = 0; loc < param.size(); loc++) {
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }
            try {
                sb.append(URLEncoder.encode(param.getKey(loc), "utf-8") + "=" + URLEncoder.encode(param.getValue(loc), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * 包裹
     */
    protected String encodeJson(Parameters header, Parameters body) {
        JSONObject jsonObject =new JSONObject();
        try {
            // A null part maps to a null value, which org.json's put treats as removing the key,
            // so the output then simply lacks "header" or "body".
            jsonObject.put("header",encodeJson(header));
            jsonObject.put("body",encodeJson(body));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 根据key-value 生成jsonObject
     */
    protected JSONObject encodeJson(Parameters param) {
        if (param == null) {
            return null;
        }
        JSONObject jsonObject =new JSONObject();
        for (int loc = 0; loc < param.size(); loc++) {
            try {
                // A repeated key overwrites the earlier value, so only the last one survives.
                jsonObject.put(param.getKey(loc),param.getValue(loc));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * 把两个parameters重新生成一个parameters
     */
    protected Parameters encodeParameters(Parameters headerParams,Parameters bodyParams){
        Parameters parameters =new Parameters();
        parameters.addAll(headerParams);
        parameters.addAll(bodyParams);
        return parameters;
    }

    public abstract void request(String url, String type, Parameters headerParams, Parameters params,String httpMethod, NetRequestListener listener, final String reqName);

    public abstract void request(final String url, final String type, final Parameters headerParams, final String httpMethod, final NetRequestListener listener, final String reqName);

    public abstract void request(final String url, final String type, final Parameters headerParams, final String data, final String httpMethod, final NetRequestListener listener, final String reqName);

}
