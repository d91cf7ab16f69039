/*
 * Provides two tool-related calls. feachToolCategory loads the full category list through
 * AppJsonObjectRequest and wraps it in a ToolCategoryResponseJSONModel. postToolToServer sends a
 * CatchesPostEntity as a POST through AppFastJsonRequest and receives a
 * CatchesReleaseEntityResponse that is already typed. Both forward the result or the VolleyError
 * to the callback through the inherited main-thread handlers.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.ToolCategoryResponseJSONModel;
import com.cyririo.zyfish.domain.catches.CatchesPostEntity;
import com.cyririo.zyfish.domain.catches.CatchesReleaseEntityResponse;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppFastJsonRequest;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;

import org.json.JSONObject;

public class ToolsCategoryViewModel extends BaseViewModel{

    public ToolsCategoryViewModel(Context context) {
        super(context);
    }

    /**
     * Takes no parameters and sends no body; the inherited context is handed to the request along
     * with the URL.
     */
    public void feachToolCategory( @NonNull final BaseRequestCallBack<ToolCategoryResponseJSONModel> callBack){
        String url = AppApi.getUrl_feachAllToolCategoryEquitment();
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(this.mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final ToolCategoryResponseJSONModel model = new ToolCategoryResponseJSONModel(response);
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

    /**
     * Posts to the AppApi endpoint returned by getUrl_sendCatchesPost, with the entity itself as
     * the body. The response class argument fixes the type the listener receives, so no parsing
     * happens in this method.
     */
    public void postToolToServer(CatchesPostEntity postEntity,@NonNull final BaseRequestCallBack<CatchesReleaseEntityResponse> callBack){
        String url = AppApi.getUrl_sendCatchesPost();
        AppFastJsonRequest<CatchesReleaseEntityResponse> fastJsonRequest = new AppFastJsonRequest<CatchesReleaseEntityResponse>(this.mContext,Request.Method.POST,url,postEntity, CatchesReleaseEntityResponse.class, new Response.Listener<CatchesReleaseEntityResponse>() {
            @Override
            public void onResponse(CatchesReleaseEntityResponse response) {
                handleResponseOnMainThread(callBack,response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(fastJsonRequest);
    }

}
