package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteResponseJSONModle;
import com.cyririo.zyfish.domain.fishmen.FishMenADInfoRepsonseEntity;
import com.cyririo.zyfish.domain.tansuomap.TanSuoMapResponseJSONModle;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;
import com.cyririo.zyfish.toolbox.AppStringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fishing sites: lists, detail, search, collected sites, phone taps, the explore map's markers and
 * its ad. Stands on the shops' view model for the paging cursor and hasMore(): the cursor is set
 * from every feachAnglingSite or getDiaoChangInfo response, so one instance serves one paged list.
 */
public class AnglingSiteViewModel extends FishingShopViewModel {

    public AnglingSiteViewModel(Context context) {
        super(context);
    }

    /**
     * Sites around (longitude, latitude); devLongitude/devLatitude is the device's position for the
     * distances, all "1" for every site, sort "10" nearest or "20" most popular.
     */
    public void feachAnglingSite(String longitude, String latitude, String devLongitude, String devLatitude, String all, String sort
            , String order, String typeIds, boolean init, final BaseRequestCallBack<AnglingSiteResponseJSONModle> callBack) {
        // With init, no cursor is sent and the first page comes back. Otherwise the cursor of the
        // last paged answer continues the list.
        feachSites(AppApi.getUrl_getFisingPlace(longitude, latitude, devLongitude, devLatitude, all, sort, order, typeIds, init ? null : cursor), true, callBack);
    }

    public void feachAnglingSiteDetail(String placeId, final BaseRequestCallBack<AnglingSiteResponseJSONModle> callBack) {
        // Detail and search leave the cursor alone, so they can run between page loads without
        // disturbing paging.
        feachSites(AppApi.getUrl_getFisingPlaceDetail(placeId), false, callBack);
    }

    public void feachSearchAnglingSite(String key, final BaseRequestCallBack<AnglingSiteResponseJSONModle> callBack) {
        feachSites(AppApi.getUrl_getFisingPlaceSerach(key), false, callBack);
    }

    /**
     * The sites the user collected.
     */
    public void getDiaoChangInfo(@NonNull final BaseRequestCallBack<AnglingSiteResponseJSONModle> callBack) {
        // This shares the cursor with feachAnglingSite, so one of these lists cannot be continued
        // after the other has loaded.
        feachSites(AppApi.getUrl_get_DiaoChangInfo(), true, callBack);
    }

    /**
     * keepCursor tells whether the answer's cursor replaces the stored one. The cursor is set
     * before the callback is posted, so hasMore() already reflects this answer when the callback
     * runs.
     */
    private void feachSites(String url, final boolean keepCursor, final BaseRequestCallBack<AnglingSiteResponseJSONModle> callBack) {
        execute(new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                AnglingSiteResponseJSONModle jsonModle = new AnglingSiteResponseJSONModle(response);
                if (keepCursor) {
                    cursor = jsonModle.getCursor();
                }
                handleResponseOnMainThread(callBack, jsonModle);
            }
        }, errorListener(callBack)));
    }

    /**
     * Counts a tap on a site's phone number.
     */
    @Override
    public void uploadPhoneClick(String tel, String id, final BaseRequestCallBack<JSONObject> callBack) {
        // type "fishing_place" makes the server count the tap for a site rather than a shop.
        JSONObject body = new JSONObject();
        try {
            body.put("type", "fishing_place");
            body.put("tel", tel);
            body.put("place_id", id);
        } catch (JSONException e) {
            // The request is still sent, with whatever fields were put before the failure.
            e.printStackTrace();
        }
        execute(new AppJsonObjectRequest(mContext, AppApi.getUrl_getFisingPlacePhone(), body, this.<JSONObject>responseListener(callBack), errorListener(callBack)));
    }

    /**
     * The explore map's markers around (longitude, latitude); shop, place and port are 1 to ask for
     * that kind, 0 to leave it out.
     */
    public void feachFishingMap(double longitude, double latitude, int shop, int place, int port, final BaseRequestCallBack<TanSuoMapResponseJSONModle> callBack) {
        String url = AppApi.getUrl_getFishingMap(longitude, latitude, shop, place, port);
        execute(new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                handleResponseOnMainThread(callBack, new TanSuoMapResponseJSONModle(response));
            }
        }, errorListener(callBack)));
    }

    /**
     * The explore page's ad.
     */
    public void getTansuoADInfo(@NonNull final BaseRequestCallBack<FishMenADInfoRepsonseEntity> callBack) {
        // This GET may be answered from Volley's cache, because execute() turns caching off only
        // for other methods.
        execute(new AppStringRequest<FishMenADInfoRepsonseEntity>(mContext, Request.Method.GET, AppApi.getUrl_tansuoADInfo(),
                FishMenADInfoRepsonseEntity.class, this.<FishMenADInfoRepsonseEntity>responseListener(callBack), errorListener(callBack)));
    }
}
