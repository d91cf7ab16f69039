/*
 * Sends one keyword search whose term is put into the URL by AppApi. The reply is wrapped in a
 * SearchGroupFishmenJSONResponse, and that model or the VolleyError is passed to the callback
 * through the inherited main-thread handlers.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.search.SearchGroupFishmenJSONResponse;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;

import org.json.JSONObject;

public class SearchViewModel extends BaseViewModel {

    public SearchViewModel(Context context) {
        super(context);
    }

    /**
     * The keyword is not checked or trimmed here, so an empty or null string reaches AppApi as it
     * is. The inherited context is handed to AppJsonObjectRequest along with the URL, and no body
     * is sent.
     */
    public void searchKeyWord(String keyWord, @NonNull final BaseRequestCallBack<SearchGroupFishmenJSONResponse> callBack){
        String url = AppApi.getUrl_search_group_and_fishmen_keyword(keyWord);
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(this.mContext,url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final SearchGroupFishmenJSONResponse responseModel = new SearchGroupFishmenJSONResponse(response);
                handleResponseOnMainThread(callBack,responseModel);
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
