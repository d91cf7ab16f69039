/*
 * Sends one share request for an item. The type, item id and share type are put into the URL by
 * AppApi, and the reply becomes a ShareEntityResponseJSONModel. The result or the VolleyError goes
 * to the callback through the inherited main-thread handlers.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.share.ShareEntityResponseJSONModel;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;

import org.json.JSONObject;

public class ShareInfoViewModel extends BaseViewModel {

    public ShareInfoViewModel(Context context) {
        super(context);
    }

    /**
     * All three strings are passed to AppApi unchecked and in this order, so the argument order at
     * call sites matters. Nothing is sent as a body.
     */
    public void shareInfo(String type, String infoId,String shareType, @NonNull final BaseRequestCallBack<ShareEntityResponseJSONModel> callBack){
        String url = AppApi.getUrl_shareInfo(type,infoId,shareType);
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(this.mContext,url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ShareEntityResponseJSONModel model = new ShareEntityResponseJSONModel(response);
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
