/*
 * Fetches the recommended-follow list for a location. The latitude and longitude are placed into
 * the URL, and the reply reaches the callback as a FishMenFollowRecommendResponseJSONModel object
 * built by the request itself.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.fishmen.FishMenFollowRecommendResponseJSONModel;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppFastJsonRequest;

public class FollowRecommentViewModel extends BaseViewModel{

    public FollowRecommentViewModel(Context context) {
        super(context);
    }

    /**
     * lat and lon go into the URL through AppApi, so the request carries no body.
     */
    public void feachAllFollowRecomment(double lat,double lon,final BaseRequestCallBack<FishMenFollowRecommendResponseJSONModel> callBack){
        String url = AppApi.getUrl_feachAllFollowRecoment(lat,lon);
        // Passing the model class lets AppFastJsonRequest hand the listener an already-typed
        // object. The request uses an explicit GET with a null body.
        execute(new AppFastJsonRequest<FishMenFollowRecommendResponseJSONModel>(mContext, Request.Method.GET, url, null,FishMenFollowRecommendResponseJSONModel.class, new Response.Listener<FishMenFollowRecommendResponseJSONModel>() {
            @Override
            public void onResponse(final FishMenFollowRecommendResponseJSONModel response) {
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
