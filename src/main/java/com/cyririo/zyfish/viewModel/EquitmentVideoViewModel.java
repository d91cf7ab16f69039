/*
 * Fetches one record from the equipment video endpoint, sending no body, and hands the reply to
 * the callback wrapped in a WriteEquitmentVideoJSONModle. Errors go to handleErrorOnMainThread
 * with the same callback.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.WriteEquitmentVideoJSONModle;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;

import org.json.JSONObject;

public class EquitmentVideoViewModel extends BaseViewModel {
    public EquitmentVideoViewModel(Context context) {
        super(context);
    }
    /**
     * The URL takes no arguments, and the null body means no JSON payload is sent. The wrapper is
     * built inside the success listener before the hand-off.
     */
    public void feachEquitmentVideoTime(@NonNull final BaseRequestCallBack<WriteEquitmentVideoJSONModle> callBack){
        String url = AppApi.getUrl_getEquitmentVideoTime();
        execute(new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                WriteEquitmentVideoJSONModle jsonModle = new WriteEquitmentVideoJSONModle(response);
                handleResponseOnMainThread(callBack, jsonModle);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));
    }
}
