/*
 * Sends a catch video entity as a JSON POST through AppFastJsonRequest, then returns the parsed
 * release response, or the error, to the caller on the main thread through the BaseViewModel
 * helpers. There is no cursor and nothing is stored locally, so each call is a separate request.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.catches.CatchesReleaseEntityResponse;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppFastJsonRequest;
import com.cyririo.zyfish.video.entity.CatchesVideoPostEntity;

public class HarvestVideoViewModel extends BaseViewModel {

    public HarvestVideoViewModel(Context context) {
        super(context);
    }

    public void postVideo(CatchesVideoPostEntity entity, @NonNull final BaseRequestCallBack<CatchesReleaseEntityResponse> callBack){
        String url = AppApi.getUrl_sendVideoPost();
        AppFastJsonRequest<CatchesReleaseEntityResponse> request =
                new AppFastJsonRequest<CatchesReleaseEntityResponse>(mContext, AppFastJsonRequest.Method.POST,
                        url, entity, CatchesReleaseEntityResponse.class,
                        new Response.Listener<CatchesReleaseEntityResponse>() {
                            @Override
                            public void onResponse(CatchesReleaseEntityResponse response) {
                                handleResponseOnMainThread(callBack,response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                handleErrorOnMainThread(callBack,error);
                            }
                        });
        execute(request);
    }
}
