/*
 * Requests order data for two payment channels and returns the parsed model to the caller on the
 * main thread. Both methods call fixed URLs that take nothing from the caller, wrap the JSONObject
 * in the channel's model and route Volley errors through handleErrorOnMainThread. No state is kept
 * between calls, so they can be called in any order.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.AliPayResponseJSONModel;
import com.cyririo.zyfish.domain.PayResponseJSONModel;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;

import org.json.JSONObject;

public class PayViewModel extends BaseViewModel {
    public PayViewModel(Context context) {
        super(context);
    }

    /**
     * The response is wrapped in PayResponseJSONModel before it is dispatched, so the callback
     * receives the parsed model rather than the raw JSON.
     */
    public void pay(final BaseRequestCallBack<PayResponseJSONModel> callBack){
        String url = "https://checkout.example/weixinapppay";
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PayResponseJSONModel payResponseJSONModel = new PayResponseJSONModel(response);
                handleResponseOnMainThread(callBack,payResponseJSONModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(request);
    }


    /**
     * Same flow as pay, but the response is parsed into AliPayResponseJSONModel for this channel.
     */
    public void aliPay(final BaseRequestCallBack<AliPayResponseJSONModel> callBack){
        String url = "https://checkout.example/alipayWap?type=app";
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AliPayResponseJSONModel aliPayResponseJSONModel = new AliPayResponseJSONModel(response);
                handleResponseOnMainThread(callBack,aliPayResponseJSONModel);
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
