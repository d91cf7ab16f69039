/*
 * Covers the equipment-record requests: create (POST), fetch all, fetch paged lists in three
 * states, fetch one, edit (PUT) and delete. Each method builds an AppJsonObjectRequest from an
 * AppApi URL and wraps the JSON reply in WriteEquitmentJSONModle or NewsResponseJSONModle. It then
 * passes the model, or the VolleyError, to the callback through the base class handlers. The
 * shared cursor field holds the paging position from the latest list reply; the three paged
 * fetches send it when not refreshing, and hasMore reports whether it is non-empty. Because one
 * cursor serves every list call, a next-page call continues from whichever list replied last.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.WriteEquitmentJSONModle;
import com.cyririo.zyfish.domain.news.NewsResponseJSONModle;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;

import org.json.JSONObject;

public class WriteEquitmentViewModel extends BaseViewModel{

    /**
     * Paging token from the most recent list reply. It is null until such a reply arrives, and it
     * is overwritten by feachAllWriteEquitment and by the three paged fetches.
     */
    private String cursor;

    public WriteEquitmentViewModel(Context context) {
        super(context);
    }

    public void postWriteEquitment(JSONObject object, @NonNull final BaseRequestCallBack<WriteEquitmentJSONModle> callBack) {
        String url = AppApi.getUrl_sendPostWriteEquitment();
        // The arguments here are context, url, method, body. deleteSingleWriteEquitment passes
        // method before url, so the two calls use different AppJsonObjectRequest constructors.
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext,url, Request.Method.POST, object,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                WriteEquitmentJSONModle modle = new WriteEquitmentJSONModle(response);
                handleResponseOnMainThread(callBack,modle);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(request);
    }

    public void feachAllWriteEquitment(final BaseRequestCallBack<WriteEquitmentJSONModle> callBack) {
        String url = AppApi.getUrl_feachAllWriteEquitment();
        // Sends no body and passes no method argument. It still stores the reply's cursor, so a
        // later non-refresh paged fetch continues from it.
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                WriteEquitmentJSONModle modle = new WriteEquitmentJSONModle(response);
                cursor = modle.getCursor();
                handleResponseOnMainThread(callBack,modle);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(request);
    }


    public void feachAreadWriteEquitment(boolean isRefresh,final BaseRequestCallBack<NewsResponseJSONModle> callBack) {
        String url;
        // A refresh passes null instead of the stored cursor; otherwise the cursor from the last
        // list reply goes into the URL. For example, after a reply whose cursor is "abc", calling
        // with isRefresh false builds the URL from "abc".
        if(isRefresh) {
            url = AppApi.getUrl_feachAreadWriteEquitment(null);
        }else {
            url = AppApi.getUrl_feachAreadWriteEquitment(cursor);
        }
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NewsResponseJSONModle modle = new NewsResponseJSONModle(response);
                // The cursor is saved before the callback is handed the model, so code reacting to
                // the reply sees the updated hasMore.
                cursor = modle.getCursor();
                handleResponseOnMainThread(callBack,modle);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(request);
    }

    public void feachTobeWriteEquitment(boolean isRefresh,final BaseRequestCallBack<NewsResponseJSONModle> callBack) {
        String url;
        if(isRefresh) {
            // Same paging rule as feachAreadWriteEquitment: null on refresh, else the shared
            // cursor, which the reply then replaces.
            url = AppApi.getUrl_feachTobeWriteEquitment(null);
        }else {
            url = AppApi.getUrl_feachTobeWriteEquitment(cursor);
        }
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NewsResponseJSONModle modle = new NewsResponseJSONModle(response);
                cursor = modle.getCursor();
                handleResponseOnMainThread(callBack,modle);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(request);
    }

    public void feachDidNotWriteEquitment(boolean isRefresh,final BaseRequestCallBack<WriteEquitmentJSONModle> callBack) {
        String url;
        // Same paging rule again, but the reply is parsed as WriteEquitmentJSONModle rather than
        // NewsResponseJSONModle.
        if(isRefresh) {
            url = AppApi.getUrl_feachDidNotWriteEquitment(null);
        }else {
            url = AppApi.getUrl_feachDidNotWriteEquitment(cursor);
        }
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                WriteEquitmentJSONModle modle = new WriteEquitmentJSONModle(response);
                cursor = modle.getCursor();
                handleResponseOnMainThread(callBack,modle);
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
     * Fetches one record by id and leaves the cursor untouched.
     */
    public void feachSingleWriteEquitment(String id,final BaseRequestCallBack<WriteEquitmentJSONModle> callBack) {
        String url = AppApi.getUrl_feachSingleWriteEquitment(id);
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                WriteEquitmentJSONModle modle = new WriteEquitmentJSONModle(response);
                handleResponseOnMainThread(callBack,modle);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(request);
    }

    public void editeSingleWriteEquitment(String id,JSONObject object,final BaseRequestCallBack<WriteEquitmentJSONModle> callBack) {
        // Edit and delete build their URL with the same AppApi method for the id; only the HTTP
        // method differs (PUT here, DELETE below).
        String url = AppApi.getUrl_updatePostWriteEquitment(id);
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext,url, Request.Method.PUT,object,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                WriteEquitmentJSONModle modle = new WriteEquitmentJSONModle(response);
                handleResponseOnMainThread(callBack,modle);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(request);
    }

    public void deleteSingleWriteEquitment(String id,final BaseRequestCallBack callBack) {
        String url = AppApi.getUrl_updatePostWriteEquitment(id);
        // The callback is untyped, and the raw JSONObject reply is passed on without a model.
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext,Request.Method.DELETE,url,null,new Response.Listener<JSONObject>() {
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
        execute(request);
    }

    /**
     * True when the last list reply supplied a non-empty cursor. False before any list reply, and
     * after a reply whose cursor is null or empty.
     */
    public boolean hasMore() {
        return !TextUtils.isEmpty(cursor);
    }


}
