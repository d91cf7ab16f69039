/*
 * Posts a filter choice, made of a type string and an ordered list of order keys, to the filter
 * endpoint and forwards the raw JSON reply.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyririo.zyfish.toolbox.AppApi;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterOrderViewViewModel extends BaseViewModel {
    public FilterOrderViewViewModel(Context context) {
        super(context);
    }
    /**
     * The list order is kept, so ["a","b"] with type "t" sends {"type":"t","order":["a","b"]}.
     */
    public void filterOrder(String type, List<String> o, @NonNull final BaseRequestCallBack callBack){
        String url = AppApi.getUrl_sendPostFilter();
        JSONObject body = new JSONObject();
        try {
            JSONArray order = new JSONArray();
            // A null or empty list still sends an "order" key, holding an empty array [], rather
            // than leaving it out.
            if(o!=null&&o.size()>0){
                for (String str:o){
                    order.put(str);
                }
            }
            body.put("type",type);
            body.put("order",order);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This is a plain Volley JsonObjectRequest rather than AppJsonObjectRequest, so mContext
        // is not passed and whatever that wrapper adds does not apply to this call.
        execute(new JsonObjectRequest(Request.Method.POST, url, body, new Response.Listener<JSONObject>() {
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
