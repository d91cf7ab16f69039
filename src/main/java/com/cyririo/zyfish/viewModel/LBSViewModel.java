/*
 * Handles location requests and saved-address sync: keyword and nearby searches around a
 * coordinate, turning a LatLng into a CatchesGpsInfoEntity, and adding, deleting and listing saved
 * addresses. Every method builds an AppApi URL, runs the request through execute, and sends the
 * parsed model or the VolleyError to the callback via handleResponseOnMainThread or
 * handleErrorOnMainThread. The three saved-address methods also keep WeatherAddressModel in step
 * with the server. They write or delete local rows only after a successful response and before the
 * callback runs. No state is kept on the instance.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.amap.api.maps.model.LatLng;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.db.model.weather.WeatherAddressModel;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.lbs.LbsJSONModelResponse;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppFastJsonRequest;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;
import com.cyririo.zyfish.weather.model.WeatherCollectionJSONModel;

import org.json.JSONObject;

public class LBSViewModel extends BaseViewModel {


    public LBSViewModel(Context context) {
        super(context);
    }

    public void searchLBS(double longitude, double latitude, final String keyword, @NonNull final BaseRequestCallBack<LbsJSONModelResponse> callBack){
        // Both search methods share one response model and differ only in the AppApi URL builder;
        // no HTTP method is passed, so the AppJsonObjectRequest overload decides it.
        String url = AppApi.getUrl_search_lbs(longitude,latitude,keyword);
        AppJsonObjectRequest appJsonObjectRequest = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LbsJSONModelResponse response1 = new LbsJSONModelResponse(response);
                handleResponseOnMainThread(callBack,response1);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(appJsonObjectRequest);
    }

    public void searchKeyWord(double longitude, double latitude, String keyWord, @NonNull final BaseRequestCallBack<LbsJSONModelResponse> callBack){
        String keyword = AppApi.getUrl_search_keyword(longitude, latitude, keyWord);
        // The local variable holds the full request URL, not the keyword, which is already
        // embedded in it.
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, keyword, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LbsJSONModelResponse response1 = new LbsJSONModelResponse(response);
                handleResponseOnMainThread(callBack,response1);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(jsonObjectRequest);
    }

    public void publicGeoCodingRequest(LatLng latLng, final
    BaseRequestCallBack<CatchesGpsInfoEntity> callBack){
        // latLng is dereferenced directly, so a null coordinate throws before any request is made;
        // longitude is passed before latitude.
        String url =AppApi.getUrl_gps_search_new1(latLng.longitude,latLng.latitude);
        // A GET with a null body; the JSON reply is mapped straight onto CatchesGpsInfoEntity.
        AppFastJsonRequest appFastJsonRequest  = new AppFastJsonRequest<CatchesGpsInfoEntity>(mContext, Request.Method.GET, url,
                null,
                CatchesGpsInfoEntity.class,
                new Response.Listener<CatchesGpsInfoEntity>() {
                    @Override
                    public void onResponse(CatchesGpsInfoEntity response) {
                        handleResponseOnMainThread(callBack,response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(appFastJsonRequest);
    }

    /**
     * 收藏地址
     */
    public void collectionAddressData(CatchesGpsInfoEntity entity,final BaseRequestCallBack<WeatherCollectionJSONModel> callBack){
        String url=AppApi.getUrl_collection_address();


        // The entity is converted into the JSON body by CatchesGpsInfoEntityToJson and sent to the
        // same URL that feathcollectionAddressData calls without a body.
        AppJsonObjectRequest jsonObjectRequest=new AppJsonObjectRequest(mContext, url, CatchesGpsInfoEntity.CatchesGpsInfoEntityToJson(entity), new Response
                .Listener<org.json.JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                WeatherCollectionJSONModel responseJSONModel=new WeatherCollectionJSONModel(response);
                //数据更新到本地
                if(responseJSONModel.getWeatherCollerctionEntities()!=null){
                    // Only the first returned entry is stored locally; a null or empty list skips
                    // the local write, but the model still reaches the callback.
                    if(responseJSONModel.getWeatherCollerctionEntities().size()>0) {
                        WeatherAddressModel.insertOrUpdateWeatherCollection(responseJSONModel.getWeatherCollerctionEntities().get(0));
                    }
                }

                handleResponseOnMainThread(callBack,responseJSONModel);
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
     * 删除
     */
    public void deletecollectionData(final String postId, final BaseRequestCallBack<JSONObject> callBack){
        String url=AppApi.getUrl_delete_collection(postId);

         // This overload takes the method explicitly, so the DELETE goes out with no body.
         AppJsonObjectRequest jsonObjectRequest=new AppJsonObjectRequest(mContext, url, Request.Method.DELETE,null, new Response
                 .Listener<JSONObject>() {
             @Override
             public void onResponse(JSONObject response) {
                 //删除本地
                 WeatherAddressModel.cleanSingleColletion(postId);

                 // By the time the callback gets the raw JSON, the local row for postId is already
                 // gone; on error the local row is kept.
                 handleResponseOnMainThread(callBack,response);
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
     * 拉去收藏列表
     */
    public void feathcollectionAddressData(final BaseRequestCallBack<WeatherCollectionJSONModel> callBack){
        String url = AppApi.getUrl_collection_address();
        AppJsonObjectRequest jsonObjectRequest=new AppJsonObjectRequest(mContext, url, null, new Response
                .Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                WeatherCollectionJSONModel responseJSONModel=new WeatherCollectionJSONModel(response);
                //数据更新到本地
                if(responseJSONModel.getWeatherCollerctionEntities()!=null){
                    if(responseJSONModel.getWeatherCollerctionEntities().size()>0) {
                        // Unlike collectionAddressData, the whole returned list is written; a null
                        // or empty list writes nothing, so local entries are not cleared when the
                        // server returns none.
                        WeatherAddressModel.insertOrUpdateWeatherCollectionList(responseJSONModel.getWeatherCollerctionEntities());
                    }
                }
                handleResponseOnMainThread(callBack,responseJSONModel);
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
