package com.cyririo.zyfish.viewModel;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.toolbox.AppVolleyManage;
import com.cyririo.zyfish.utils.UIKit;

/**
 * Base of the view models: sends their requests through the shared Volley queue, tagged with the
 * view model so that cancelAll() drops only its own, and hands results to the caller's callback on
 * the main thread.
 */
public class BaseViewModel {

    protected Context mContext;

    /**
     * For view models that live as long as the app (singletons): they use the application context.
     */
    public BaseViewModel() {
        this(ZYApplication.getAppContext());
    }

    public BaseViewModel(Context context) {
        this.mContext = context;
    }

    /**
     * 发送请求
     */
    protected void execute(Request<?> request) {
        // Only requests sent through execute() get this tag. Requests added to the queue directly,
        // like ad reports, are not dropped by cancelAll().
        request.setTag(this);
        // Volley keys its cache on the URL alone: only GET answers may come from it
        if (request.getMethod() != Request.Method.GET) {
            request.setShouldCache(false);
        }
        AppVolleyManage.getRequestQueue().add(request);
    }

    /**
     * 取消本ViewModel发出的所有请求
     */
    public void cancelAll() {
        // A callback already posted to the main thread still runs after this call.
        AppVolleyManage.getRequestQueue().cancelAll(this);
    }

    @SuppressWarnings("unchecked")
    protected void handleResponseOnMainThread(final BaseRequestCallBack callBack, final Object response) {
        // With no callback the answer is dropped.
        if (callBack == null) {
            return;
        }
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                callBack.onResponse(response);
            }
        });
    }

    protected void handleErrorOnMainThread(final BaseRequestCallBack callBack, final VolleyError error) {
        if (callBack == null) {
            return;
        }
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                callBack.onErrorResponse(error);
            }
        });
    }

    /**
     * A request listener that hands the answer to callBack on the main thread.
     */
    protected <T> Response.Listener<T> responseListener(final BaseRequestCallBack callBack) {
        // callBack is raw, so T is not checked against it. A mismatched type fails with
        // ClassCastException inside the callback.
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                handleResponseOnMainThread(callBack, response);
            }
        };
    }

    /**
     * A request error listener that hands the failure to callBack on the main thread.
     */
    protected Response.ErrorListener errorListener(final BaseRequestCallBack callBack) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        };
    }

    /**
     * 请求结果回调，在主线程调用
     */
    public interface BaseRequestCallBack<T> {
        void onResponse(T response);

        void onErrorResponse(VolleyError error);
    }
}
