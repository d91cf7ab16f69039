/*
 * Fetches paged lists of catches and anglers from the server and hands each parsed result to the
 * caller's callback on the main thread. Every list method builds its URL through AppApi from the
 * shared cursor (and, for catch lists, lastestUpTime), queues a Volley request through execute,
 * and on success copies the paging markers from the response back into those fields before
 * dispatching. Because all methods share one cursor and one lastestUpTime, switching to another
 * list needs clearCursorAndLasterTime first, or the next URL carries the previous list's markers.
 * Errors go through handleErrorOnMainThread and leave the paging state as it was.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.mvp.model.TanSuoInterestResponseJSONModel;
import com.cyririo.zyfish.mvp.model.TanSuoUserResponseJSONModel;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;
import com.cyririo.zyfish.toolbox.AppStringRequest;

import java.util.concurrent.Executors;

import org.json.JSONObject;

/****
 * 公用 渔获ViewModel
 */
public class NewHarvestListViewModel extends HarvestViewModel {

    /**
     * Paging marker from the latest successful response; null before any response and empty after
     * clearCursorAndLasterTime, and either makes hasMore return false. Every success handler
     * except tanSuoInterestedList overwrites it.
     */
    protected String cursor;
    /**
     * Written only by the handlers that receive a CatchesEntityResponse; the angler-list methods
     * neither send nor change it, so it keeps the value from the last catch list loaded.
     */
    protected String lastestUpTime;

    public NewHarvestListViewModel(Context context){
        super(context);
    }

