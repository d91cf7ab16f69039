package com.cyririo.zyfish.toolbox;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.ui.AccountFreezeActivity;
import com.cyririo.zyfish.utils.ToastCommonErrorUtils;
import com.cyririo.zyfish.utils.UIKit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same as AppStringNoTipRequest, but an account_freeze reason opens AccountFreezeActivity, and
 * any other error shows a toast before the error listener runs.
 */
public class AppStringRequest<T> extends AppStringNoTipRequest<T> {

    /**
     * Used to launch the freeze screen.
     */
    protected Context mContext;

    public AppStringRequest(Context context, int method, String url, Class<T> clazz,
                            Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, clazz, listener, errorListener);
        this.mContext = context;
    }

    @Override
    public void deliverError(VolleyError error) {
        shouldShowCommonErrorTip(error);
        super.deliverError(error);
    }

    /**
     * 判断错误类型
     */
    private void shouldShowCommonErrorTip(VolleyError error) {
        if (null != error.networkResponse) {
            String responseStr = new String(error.networkResponse.data);
            if (!TextUtils.isEmpty(responseStr)) {
                try {
                    NetError netError = new NetError(new JSONObject(responseStr));
                    String type = netError.getError();
                    String error_msg = netError.getErrorContent();
                    String reason = netError.getReason();

                    // 服务器中账户被冻结，需要提示客户端，优先级最高
                    if (!TextUtils.isEmpty(reason) && reason.equalsIgnoreCase("account_freeze")) {
                        String freeze_account_msg_default = "亲，因你违反了社区行为规范，所以你的账号已被系统封号。";
                        AccountFreezeActivity.launchActivity(mContext, TextUtils.isEmpty(error_msg) ? freeze_account_msg_default : error_msg);
                        return;
                    }

                    if (!TextUtils.isEmpty(type) && type.equals(AppErrorDefined.COMMON_ERROR) && !TextUtils.isEmpty(error_msg)) {
                        showTips(error_msg);
                    } else {
                        showTips("数据获取失败，请重试");
                    }
                } catch (JSONException e) {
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
     */
    private static void showTips(final String commonErrorMsg) {
        UIKit.runOnMainThreadSync(new Runnable() {
            @Override
            public void run() {
                ToastCommonErrorUtils.showShortToast(ZYApplication.getAppContext(), commonErrorMsg);
            }
        }, 50, false);
    }
}
