/*
 * Sends a page report as JSON: the URL, a cause text and an array go into one JSONObject, which a
 * Volley JsonObjectRequest POSTs to the common report endpoint. The JSON reply or the VolleyError
 * is then passed to the caller's callback through the base class handlers.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyririo.zyfish.toolbox.AppApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewViewModel extends BaseViewModel {

    public WebViewViewModel(Context context) {
        super(context);
    }

    public void report(String url,String cause,JSONArray array,@NonNull final BaseRequestCallBack callBack) {
        String reportUrl = AppApi.getUrl_sendPostCommonReport();
        JSONObject object = new JSONObject();
        // JSONObject.put declares a checked JSONException, so it must be caught. If it were
        // thrown, the keys set before it stay in the body and the request is still sent.
        try {
            object.put("url", url);
            object.put("content", cause);
            object.put("page",array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike the other requests in this package, this one uses Volley's plain
        // JsonObjectRequest. The reply is handed to the callback as a raw JSONObject, not wrapped
        // in a model.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, reportUrl, object,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponseOnMainThread(callBack,response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });

        execute(request);
    }

}
