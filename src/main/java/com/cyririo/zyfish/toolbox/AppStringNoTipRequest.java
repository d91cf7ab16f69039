/*
 * Volley request, built without a body argument, that parses the response text with fastjson into
 * a caller-given class and stores a cache entry that is stale at once. Errors go straight to the
 * error listener with no toast, and the success listener can be swapped through a setter.
 */
package com.cyririo.zyfish.toolbox;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class AppStringNoTipRequest<T> extends Request<T> {

    private final Class<T> mClazz;
    /**
     * Public, unlike in the other request classes; true after a cache hit is parsed and false
     * after a network parse.
     */
    public boolean cacheHit;

    public Response.Listener<T> getmListener() {
        return mListener;
    }

    /**
     * deliverResponse reads the field at delivery time, so whichever listener is set when the
     * response arrives is the one called, and it must not be null by then.
     */
    public void setmListener(Response.Listener<T> mListener) {
        this.mListener = mListener;
    }

    private Response.Listener<T> mListener;



    public AppStringNoTipRequest(int method, String url, Class<T> clazz,
                                 Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);

        this.mClazz = clazz;
        this.mListener = listener;
        setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1f));
    }

    @Override
    protected void deliverResponse(T response) {
       if (!isCanceled()) {
            mListener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);

    }

    @Override
    public void addMarker(String tag) {
        super.addMarker(tag);
        if (tag.equals("cache-hit-parsed")) {
            cacheHit = true;
        } else if (tag.equals("network-parse-complete")) {
            cacheHit = false;
        } else if (tag.equalsIgnoreCase("post-error")) {
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {

        try {
            String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, "utf-8"));

            // Runs for every network body, before parsing.
            ShowTaskTipsUtils.shouldShowTaskTips(jsonString);

            return Response.success(
                    JSON.parseObject(jsonString, mClazz),
                    //不缓存项目中任何以URL方式请求的内容
                    AppHttpHeaderParser.parseIgnoreCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name from the headers becomes a ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
