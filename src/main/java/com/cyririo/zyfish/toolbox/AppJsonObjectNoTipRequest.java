/*
 * JsonObjectRequest with a 30-second timeout and no retries that parses the response into an
 * org.json JSONObject and delivers errors without any toast. Unlike the fastjson requests, it
 * keeps Volley's own cache-header parsing, so the server's caching rules apply. The body text also
 * goes to ShowTaskTipsUtils before parsing.
 */
package com.cyririo.zyfish.toolbox;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class AppJsonObjectNoTipRequest extends JsonObjectRequest {


    /**
     * 创建一个新的请求.
     *
     * @param method        请求方案
     * @param url           请求的URL地址
     * @param jsonRequest   发送到服务器请求Body
     * @param listener      接收响应的监听器
     * @param errorListener 应答相对应的错误监听器
     */
    public AppJsonObjectNoTipRequest(int method, String url,
                                     JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1f));
    }

    public AppJsonObjectNoTipRequest(String url, JSONObject jsonRequest,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Volley chooses the method here: GET when jsonRequest is null, POST otherwise.
        super(url, jsonRequest, listener, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1f));
    }

    /**
     * Same as the first constructor, with url and method swapped in the parameter list.
     */
    public AppJsonObjectNoTipRequest(String url, int method, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1f));
    }

    @Override
    public void deliverError(VolleyError error) {
        // Only forwards the error; no toast is shown.
        super.deliverError(error);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header and falls back to UTF-8.
            String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, "utf-8"));

            ShowTaskTipsUtils.shouldShowTaskTips(jsonString);

            return Response.success(
                    new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));

        } catch (JSONException je) {
            // A body that is not valid JSON becomes a ParseError for the error listener.
            return Response.error(new ParseError(je));
        }
    }

}
