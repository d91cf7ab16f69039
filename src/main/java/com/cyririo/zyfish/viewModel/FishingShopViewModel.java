/*
 * Loads fishing-shop lists page by page, plus shop details, search results and another info list,
 * and records phone-number taps. The list calls parse replies into AnglingSiteResponseJSONModle.
 * The shared cursor field links the paging: feachFishingShop and getYJDInfo store the cursor from
 * each successful reply. The next non-initial feachFishingShop sends that cursor, and hasMore
 * reports whether one is held. Detail, search and phone-tap calls leave the cursor alone.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteResponseJSONModle;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class FishingShopViewModel extends BaseViewModel {

    /**
     * Holds the paging cursor from the last successful reply of either feachFishingShop or
     * getYJDInfo, so whichever of the two finished last decides what the next non-initial page
     * request sends. It is null until a first reply arrives.
     */
    protected String cursor;

    public FishingShopViewModel(Context context) {
        super(context);
    }
    /**
     * init = true requests the first page by passing a null cursor. init = false passes the stored
     * cursor to fetch the following page.
     */
    public void feachFishingShop(String dq,String sort,String area,String key,String longitude,String latitude
    ,String order,String typeIds,boolean init, final BaseRequestCallBack<AnglingSiteResponseJSONModle> callBack){
        String url ;
        if (init){
            url = AppApi.getUrl_getFisingShop(dq,sort,area,key,longitude,latitude
                    ,order,typeIds,null);
        }else {
            url = AppApi.getUrl_getFisingShop(dq,sort,area,key,longitude,latitude
                    ,order,typeIds,cursor);
        }
        execute(new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                AnglingSiteResponseJSONModle jsonModle = new AnglingSiteResponseJSONModle(response);
                // The cursor is replaced only on success. After a failed load it keeps its old
                // value, so a retry with init = false asks for the same page again.
                cursor = jsonModle.getCursor();
                handleResponseOnMainThread(callBack, jsonModle);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));
    }
    public void feachAnglingShopDetail(String shop_id, final BaseRequestCallBack<AnglingSiteResponseJSONModle> callBack) {
        String url = AppApi.getUrl_getFisingShopDetail(shop_id);
        execute(new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                AnglingSiteResponseJSONModle jsonModle = new AnglingSiteResponseJSONModle(response);
                handleResponseOnMainThread(callBack, jsonModle);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));
    }
    public void feachSearchFishingShop(String key, final BaseRequestCallBack<AnglingSiteResponseJSONModle> callBack){
        String url = AppApi.getUrl_getFisingShopSerach(key);
        execute(new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                AnglingSiteResponseJSONModle jsonModle = new AnglingSiteResponseJSONModle(response);
                handleResponseOnMainThread(callBack, jsonModle);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));
    }
    /**
     * Records a tap on a shop's phone number. It posts type "fishing_shop" with the tel and shop
     * id, and forwards the raw reply.
     */
    public  void uploadPhoneClick(String tel, String id,final BaseRequestCallBack<JSONObject> callBack){
        String url = AppApi.getUrl_getFisingPlacePhone();
        JSONObject body = new JSONObject();
        try {
            body.put("type","fishing_shop");
            body.put("tel",tel);
            body.put("shop_id",id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        execute(new AppJsonObjectRequest(mContext, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {

                handleResponseOnMainThread(callBack, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));
    }
    /**
     * Returns false when the cursor is null or the empty string, for example before any reply or
     * after a reply with no cursor. Any other value returns true.
     */
    public  boolean  hasMore(){
        if(TextUtils.isEmpty(cursor)){
            return false;
        }
        return true;
    }
    public void getYJDInfo(@NonNull final BaseRequestCallBack<AnglingSiteResponseJSONModle> callBack){
        String url = AppApi.getUrl_get_YJDInfo();
        execute(new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                AnglingSiteResponseJSONModle jsonModle = new AnglingSiteResponseJSONModle(response);
                // Overwrites the same cursor that feachFishingShop pages with.
                cursor = jsonModle.getCursor();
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