    /****
     * 精彩动态 列表
     * @param isFresh
     * @param callBack
     */
    public void jingCaiHarvestList(final boolean isFresh, final BaseRequestCallBack<CatchesEntityResponse> callBack){
        // The URL combines isFresh with the stored cursor and lastestUpTime; how isFresh changes
        // the query is decided inside AppApi, not here.
        String url = AppApi.getUrl_getCatchesJingCaiListUpList(isFresh,cursor,lastestUpTime);
        AppStringRequest<CatchesEntityResponse> request = new AppStringRequest<CatchesEntityResponse>(mContext, Request.Method.GET, url, CatchesEntityResponse.class, new Response.Listener<CatchesEntityResponse>() {
            @Override
            public void onResponse(CatchesEntityResponse response) {
                // The markers are stored before the callback is dispatched, so a load-more request
                // started from the callback already sends this page's cursor.
                cursor = response.getCursor();
                lastestUpTime = response.getLastest_up_time();
                handleResponseOnMainThread(callBack,response);
                //3秒后在后台线程执行一个空任务
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                Executors.newSingleThreadExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        },3000);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure changes neither marker, so calling the method again asks for the same
                // page.
                handleErrorOnMainThread(callBack,error);
            }
        });
        // Nothing is sent before this call; the listeners above run only when Volley delivers the
        // result.
        execute(request);
    }

    /***
     * 潭锁 列表
     * @param isFresh
     * @param latitude
     * @param longitude
     * @param isNearBy
     * @param callBack
     */
    public void tanSuoHarvestList(final boolean isFresh, final double latitude, final double longitude, final boolean isNearBy, final BaseRequestCallBack<CatchesEntityResponse> callBack) {
        // Same flow as jingCaiHarvestList, with the coordinates and the isNearBy flag added to the
        // query.
        String url = AppApi.getUrl_getCatchesTanSuoListUpList(isFresh, cursor,latitude,longitude,lastestUpTime,isNearBy);
        AppStringRequest<CatchesEntityResponse> request = new AppStringRequest<CatchesEntityResponse>(mContext, Request.Method.GET, url, CatchesEntityResponse.class, new Response.Listener<CatchesEntityResponse>() {
            @Override
            public void onResponse(CatchesEntityResponse response) {
                cursor = response.getCursor();
                lastestUpTime = response.getLastest_up_time();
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
     * Same flow as tanSuoHarvestList, but it filters by type instead of the nearby flag.
     */
    public void tanSuoTypeHarvestList(final boolean isFresh, final double latitude, final double longitude, final String type, final BaseRequestCallBack<CatchesEntityResponse> callBack){
        String url = AppApi.getUrl_getCatchesTanSuoTypeListUpList(isFresh, cursor,latitude,longitude,lastestUpTime,type);
        AppStringRequest<CatchesEntityResponse> request = new AppStringRequest<CatchesEntityResponse>(mContext, Request.Method.GET, url, CatchesEntityResponse.class, new Response.Listener<CatchesEntityResponse>() {
            @Override
            public void onResponse(CatchesEntityResponse response) {
                cursor = response.getCursor();
                lastestUpTime = response.getLastest_up_time();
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

    //关注的渔获
    public void guanzhuHarvestList(final boolean isFresh, final BaseRequestCallBack<CatchesEntityResponse> callBack) {
        // Followed-catches list; its URL carries only isFresh and the two paging markers, no
        // location.
        String url = AppApi.getUrl_getCatchesGuanzhuListUpList(isFresh, cursor,lastestUpTime);
        AppStringRequest<CatchesEntityResponse> request = new AppStringRequest<CatchesEntityResponse>(mContext, Request.Method.GET, url, CatchesEntityResponse.class, new Response.Listener<CatchesEntityResponse>() {
            @Override
            public void onResponse(CatchesEntityResponse response) {
                cursor = response.getCursor();
                lastestUpTime = response.getLastest_up_time();
                handleResponseOnMainThread(callBack,response);
                //3秒后在后台线程执行一个空任务
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                Executors.newSingleThreadExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        },3000);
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
     * Angler list: the raw JSONObject is wrapped in TanSuoUserResponseJSONModel, and only the
     * cursor is taken from it, since that model supplies no time marker.
     */
    public void tanSuoFishMenHarvestList(final double latitude, final double longitude, final BaseRequestCallBack<TanSuoUserResponseJSONModel> callBack){
        String url = AppApi.getUrl_getCatchesTanSuoFishMenListUpList(cursor,latitude,longitude);
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Parsing happens in the listener, before the main-thread dispatch, so the cursor
                // is updated even if the caller's callback later fails.
                TanSuoUserResponseJSONModel tanSuoUserResponseJSONModel = new TanSuoUserResponseJSONModel(response);
                cursor = tanSuoUserResponseJSONModel.getCursor();
                handleResponseOnMainThread(callBack,tanSuoUserResponseJSONModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(request);
    }

    public void tanSuoFishMenNearByHarvestList(final double latitude, final double longitude, final BaseRequestCallBack<TanSuoUserResponseJSONModel> callBack){
        // Same as tanSuoFishMenHarvestList, but the URL comes from the nearby variant in AppApi.
        String url = AppApi.getUrl_getCatchesTanSuoFishMenNearByListUpList(cursor,latitude,longitude);
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                TanSuoUserResponseJSONModel tanSuoUserResponseJSONModel = new TanSuoUserResponseJSONModel(response);
                cursor = tanSuoUserResponseJSONModel.getCursor();
                handleResponseOnMainThread(callBack,tanSuoUserResponseJSONModel);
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
     * 钓友 列表，按 cursor 分页
     * @param callBack
     */
    public void beInterestedFishMenHarvestList(final BaseRequestCallBack<TanSuoUserResponseJSONModel> callBack){
        // Sends only the cursor; an empty or null cursor is passed through to AppApi unchanged.
        String url = AppApi.getUrl_getCatchesBeInterestFishMenListUpList(cursor);
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                TanSuoUserResponseJSONModel tanSuoUserResponseJSONModel = new TanSuoUserResponseJSONModel(response);
                cursor = tanSuoUserResponseJSONModel.getCursor();
                handleResponseOnMainThread(callBack,tanSuoUserResponseJSONModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(request);
    }

    /***
     * 潭锁首页，按兴趣标签获取到的钓友列表
     * @param callBack
     */
    public void tanSuoInterestedList(final BaseRequestCallBack<TanSuoInterestResponseJSONModel> callBack){
        // No paging parameters: this request neither reads nor writes cursor, so calling it
        // between pages of another list does not disturb that list's paging.
        String url = AppApi.getUrl_getCatchesTanSuoInterestFishMenListUpList();
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                TanSuoInterestResponseJSONModel tanSuoInterestResponseJSONModel = new TanSuoInterestResponseJSONModel(response);
                handleResponseOnMainThread(callBack,tanSuoInterestResponseJSONModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(jsonObjectRequest);
    }

    /****
     * 获取附近 本地帖子
     * @param latitude
     * @param longitude
     * @param callBack
     */
    public void localPostHarvestList(final double latitude, final double longitude , final BaseRequestCallBack<CatchesEntityResponse> callBack){
        // The URL takes the cursor and coordinates but not isFresh or lastestUpTime, yet the
        // handler below still overwrites lastestUpTime, which later catch-list calls will send.
        String url = AppApi.getUrl_getCatchesLocalPostListUpList(cursor,latitude,longitude);
        AppStringRequest<CatchesEntityResponse> request = new AppStringRequest<CatchesEntityResponse>(mContext, Request.Method.GET, url, CatchesEntityResponse.class, new Response.Listener<CatchesEntityResponse>() {
            @Override
            public void onResponse(CatchesEntityResponse response) {
                cursor = response.getCursor();
                lastestUpTime = response.getLastest_up_time();
                handleResponseOnMainThread(callBack,response);
                //3秒后在后台线程执行一个空任务
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                Executors.newSingleThreadExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        },3000);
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
     * True only when the last response left a non-empty cursor; for example, right after
     * clearCursorAndLasterTime it returns false until a response supplies a new cursor.
     */
    public boolean hasMore() {
        return !TextUtils.isEmpty(cursor);
    }

    /**
     * Resets to empty strings rather than null; TextUtils.isEmpty treats both the same, so hasMore
     * reports false either way.
     */
    public void clearCursorAndLasterTime() {
        cursor = "";
        lastestUpTime = "";
    }
}
