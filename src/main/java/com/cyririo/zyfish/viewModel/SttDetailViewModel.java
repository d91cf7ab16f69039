/*
 * Handles two calls. init_headline loads data into an SttResponseJSONModel. filterOrder assembles
 * a nested JSON body from the caller's post text, link, images, video and pay settings, then POSTs
 * it and delivers an SttResponseModel. Both hand results and VolleyErrors to the callback through
 * the inherited main-thread handlers. filterOrder builds the whole body before the request object
 * is created.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyririo.zyfish.domain.SttResponseJSONModel;
import com.cyririo.zyfish.domain.SttResponseModel;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.video.entity.VideoEntity;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SttDetailViewModel extends BaseViewModel {
    public SttDetailViewModel(Context context) {
        super(context);
    }

    /**
     * A plain GET with no body; the whole reply goes into SttResponseJSONModel.
     */
    public void init_headline(final BaseRequestCallBack<SttResponseJSONModel> callBack){
        String url = AppApi.getUrl_Stt();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final SttResponseJSONModel model = new SttResponseJSONModel(response);
                handleResponseOnMainThread(callBack, model);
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
     * Builds {"identify": top_filter_type, "pay_info": {...}, "post_info": {...}}. pay_info and
     * post_info are added even when empty, while each field inside post_info appears only when its
     * source value is given.
     */
    public void filterOrder(String top_filter_type,Map<String,String> body_filter_type,String content, String link_url , List<CatchesPageEntity> catchesPageList ,VideoEntity videoEntity, @NonNull final BaseRequestCallBack<SttResponseModel> callBack){
        String url = AppApi.getUrl_sendPostSTT();
        JSONObject payInfo = new JSONObject();
        JSONObject postInfo = new JSONObject();
        JSONObject videoInfo = new JSONObject();
        JSONArray pageArray = new JSONArray();
        JSONObject completeJsonObject = new JSONObject();
        try {
            // A null or empty page list leaves pageArray empty, which later keeps "pages" out of
            // post_info.
            if ((catchesPageList != null) && (catchesPageList.size() > 0)) {
                for(CatchesPageEntity pageEntity :catchesPageList ){
                    // Each image becomes one object holding its height, width, URL and cover flag,
                    // kept in list order.
                    JSONObject pageItem = new JSONObject();
                    pageItem.put("height",pageEntity.getHeight());
                    pageItem.put("image_url",pageEntity.getImageUrl());
                    pageItem.put("is_cover",pageEntity.isCover());
                    pageItem.put("width",pageEntity.getWidth());
                    pageArray.put(pageItem);
                }
            }
            //拼装 payInfo 
            if ((body_filter_type != null) && (body_filter_type.size() > 0)) {
                // Only the seven listed keys are copied, each under its own name; any other key is
                // dropped. For example, {"post_dic":"a","foo":"b"} yields pay_info
                // {"post_dic":"a"}.
                for (String key :body_filter_type.keySet()) {
                    if (key.equals("article_dic")){
                        payInfo.put("article_dic",body_filter_type.get(key));
                    }else if (key.equals("post_dic")){
                        payInfo.put("post_dic",body_filter_type.get(key));
                    }else if (key.equals("shop_dic")){
                        payInfo.put("shop_dic",body_filter_type.get(key));
                    }else if (key.equals("start_dic")){
                        payInfo.put("start_dic",body_filter_type.get(key));
                    }else if (key.equals("weather_dic")){
                        payInfo.put("weather_dic",body_filter_type.get(key));
                    }else if (key.equals("horn_dic")){
                        payInfo.put("horn_dic",body_filter_type.get(key));
                    }else if (key.equals("fishing_fun_dic")){
                        payInfo.put("fishing_fun_dic",body_filter_type.get(key));
                    }

                }
            }
            //拼装 videoInfo 
            if (videoEntity != null) {
                // Filled only when a video is given. The same null check below decides whether
                // "video" is added to post_info, so an empty videoInfo is never attached.
                videoInfo.put("duration",videoEntity.getVideoLong());
                videoInfo.put("from_album",videoEntity.getVideoLong());
                videoInfo.put("height",videoEntity.getVideoHeight());
                videoInfo.put("size",videoEntity.getVideoSize());
                videoInfo.put("video_type",videoEntity.getVideoType());
                videoInfo.put("video_url",videoEntity.getVideoUrl());
                videoInfo.put("width",videoEntity.getVideoWidth());
            }
            //拼装 postInfo 
            if (content != null) {
                postInfo.put("content",content);
            }
            if (link_url != null) {
                postInfo.put("link_url",link_url);
            }
            // Testing the array length covers both a null list and an empty list, so "pages" is
            // omitted in either case.
            if (pageArray.length() > 0) {
                postInfo.put("pages",pageArray);
            }
            if (videoEntity != null) {
                postInfo.put("video",videoInfo);
            }
            //总体拼装 JSON 数据
            completeJsonObject.put("identify",top_filter_type);
            // pay_info is added even when no listed key was found, giving "pay_info":{}.
            completeJsonObject.put("pay_info",payInfo);
            completeJsonObject.put("post_info",postInfo);

        } catch (JSONException e) {
            // On a JSONException the trace is printed, and the request still goes out with
            // whatever was assembled before the failure.
            e.printStackTrace();
        }
        // The method is set to POST explicitly, with completeJsonObject as the JSON body, and the
        // reply is wrapped in SttResponseModel.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,url, completeJsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final SttResponseModel model = new SttResponseModel(response);
                handleResponseOnMainThread(callBack, model);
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
