/*
 * JsonObjectRequest that yields an org.json JSONObject and reacts to each failure before passing
 * it to the error listener. The stored Context is used to open AccountFreezeActivity when the
 * server marks the account as frozen, and other failures produce a toast through UIKit. Successful
 * bodies go to ShowTaskTipsUtils and are then parsed with Volley's standard cache-header handling,
 * so the server's caching rules apply.
 */
package com.cyririo.zyfish.toolbox;

import android.content.Context;
import android.text.TextUtils;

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
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.ui.AccountFreezeActivity;
import com.cyririo.zyfish.utils.ToastCommonErrorUtils;
import com.cyririo.zyfish.utils.UIKit;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class AppJsonObjectRequest extends JsonObjectRequest {

    /**
     * Read only by showAccountFreeze, and kept for the request's lifetime.
     */
    protected Context mContext;

    /**
     * 创建一个新的请求.
     *
     * @param method        请求方案
     * @param url           请求的URL地址
     * @param jsonRequest   发送到服务器请求Body
     * @param listener      接收响应的监听器
     * @param errorListener 应答相对应的错误监听器
     */
    public AppJsonObjectRequest(Context context, int method, String url,
                                JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        mContext = context;
        setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1f));
    }

    public AppJsonObjectRequest(Context context, String url, JSONObject jsonRequest,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The method is chosen by Volley: GET for a null jsonRequest, POST otherwise.
        super(url, jsonRequest, listener, errorListener);
        mContext = context;
        setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1f));
    }

    /**
     * Same as the first constructor, with url and method in swapped positions.
     */
    public AppJsonObjectRequest(Context context, String url, int method, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        mContext = context;
        setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1f));
    }

    @Override
    public void deliverError(VolleyError error) {
        // Runs before the listener, so the toast or freeze screen is requested first.
        shouldShowCommonErrorTip(error);
        super.deliverError(error);

    }

    /**
     * 判断错误类型
     *
     * @param error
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
                    String reason = netError.getReason();

                    // 服务器中账户被冻结，需要提示客户端，优先级最高
                    if (!TextUtils.isEmpty(reason) && reason.equalsIgnoreCase("account_freeze")) {
                        String freeze_account_msg_default = "亲，因你违反了社区行为规范，所以你的账号已被系统封号。";
                        // An empty server message falls back to the default text, so the screen
                        // never opens blank.
                        showAccountFreeze(TextUtils.isEmpty(error_msg) ? freeze_account_msg_default : error_msg);
                        return;
                    }

                    // A common_error type with an empty message still ends in the generic toast.
                    if (!TextUtils.isEmpty(type) && type.equals(AppErrorDefined.COMMON_ERROR) && !TextUtils.isEmpty(error_msg)) {
                        showTips(error_msg);
                    } else {
                        showTips("数据获取失败，请重试");
                    }


                } catch (JSONException e) {
                    // Invalid JSON gives no toast and no freeze screen.
                    e.printStackTrace();
                }
            }
        } else if (error instanceof NoConnectionError) {
            showTips("网络未连接，请接入网络");
        } else if (error instanceof NetworkError || error instanceof TimeoutError || error instanceof ServerError) {
            showTips("数据获取失败，请重试");
        }
    }

    private void showAccountFreeze(final String commonErrorMsg) {

        // Uses the Context given at construction, not the application context used for toasts.
        AccountFreezeActivity.launchActivity(mContext, commonErrorMsg);
    }

    /**
     * 在主线程弹出通用错误提示
     *
     * @param commonErrorMsg 提示内容
     */
    private static void showTips(final String commonErrorMsg) {

        // The toast uses the application context, so it does not depend on mContext.
        UIKit.runOnMainThreadSync(new Runnable() {
            @Override
            public void run() {
                ToastCommonErrorUtils.showShortToast(ZYApplication.getAppContext(), commonErrorMsg);

            }
        }, 50, false);
    }


    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, "utf-8"));

            ShowTaskTipsUtils.shouldShowTaskTips(jsonString);

            // Volley's parseCacheHeaders is used here instead of AppHttpHeaderParser, so caching
            // follows the server's headers.
            return Response.success(
                    new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));

        } catch (JSONException je) {
            // Text that is not a JSON object becomes a ParseError for the error listener.
            return Response.error(new ParseError(je));
        }
    }

}
