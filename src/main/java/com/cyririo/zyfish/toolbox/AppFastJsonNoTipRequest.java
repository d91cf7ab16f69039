/*
 * Volley request that sends an optional fastjson-serialized body and turns the response text into
 * an instance of a caller-given class. On success, parseNetworkResponse decodes the bytes, passes
 * the text to ShowTaskTipsUtils, parses it and attaches a cache entry from AppHttpHeaderParser;
 * deliverResponse then hands the result to the listener. On failure, deliverError may show a toast
 * before passing the error on. Unlike AppFastJsonRequest, it toasts a server body only for
 * common_error and never opens the account freeze screen.
 */
package com.cyririo.zyfish.toolbox;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.utils.ToastCommonErrorUtils;
import com.cyririo.zyfish.utils.UIKit;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class AppFastJsonNoTipRequest<T> extends JsonRequest<T> {

    private final Class<T> mResponseClazz;
    /**
     * Set by addMarker from Volley's markers and false until one arrives, so a subclass can tell a
     * cached result from a network one.
     */
    protected boolean cacheHit;


    private final Response.Listener<T> mListener;


    /**
     * A null requestData sends no body. The retry policy gives a 30-second timeout and zero
     * retries, so the backoff multiplier of 1 never takes effect.
     */
    public AppFastJsonNoTipRequest(int method, String url, Object requestData, Class<T> responseClazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, (requestData == null) ? null :
                        JSON.toJSONString(requestData).toString(), listener,
                errorListener);
        this.mResponseClazz = responseClazz;
        this.mListener = listener;
        setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1f));
    }

    @Override
    public void deliverError(VolleyError error) {
        // The tip is requested before the error listener runs, and the error is delivered either
        // way.
        shouldShowCommonErrorTip(error);
        super.deliverError(error);

    }

    /**
     * With a body, only a common_error type with a non-empty message gives a toast, and any other
     * body shows nothing. Without one, NoConnectionError is tested before NetworkError because
     * Volley makes it a subclass and it would otherwise get the generic text.
     */
    private void shouldShowCommonErrorTip(VolleyError error) {
        if (null != error.networkResponse) {
            String responseStr = new String(error.networkResponse.data);
            if (!TextUtils.isEmpty(responseStr)) {
                try {
                    JSONObject responseJson = new JSONObject(responseStr);
                    NetError netError = new NetError(responseJson);
                    String type = netError.getError();
                    String error_msg = netError.getErrorContent();

                    if (type.equals(AppErrorDefined.COMMON_ERROR) && !TextUtils.isEmpty(error_msg)) {
                        showTips(error_msg);
                    }

                } catch (JSONException e) {
                    // A body that is not JSON shows no tip.
                    e.printStackTrace();
                }
            }
        } else if (error instanceof NoConnectionError) {
            showTips("网络未连接，请接入网络");
        } else if (error instanceof NetworkError || error instanceof TimeoutError || error instanceof ServerError) {
            showTips("数据获取失败，请重试");
        }
    }

    /**
     * 在主线程弹出通用错误提示
     *
     * @param commonErrorMsg 提示内容
     */
    private static void showTips(final String commonErrorMsg) {

        // The toast uses the application context, so it needs no Activity; this class passes 1000
        // where the other request classes pass 50.
        UIKit.runOnMainThreadSync(new Runnable() {
            @Override
            public void run() {
                ToastCommonErrorUtils.showShortToast(ZYApplication.getAppContext(), commonErrorMsg);

            }
        }, 1000, false);
    }

    @Override
    protected void deliverResponse(T response) {
        if (!isCanceled()) {
            mListener.onResponse(response);
        }
    }

    @Override
    public void addMarker(String tag) {
        super.addMarker(tag);

        if (tag.equals("cache-hit-parsed")) {
            // With the soft-expired entries from AppHttpHeaderParser, a cached result is followed
            // by a network refresh, so the flag goes true and then back to false.
            cacheHit = true;
        } else if (tag.equals("network-parse-complete")) {
            cacheHit = false;
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, "utf-8"));

            ShowTaskTipsUtils.shouldShowTaskTips(jsonString);

            // The server's cache headers are ignored; the entry is stale at once but can still be
            // served for up to 24 hours.
            return Response.success(
                    JSON.parseObject(jsonString, mResponseClazz),
                    //不缓存项目中任何以URL方式请求的内容
                    AppHttpHeaderParser.parseIgnoreCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));

        }
    }
}
