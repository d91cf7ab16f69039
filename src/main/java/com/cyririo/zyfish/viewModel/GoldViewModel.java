/*
 * Requests the gold task data from the server and delivers it to a caller-supplied callback. The
 * JSON reply is wrapped in a GoldResponseJSONModle and passed on through the base class's
 * main-thread handler, while a Volley error goes to the same callback's error path.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.gold.GoldResponseJSONModle;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;

import org.json.JSONObject;

public class GoldViewModel extends BaseViewModel {

    public GoldViewModel(Context context) {
        super(context);
    }

    /**
     * 获取任务接口
     */
    public void feachGoldTask(@NonNull final BaseRequestCallBack<GoldResponseJSONModle> callBack){
        String url = AppApi.getUrl_gold_task();
        // No body is passed, and the request is only queued once execute runs below, so nothing is
        // sent until then.
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                GoldResponseJSONModle goldResponseJSONModle = new GoldResponseJSONModle(response);
                handleResponseOnMainThread(callBack,goldResponseJSONModle);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(jsonObjectRequest);
    }
}
