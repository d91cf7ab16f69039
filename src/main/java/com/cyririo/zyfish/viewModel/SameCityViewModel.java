/*
 * Fetches one page of nearby entries for a coordinate pair. The location and paging values are
 * folded into the URL by AppApi, and the reply becomes a SameCityResponseJSONModel. Success or
 * failure goes to the callback through the inherited main-thread handlers.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.mvp.model.SameCityResponseJSONModel;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;

import org.json.JSONObject;

public class SameCityViewModel extends BaseViewModel{

    public SameCityViewModel(Context context) {
        super(context);
    }

    /**
     * Longitude comes before latitude here, and the same order is passed to AppApi, so swapping
     * the arguments at a call site queries a different place. No value, including page or
     * pageSize, is checked before the request is sent.
     */
    public void feachSameCity(double longitude,double latitude, int page, int pageSize, final BaseRequestCallBack<SameCityResponseJSONModel> callBack){

        String url = AppApi.getUrl_same_city(longitude,latitude,page,pageSize);
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(this.mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                final SameCityResponseJSONModel model = new SameCityResponseJSONModel(response);
                handleResponseOnMainThread(callBack,model);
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
