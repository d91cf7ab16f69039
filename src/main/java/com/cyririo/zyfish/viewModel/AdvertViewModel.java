package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cyririo.zyfish.db.model.advert.AdvertModel;
import com.cyririo.zyfish.domain.advert.AdAreaResponseJSONModel;
import com.cyririo.zyfish.domain.advert.AdvertJSONModel;
import com.cyririo.zyfish.domain.advert.AdvertResponseJSONModel;
import com.cyririo.zyfish.thirdparty.imagecache.ImageCacheManager;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppJsonObjectNoTipRequest;

import org.json.JSONObject;

import java.util.List;

/**
 * Splash and area adverts. The splash list fetched at one start is stored (AdvertModel) and its
 * images are put into the image cache, so that the next start can show them without waiting.
 */
public class AdvertViewModel extends BaseViewModel {

    public AdvertViewModel(Context context) {
        super(context);
    }

    /**
     * 闪屏广告: replaces the stored adverts with the server's list for a screen of width x height,
     * and loads each image into the cache. The callback gets the parsed response.
     */
    public void getAdvInfo(int width, int height, @NonNull final BaseRequestCallBack<Object> callBack) {
        // The screen size goes into the query so the server can pick images that fit it.
        String url = AppApi.SERVER_URL_PREFIX + "/advert?width=" + width + "&height=" + height;
        execute(new AppJsonObjectNoTipRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AdvertResponseJSONModel model = new AdvertResponseJSONModel(response);
                // Stored adverts are removed before filtering. An answer with no adverts, a null
                // list, or only expired ones leaves none stored.
                AdvertModel.deleteAllAdvert();
                List<AdvertJSONModel> adverts = model.getAdvertJSONModels();
                if (adverts != null) {
                    for (AdvertJSONModel advert : adverts) {
                        // An advert whose time is over is neither stored nor loaded.
                        if (advert.isExpires()) {
                            continue;
                        }
                        AdvertModel.insertOrUpdate(advert, model.getAdType(), model.getAndroidDdId());
                        // Loading through the shared image loader fills its cache, and the loaded
                        // image itself is dropped.
                        preloadImage(advert.getImageurl());
                    }
                }
                // The callback gets the whole parsed model, expired adverts included.
                handleResponseOnMainThread(callBack, model);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));
    }

    /**
     * 区域广告: the area's pictures and weather around the given point.
     */
    public void getAdvWithArea(double latitude, double longitude, @NonNull final BaseRequestCallBack<AdAreaResponseJSONModel> callBack) {
        String url = AppApi.SERVER_URL_PREFIX + "/adv_area?latitude=" + latitude + "&longitude=" + longitude;
        execute(new AppJsonObjectNoTipRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponseOnMainThread(callBack, new AdAreaResponseJSONModel(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));
    }

    /**
     * A null or empty address loads nothing. The listeners are empty because only the cache fill
     * matters.
     */
    private void preloadImage(String imageUrl) {
        if (imageUrl == null || imageUrl.length() == 0) {
            return;
        }
        ImageCacheManager.getInstance().getImageLoader().get(imageUrl, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}
