package com.cyririo.zyfish.viewModel;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the encrypted phone-book (hex) for matching against the server's accounts; the answer is
 * {entities:{encrypt, message}}.
 */
public class CLViewModel extends BaseViewModel {

    public CLViewModel(Context context) {
        super(context);
    }

    /**
     * contactHex is sent unchanged under "cl". If the body cannot be built, nothing is sent.
     */
    public void postCL(String contactHex, final BaseRequestCallBack<JSONObject> callBack) {
        JSONObject body = new JSONObject();
        try {
            body.put("cl", contactHex);
        } catch (JSONException e) {
            // A body failure reaches the caller the same way as a network error, so callers handle
            // a single error path.
            handleErrorOnMainThread(callBack, new VolleyError(e));
            return;
        }
        execute(new AppJsonObjectRequest(mContext, AppApi.getUrl_postCL(), body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponseOnMainThread(callBack, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));
    }
}
