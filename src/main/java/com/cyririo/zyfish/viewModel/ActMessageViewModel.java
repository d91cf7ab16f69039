package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.actmessage.UserActMessageResponseJSONModel;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppJsonObjectNoTipRequest;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Activity messages shown as banners on the main screen, the shop and the activity pages.
 */
public class ActMessageViewModel extends BaseViewModel {

    public ActMessageViewModel(Context context) {
        super(context);
    }

    /**
     * One page of the messages of a place; a null lasttime asks for the first page.
     */
    public void userActMessage(String location, String lasttime, @NonNull final BaseRequestCallBack<UserActMessageResponseJSONModel> callBack) {
        // Values are URL-encoded, so spaces and Chinese place names survive: "a b" becomes "a+b".
        StringBuilder url = new StringBuilder(AppApi.SERVER_URL_PREFIX).append("/user_act_message?location=").append(encode(location));
        // Without lasttime no cursor parameter is sent, which asks for the first page.
        if (lasttime != null) {
            url.append("&cursor=").append(encode(lasttime));
        }
        execute(new AppJsonObjectNoTipRequest(url.toString(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponseOnMainThread(callBack, new UserActMessageResponseJSONModel(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));
    }

    private static String encode(String value) {
        try {
            // UTF-8 is always supported in Java, so the raw-value fallback is not reached in
            // practice.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
