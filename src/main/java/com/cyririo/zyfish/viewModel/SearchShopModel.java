/*
 * Groups the shop-search calls: hot keywords, the search placeholder, weather ad data, shop
 * comments, posting a comment and two category lookups. Each method gets its URL from AppApi, runs
 * one request through the inherited execute, and forwards the parsed result or the VolleyError to
 * its callback. Most use the plain Volley JsonObjectRequest with no body. sendCommentData alone
 * posts a serialized model through AppFastJsonRequest and receives an already-typed response. No
 * state is kept between calls.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyririo.zyfish.domain.ShopCategareResponseJSONModel;
import com.cyririo.zyfish.domain.ShopCommentMessageResponseJSONModel;
import com.cyririo.zyfish.domain.ShopCommentPostJSONModel;
import com.cyririo.zyfish.domain.ShopCommentResponseJSONModel;
import com.cyririo.zyfish.domain.ShopHotResponseJSONModel;
import com.cyririo.zyfish.domain.ShopNewCategareResponseJSONModel;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppFastJsonRequest;

import org.json.JSONObject;

public class SearchShopModel extends BaseViewModel{
    public SearchShopModel(Context context) {
        super(context);
    }

    /**
     * With a null body, this Volley constructor issues a GET. The whole reply object is wrapped in
     * a ShopHotResponseJSONModel before delivery.
     */
    public void searchHot(final BaseRequestCallBack<ShopHotResponseJSONModel> callBack){
        String url = AppApi.getUrl_sendShopHotKeyWord();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final ShopHotResponseJSONModel model = new ShopHotResponseJSONModel(response);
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
     * Unlike searchHot, this passes the reply to the callback as the raw JSONObject, so the caller
     * does its own field lookup.
     */
    public void searchHotKeyWord(final BaseRequestCallBack<JSONObject> callBack){
        String url = AppApi.getUrl_sendShopHotPlaceHold();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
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
     * Also forwards the raw JSONObject unparsed, which is why the callback type is
     * BaseRequestCallBack<JSONObject>.
     */
    public void weatherAdHub(final BaseRequestCallBack<JSONObject> callBack){
        String url = AppApi.getUrl_sendWeatherAdHub();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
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
     * The shop id is placed into the URL by AppApi rather than sent as a body, so with the null
     * body this is a GET. The result is wrapped in a ShopCommentResponseJSONModel.
     */
    public void searchShopComment(String shopId,final BaseRequestCallBack<ShopCommentResponseJSONModel> callBack){
        String url = AppApi.getUrl_sendShopCommnet(shopId);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final ShopCommentResponseJSONModel model = new ShopCommentResponseJSONModel(response);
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
     * Posts a new comment. The model object itself is handed to AppFastJsonRequest as the POST
     * body, and the response class argument matches the listener's type. The listener therefore
     * receives a ShopCommentMessageResponseJSONModel directly, with no parsing step in this
     * method.
     */
    public void sendCommentData(ShopCommentPostJSONModel model,final BaseRequestCallBack<ShopCommentMessageResponseJSONModel> callBack){
        String url = AppApi.getUrl_sendShopCommentData();
        AppFastJsonRequest<ShopCommentMessageResponseJSONModel> request = new AppFastJsonRequest<ShopCommentMessageResponseJSONModel>(this.mContext,Request.Method.POST,url ,model, ShopCommentMessageResponseJSONModel.class, new Response.Listener<ShopCommentMessageResponseJSONModel>() {
            @Override
            public void onResponse(ShopCommentMessageResponseJSONModel response) {
                handleResponseOnMainThread(callBack,response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(request);
    }

    /**
     * Loads the top-level shop category list as a GET with no parameters and wraps the reply in
     * ShopCategareResponseJSONModel.
     */
    public void requestShopCategare(final BaseRequestCallBack<ShopCategareResponseJSONModel> callBack){
        String url = AppApi.getUrl_requestShopCategare();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final ShopCategareResponseJSONModel model = new ShopCategareResponseJSONModel(response);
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
     * Both the category id and the name go into the URL through AppApi rather than a body. The
     * reply is wrapped in ShopNewCategareResponseJSONModel.
     */
    public void requestNewShopCategare(final String categareID,final String categareName,final BaseRequestCallBack<ShopNewCategareResponseJSONModel> callBack){
        String url = AppApi.getUrl_requestNewShopCategare(categareID, categareName);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final ShopNewCategareResponseJSONModel model = new ShopNewCategareResponseJSONModel(response);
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
