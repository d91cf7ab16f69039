/*
 * Volley request that serializes an optional body with fastjson and parses the response into a
 * caller-given class, with the same success path as AppFastJsonNoTipRequest. It also keeps a
 * Context so that deliverError can open AccountFreezeActivity when the server reports a frozen
 * account. Each failure body that parses as JSON gets exactly one reaction: the freeze screen, the
 * server's message, or a generic retry toast. The error listener is then called.
 */
package com.cyririo.zyfish.toolbox;

import android.content.Context;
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
import com.cyririo.zyfish.ui.AccountFreezeActivity;
import com.cyririo.zyfish.utils.ToastCommonErrorUtils;
import com.cyririo.zyfish.utils.UIKit;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class AppFastJsonRequest<T> extends JsonRequest<T> {

    private final Class<T> mResponseClazz;
    protected boolean cacheHit;
    /**
     * Used only to launch the freeze screen, and held for the whole life of the request.
     */
    protected Context mContent;


    private final Response.Listener<T> mListener;


    public AppFastJsonRequest(Context mContext, int method, String url, Object requestData, Class<T> responseClazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, (requestData == null) ? null :
                        JSON.toJSONString(requestData).toString(), listener,
                errorListener);
        this.mResponseClazz = responseClazz;
        this.mListener = listener;
        this.mContent = mContext;
        // A 30-second timeout with zero retries, so a slow request fails once instead of being
        // resent.
        setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1f));
    }

    @Override
    public void deliverError(VolleyError error) {
        shouldShowCommonErrorTip(mContent, error);
        super.deliverError(error);

    }

    /**
     * 判断错误类型
     *
     * @param error
     */
    static void shouldShowCommonErrorTip(Context mContent, VolleyError error) {
        // NoConnectionError must stay ahead of NetworkError in the chain below, since Volley makes
        // it a subclass of NetworkError.
        if (null != error.networkResponse) {
            String responseStr = new String(error.networkResponse.data);
            if (!TextUtils.isEmpty(responseStr)) {
                try {
                    JSONObject responseJson = new JSONObject(responseStr);
                    NetError netError = new NetError(responseJson);
                    String type = netError.getError();
                    String error_msg = netError.getErrorContent();
                    String reason = netError.getReason();

                    // 服务器中账户被冻结，需要提示客户端，优先级最高
                    if (!TextUtils.isEmpty(reason) && reason.equalsIgnoreCase("account_freeze")) {
                        String freeze_account_msg_default = "亲，因你违反了社区行为规范，所以你的账号已被系统封号。";
                        showAccountFreeze(mContent, TextUtils.isEmpty(error_msg) ? freeze_account_msg_default : error_msg);
                        return;
                    }

                    if (!TextUtils.isEmpty(type) && type.equals(AppErrorDefined.COMMON_ERROR) && !TextUtils.isEmpty(error_msg)) {
                        showTips(error_msg);
                    } else {
                        showTips("数据获取失败，请重试");
                    }



                } catch (JSONException e) {
                    // A body that is not JSON gives neither a toast nor the freeze screen, and the
                    // error is still delivered.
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

        // Shown with the application context, not mContent.
        UIKit.runOnMainThreadSync(new Runnable() {
            @Override
            public void run() {
                ToastCommonErrorUtils.showShortToast(ZYApplication.getAppContext(), commonErrorMsg);

            }
        }, 50, false);
    }

    private static void showAccountFreeze(Context mContent, final String commonErrorMsg) {

        AccountFreezeActivity.launchActivity(mContent, commonErrorMsg);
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
            // Goes true for a result read from cache and false once a network result has been
            // parsed.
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

            // The cache entry is soft-expired at once, so Volley refetches even when it serves the
            // cached copy.
            return Response.success(
                    JSON.parseObject(jsonString, mResponseClazz),
                    //不缓存项目中任何以URL方式请求的内容
                    AppHttpHeaderParser.parseIgnoreCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));


        }
    }
}
