package com.cyririo.zyfish.viewModel;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppVolleyManage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚合广告(AdHub): asks the ad server for n native ads of one ad unit and hands the first one to
 * the listener as an NBNativeAdResponse, or the error code when the server has no ad for it.
 * The ad server's address is the app server's, so the stand-in server answers it.
 */
public class AdHubViewModel {

    /** The ad server's code for an answer that carries ads. */
    public static final int AD_SUCCESS_CODE = 70200;
    /** No answer or an unreadable one. */
    public static final int AD_NETWORK_ERROR = -1;

    public AdHubViewModel() {
    }

    /**
     * Only the first of the n ads is used. When the answer has no usable first ad, the listener
     * gets onAdFailed with the server's rc, or AD_NETWORK_ERROR when rc is absent.
     */
    public void getAdHubServer(Context context, int n, String adId, final ADHubListener listener) {
        // The application context is kept because the ad response holds it for later taps, so the
        // ad never keeps an activity alive.
        final Context appContext = context.getApplicationContext();
        JSONObject body = new JSONObject();
        try {
            body.put("adunitid", adId);
            body.put("adcount", n);
            body.put("os", "Android");
            body.put("appid", appContext.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = AppApi.SERVER_URL_PREFIX + "/adhub";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing rc reads as AD_NETWORK_ERROR, so it reaches onAdFailed the same way as
                // a failed request.
                int code = response.optInt("rc", AD_NETWORK_ERROR);
                JSONArray ads = response.optJSONArray("batch_ma");
                // Any one of these conditions makes the answer unusable. The first ad must be a
                // JSON object, and later ads are never read.
                if (code != AD_SUCCESS_CODE || ads == null || ads.length() == 0 || ads.optJSONObject(0) == null) {
                    if (listener != null) {
                        listener.onAdFailed(code);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onAdLoaded(new NBNativeAdResponse(appContext, ads.optJSONObject(0)));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    // With no HTTP answer (no connection, timeout) there is no status, so -1 is
                    // passed. Otherwise the HTTP status, e.g. 500, is passed in place of an rc.
                    NetworkResponse networkResponse = error.networkResponse;
                    listener.onAdFailed(networkResponse != null ? networkResponse.statusCode : AD_NETWORK_ERROR);
                }
            }
        });
        // Every ask must reach the server. A cached answer would hand out the same ad and its
        // report addresses again.
        request.setShouldCache(false);
        AppVolleyManage.getRequestQueue().add(request);
    }

    /**
     * errorcode is the server's rc, an HTTP status or AD_NETWORK_ERROR. onAdLoaded never gets
     * null.
     */
    public interface ADHubListener {
        void onAdFailed(int errorcode);

        void onAdLoaded(NBNativeAdResponse response);
    }

    /**
     * One native ad: its pictures, its logo, its text, its landing page, and the addresses that
     * the ad server wants called when it is seen (exposure) and when it is tapped.
     */
    public static class NBNativeAdResponse {
        public ArrayList<String> imageUrls;
        public String logoURL;
        /** The ad's main picture (a text ad has only this one). */
        public String AdURL;

        private final Context context;
        private TTFeedAd mTTFeedAd;
        private String headline;
        private String texts;
        private String landingUrl;
        private String adType;
        /**
         * These lists are filled once, in the constructor. When a list is empty, nothing is
         * reported for that event.
         */
        private final List<String> exposureUrls = new ArrayList<>();
        private final List<String> clickUrls = new ArrayList<>();
        /**
         * Set by the first onExposured call that has a view, so the exposure addresses are called
         * once per response object.
         */
        private boolean exposured;
        /**
         * -999 means no touch was seen. onClick sends it unchanged, e.g. "-999" in place of
         * IT_CLK_PNT_DOWN_X.
         */
        private float downX = -999;
        private float downY = -999;
        private float upX = -999;
        private float upY = -999;

        /**
         * Missing text fields read as empty strings and missing arrays as empty lists, so none of
         * these fields is null.
         */
        public NBNativeAdResponse(Context context, JSONObject ad) {
            this.context = context;
            headline = ad.optString("title");
            texts = ad.optString("sub_title");
            logoURL = ad.optString("icon");
            AdURL = ad.optString("image");
            landingUrl = ad.optString("landing_url");
            adType = ad.optString("adtype");
            imageUrls = readList(ad.optJSONArray("img_urls"));
            exposureUrls.addAll(readList(ad.optJSONArray("impr_url")));
            clickUrls.addAll(readList(ad.optJSONArray("click_url")));
        }

        /** The TT feed ad behind this response, or null for the ad server's own ads. */
        public TTFeedAd getmTTFeedAd() {
            return mTTFeedAd;
        }

        /**
         * A null array gives an empty list, and empty entries are dropped.
         */
        private static ArrayList<String> readList(JSONArray array) {
            ArrayList<String> list = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    String value = array.optString(i);
                    if (!TextUtils.isEmpty(value)) {
                        list.add(value);
                    }
                }
            }
            return list;
        }

        public String getHeadline() {
            return headline;
        }

        public String getTexts() {
            return texts;
        }

        /**
         * A redirecting ad opens its landing page; the other kind (a download) does not leave the
         * screen.
         */
        public boolean isRedirect() {
            // Any other adType, a missing one included, counts as not redirecting.
            return TextUtils.equals("redirect", adType);
        }

        /**
         * Reports the ad as seen once; true when this call reported it.
         */
        public boolean onExposured(View view) {
            // A null view is not counted, and the flag stays unset, so a later call with a view
            // can still report the exposure.
            if (exposured || view == null) {
                return false;
            }
            exposured = true;
            report(exposureUrls);
            return true;
        }

        /**
         * Reports the tap (with the last touch position) and opens the landing page.
         */
        public void onClick(View view) {
            List<String> urls = new ArrayList<>();
            for (String url : clickUrls) {
                // Positions are relative to the view and truncated to whole pixels: 123.7 becomes
                // "123".
                urls.add(url.replace("IT_CLK_PNT_DOWN_X", String.valueOf((int) downX))
                        .replace("IT_CLK_PNT_DOWN_Y", String.valueOf((int) downY))
                        .replace("IT_CLK_PNT_UP_X", String.valueOf((int) upX))
                        .replace("IT_CLK_PNT_UP_Y", String.valueOf((int) upY)));
            }
            // The tap is reported before the page opens, and also when there is no landing page.
            report(urls);
            if (!TextUtils.isEmpty(landingUrl)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl));
                // Needed because context is the application context, which cannot start an
                // activity outside a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // When no app can open the address, nothing opens and startActivity is not called,
                // so no exception is thrown.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        }

        /**
         * Keeps the position of the touches on the ad's view for the click report.
         */
        public void setOnTouch(View view) {
            if (view == null) {
                return;
            }
            // This replaces any touch listener already set on the view.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getX();
                        downY = event.getY();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        upX = event.getX();
                        upY = event.getY();
                    }
                    // Returning false leaves the event to the view, so its own click handling
                    // still runs.
                    return false;
                }
            });
        }

        /**
         * Each address gets one GET. Answers and failures are ignored, and a failed report is not
         * retried.
         */
        private void report(List<String> urls) {
            for (String url : urls) {
                StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
                // A report answered from the cache would never reach the server.
                request.setShouldCache(false);
                AppVolleyManage.getRequestQueue().add(request);
            }
        }
    }
}
