package com.cyririo.zyfish.toolbox;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Same as AppStringNoTipRequest, but an account_freeze reason opens AccountFreezeActivity, and
 * any other error shows a toast before the error listener runs (AppFastJsonRequest's handling).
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

    /**
     * The error tip, or the freeze screen, comes first; the caller's error listener then runs
     * through the parent's delivery.
     */
    @Override
    public void deliverError(VolleyError error) {
        AppFastJsonRequest.shouldShowCommonErrorTip(mContext, error);
        super.deliverError(error);
    }
}
