/*
 * Wraps three product-related network calls. Each builds a URL from AppApi and sends one Volley
 * request through the inherited execute. The JSON reply is parsed into a response model, and
 * either that model or the VolleyError is passed to the caller's BaseRequestCallBack through the
 * inherited main-thread handlers. The methods keep no state of their own beyond the inherited
 * context, and each call issues its own request.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyririo.zyfish.domain.ProductInPostResponseJSONModel;
import com.cyririo.zyfish.domain.ProductResponseJSONModel;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductViewModel extends BaseViewModel {

    public ProductViewModel(Context context) {
        super(context);
    }

    /**
     * Asks the server for the details of one product identified by its URL. The callback receives
     * a ProductResponseJSONModel built from the whole reply object.
     */
    public void feachPruductDetail(String productUrl, @NonNull final BaseRequestCallBack<ProductResponseJSONModel> callBack){

        String url = AppApi.getUrl_getProductDetail();
        JSONObject postData = new JSONObject();
        // If building the body throws, the trace is printed and the request is still sent with
        // whatever the body holds at that point.
        try {
            postData.put("url",productUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Because a non-null body is passed to this JsonObjectRequest constructor, Volley sends it
        // as a POST with postData as the JSON body, for example {"url":"<productUrl>"}. Unlike the
        // other two methods, this uses the plain Volley request, which takes no context.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, postData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final ProductResponseJSONModel model = new ProductResponseJSONModel(response);
                handleResponseOnMainThread(callBack,model);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(jsonRequest);
    }

    /**
     * Loads the product list used when writing a post. No body is passed, and the reply is parsed
     * into a ProductInPostResponseJSONModel, the same type as in the tool variant below.
     */
    public void feachPruductUrlInPost( @NonNull final BaseRequestCallBack<ProductInPostResponseJSONModel> callBack){
        String url = AppApi.getUrl_getProduct_in_post();
        AppJsonObjectRequest jsonRequest = new AppJsonObjectRequest(this.mContext,url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final ProductInPostResponseJSONModel model = new ProductInPostResponseJSONModel(response);
                handleResponseOnMainThread(callBack,model);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(jsonRequest);

    }

    /**
     * Follows the same flow and uses the same response type as feachPruductUrlInPost; only the
     * AppApi endpoint differs.
     */
    public void feachPruductToolUrlInPost( @NonNull final BaseRequestCallBack<ProductInPostResponseJSONModel> callBack){
        //请求发帖商品列表的 URL
        String url = AppApi.getUrl_getProduct_in_tool_post();
        AppJsonObjectRequest jsonRequest = new AppJsonObjectRequest(this.mContext,url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final ProductInPostResponseJSONModel model = new ProductInPostResponseJSONModel(response);
                handleResponseOnMainThread(callBack,model);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(jsonRequest);
    }

}
