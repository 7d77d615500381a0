/*
 * Base for HTTP transports that gives subclasses helpers to turn Parameters into a URL-encoded
 * query string, a JSON object with "header" and "body" sections, or one merged Parameters. It also
 * declares three request overloads a subclass must implement: no body, a Parameters body, and a
 * prebuilt String body. The helpers are independent of each other and of the request methods.
 */
package com.dalvavo.minigame.utilslib.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractHttpNet {

    /**
     * Joins UTF-8 URL-encoded key=value pairs with '&'; the first flag keeps a leading '&' off.
     * For example {"a b":"1&2"} gives "a+b=1%262". A null param gives "".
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
                sb.append(URLEncoder.encode(param.getKey(loc), "utf-8") + "=" +
                        URLEncoder.encode(param.getValue(loc), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * Builds {"header":{...},"body":{...}}; a null section becomes null, and JSONObject.put with a
     * null value removes the name, so that section is left out.
     */
    protected String encodeJson(Parameters header, Parameters body) {

        JSONObject json = new JSONObject();

        try {
            json.put("header", encodeJson(header));
            json.put("body", encodeJson(body));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Copies entries in key order. A null bundle yields null, which the two-section overload uses
     * to drop that section.
     */
    protected JSONObject encodeJson(Parameters bundle) {

        if (bundle == null) {
            return null;
        }

        JSONObject json = new JSONObject();

        for (int loc = 0; loc < bundle.size(); loc++) {
            try {
                json.put(bundle.getKey(loc), bundle.getValue(loc));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return json;
    }

    /**
     * Header entries go in first, then body; because Parameters.add replaces an existing key in
     * place, a body key also in header overwrites the header value at the header's position.
     */
    protected Parameters encodeParameters(Parameters header, Parameters body) {

        Parameters param = new Parameters();
        param.addAll(header);
        param.addAll(body);
        return param;
    }

    public abstract void request(String url, String contentType, final Parameters header, String httpMethod, NetRequestListener netRequestListener, final String requestTag);

    public abstract void request(String url, String contentType, final Parameters header, final Parameters body, String httpMethod, NetRequestListener netRequestListener, final String requestTag);

    public abstract void request(String url, String contentType, Parameters headers, String bodys, String httpMethod, NetRequestListener netRequestListener, String requestTag);

}
