/*
 * Sends user-submitted records (device info, advice and appeal reports, images, star-rated
 * reviews, place corrections and new places) to server endpoints whose URLs come from AppApi. Each
 * method builds a JSONObject body from its arguments, wraps it in an AppJsonObjectRequest with two
 * Volley listeners, and hands the request to the inherited execute. A successful reply goes to
 * handleResponseOnMainThread and a Volley error to handleErrorOnMainThread, together with the
 * caller's callback. The device, advice and appeal methods pass the reply on as a raw JSONObject.
 * The image, review and place methods first wrap it in a YJDjsonResponse, so their callbacks are
 * typed to that wrapper.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.DeviceEntity;
import com.cyririo.zyfish.domain.anglingsite.YJDjsonResponse;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceViewModel extends BaseViewModel {

    public DeviceViewModel(Context context) {
        super(context);
    }

    /**
     * The body is whatever getDeviceInfo returns on a freshly built DeviceEntity, so nothing from
     * the caller goes into it. This call uses the AppJsonObjectRequest constructor without a
     * method argument, unlike every other method here, so the HTTP method is left to that
     * constructor.
     */
    public void uploadDevice(final BaseViewModel.BaseRequestCallBack<Object> callBack){
        String url = AppApi.getUrl_upload_device();
        DeviceEntity deviceEntity = new DeviceEntity();

        JSONObject body = deviceEntity.getDeviceInfo();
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
     * Sends the fullest advice body, with all ten fields, to the same endpoint that
     * adviceWentiReport and adviceJianyiReport use. The three methods differ only in which keys
     * they send. The caller's type value goes out unchanged.
     */
    public void adviceWeatherReport(int type,String content,String question_type
            ,String connect,String date,String old_data,String new_data
            ,String lon,String lat,JSONArray page, @NonNull final BaseRequestCallBack callBack){
        String url = AppApi.getUrl_sendNewAdvice();
        JSONObject body = new JSONObject();
        // If any put throws, the stack trace is printed and the request still goes out, carrying
        // only the keys put before the failure.
        try {
            body.put("type",type);
            // Android's org.json removes the key when put is given a null value, so a null String
            // or JSONArray argument leaves that field out of the body instead of sending JSON
            // null.
            body.put("date",date);
            body.put("content",content);
            body.put("question_type",question_type);
            body.put("old_data",old_data);
            body.put("new_data",new_data);
            body.put("connect",connect);
            body.put("lon",lon);
            body.put("lat",lat);
            // page is nested as a JSON array value, so for example two entries produce
            // "page":[a,b] inside the body.
            body.put("page",page);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The method is set to POST explicitly. The reply is forwarded without wrapping, which
        // matches the raw BaseRequestCallBack.
        execute(new AppJsonObjectRequest(mContext, url, Request.Method.POST, body, new Response.Listener<JSONObject>() {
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
     * Sends a subset of adviceWeatherReport's keys (type, content, question_type, connect, page)
     * to the same advice endpoint. There are no date, location or old/new data fields.
     */
    public void  adviceWentiReport(int type,String content
            ,String question_type,String connect,JSONArray page, @NonNull final BaseRequestCallBack callBack){
        String url = AppApi.getUrl_sendNewAdvice();
        JSONObject body = new JSONObject();
        try {
            body.put("type",type);
            body.put("content",content);
            body.put("question_type",question_type);
            body.put("connect",connect);
            body.put("page",page);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        execute(new AppJsonObjectRequest(mContext, url, Request.Method.POST, body, new Response.Listener<JSONObject>() {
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
     * Posts a place id with its page array. The reply reaches the callback as a YJDjsonResponse,
     * not as a JSONObject.
     */
    public void addPlaceImg(String id,JSONArray page, @NonNull final BaseRequestCallBack<YJDjsonResponse> callBack){
        String url = AppApi.getUrl_sendPlaceImg();
        JSONObject body = new JSONObject();
        try {
            body.put("id",id);
            body.put("page",page);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        execute(new AppJsonObjectRequest(mContext, url, Request.Method.POST, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                // The wrapper is built inside the Volley success listener, before the hand-off, so
                // any work its constructor does happens there.
                YJDjsonResponse jsodResponse = new YJDjsonResponse(response);

                handleResponseOnMainThread(callBack, jsodResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));

    }
    /**
     * Builds the same id-plus-page body as addPlaceImg but sends it to the shop image endpoint.
     */
    public void addShopImg(String id,JSONArray page, @NonNull final BaseRequestCallBack<YJDjsonResponse> callBack){
        String url = AppApi.getUrl_sendShopImg();
        JSONObject body = new JSONObject();
        try {
            body.put("id",id);
            body.put("page",page);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        execute(new AppJsonObjectRequest(mContext, url, Request.Method.POST, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                YJDjsonResponse jsodResponse = new YJDjsonResponse(response);

                handleResponseOnMainThread(callBack, jsodResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));

    }
    /**
     * Posts a place review. stars is stored as a JSON number, so id "7", stars 4, comment "ok" and
     * an empty page give {"id":"7","page":[],"stars":4,"comment":"ok"}.
     */
    public void  DianPing(String id,int stars,String comment,JSONArray page, @NonNull final BaseRequestCallBack<YJDjsonResponse> callBack){
        String url = AppApi.getUrl_sendPlaceDianPing();
        JSONObject body = new JSONObject();
        try {
            body.put("id",id);
            body.put("page",page);
            body.put("stars",stars);
            body.put("comment",comment);



        } catch (JSONException e) {
            e.printStackTrace();
        }

        execute(new AppJsonObjectRequest(mContext, url, Request.Method.POST, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                YJDjsonResponse jsodResponse = new YJDjsonResponse(response);

                handleResponseOnMainThread(callBack, jsodResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));

    }
    /**
     * Builds a body with the same four keys as DianPing but sends it to the shop review endpoint.
     */
    public void ShopDianPing(String id,int stars,String comment,JSONArray page, @NonNull final BaseRequestCallBack<YJDjsonResponse> callBack){
        String url = AppApi.getUrl_sendShopDianPing();
        JSONObject body = new JSONObject();
        try {
            body.put("id",id);
            body.put("page",page);
            body.put("stars",stars);
            body.put("comment",comment);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        execute(new AppJsonObjectRequest(mContext, url, Request.Method.POST, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                YJDjsonResponse jsodResponse = new YJDjsonResponse(response);

                handleResponseOnMainThread(callBack, jsodResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));

    }
    /**
     * Mixes always-sent keys (id, wechat_number, classes, tel, type, contact_name) with optional
     * ones that are added only when non-null. So a single call can carry a correction description,
     * a reason or a full set of place fields, depending on which arguments are given.
     */
    public void BCRL(int classes,String id,String wechat_number,String tel,String contact_name, String type,JSONArray page,
                     String error_desc,String reason,String address,JSONObject gps_info,JSONArray place_type,String name,
                     @NonNull final BaseRequestCallBack<YJDjsonResponse> callBack){
        String url = AppApi.getUrl_sendPlaceBCRL();
        JSONObject body = new JSONObject();
        try {
            body.put("id",id);
            // The null checks gate each optional key. For example, reason = null with address =
            // "x" yields a body containing address but no reason key.
            if(page!=null)
            body.put("page",page);
            body.put("wechat_number",wechat_number);
            // classes is an int and goes out as a JSON number, while type here is a String, unlike
            // the int type of the advice methods.
            body.put("classes",classes);
            body.put("tel",tel);
            body.put("type",type);
            if(error_desc!=null)
            body.put("error_desc",error_desc);
            if(reason!=null)
            body.put("reason",reason);
            if(address!=null)
            body.put("address",address);
            if(gps_info!=null)
            body.put("gps_info",gps_info);
            if(place_type!=null)
            body.put("place_type",place_type);
            if(name!=null)
            body.put("name",name);
            body.put("contact_name",contact_name);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        execute(new AppJsonObjectRequest(mContext, url, Request.Method.POST, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                YJDjsonResponse jsodResponse = new YJDjsonResponse(response);

                handleResponseOnMainThread(callBack, jsodResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));

    }
    /**
     * Sends all eight place fields without null checks. gps_info is nested as an object, and
     * place_type and page as arrays.
     */
    public void addFishingPlace(String wechat_number,String address,JSONArray place_type,String tel,String name,
                                String contact_name,JSONObject gps_info,JSONArray page
            ,@NonNull final BaseRequestCallBack<YJDjsonResponse> callBack){
        String url = AppApi.getUrl_addFishPlace();
        JSONObject body = new JSONObject();
        try {
            body.put("wechat_number",wechat_number);
            body.put("address",address);
            body.put("place_type",place_type);
            body.put("tel",tel);
            body.put("page",page);
            body.put("gps_info",gps_info);
            body.put("name",name);
            body.put("contact_name",contact_name);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        execute(new AppJsonObjectRequest(mContext, url, Request.Method.POST, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                YJDjsonResponse jsodResponse = new YJDjsonResponse(response);

                handleResponseOnMainThread(callBack, jsodResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));

    }
    /**
     * Builds the same body as addFishingPlace minus place_type and posts it to a different
     * endpoint.
     */
    public void addYJD(String wechat_number,String address,String tel,String name,String contact_name,JSONObject gps_info,JSONArray page
            ,@NonNull final BaseRequestCallBack<YJDjsonResponse> callBack){
        String url = AppApi.getUrl_addYJD();
        JSONObject body = new JSONObject();
        try {
            body.put("wechat_number",wechat_number);
            body.put("address",address);
            body.put("tel",tel);
            body.put("page",page);
            body.put("gps_info",gps_info);
            body.put("name",name);
            body.put("contact_name",contact_name);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        execute(new AppJsonObjectRequest(mContext, url, Request.Method.POST, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                YJDjsonResponse jsodResponse = new YJDjsonResponse(response);

                handleResponseOnMainThread(callBack, jsodResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));

    }

    /**
     * Sends the smallest advice body (type, content, page) to the shared advice endpoint.
     */
    public void adviceJianyiReport(int type,String content,JSONArray page,@NonNull final BaseRequestCallBack callBack){
        String url = AppApi.getUrl_sendNewAdvice();
        JSONObject body = new JSONObject();
        try {

            body.put("type",type);
            body.put("content",content);
            body.put("page",page);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        execute(new AppJsonObjectRequest(mContext, url, Request.Method.POST, body, new Response.Listener<JSONObject>() {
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
     * Uses its own appeal endpoint and sends content, connect and page.
     */
    public void  adviceAppealReport(String content,String connect,JSONArray page, @NonNull final BaseRequestCallBack callBack){
        String url = AppApi.getUrl_sendNewAdviceAppeal();
        JSONObject body = new JSONObject();
        try {
            // type is fixed at 1 here, whatever the caller's context.
            body.put("type",1);
            body.put("content",content);
            body.put("connect",connect);
            body.put("page",page);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        execute(new AppJsonObjectRequest(mContext, url, Request.Method.POST, body, new Response.Listener<JSONObject>() {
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

}
