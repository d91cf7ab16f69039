/*
 * Fetches location-based advert data and pushes it, along with the coordinate used, to every
 * registered listener. init uses the first saved city when it is not the location city; otherwise
 * startLocationOperation tries the cached Tencent location, then cached GPS info, then a fresh
 * location request, and falls back to fixed coordinates on error. Every fetch goes through
 * feachAdAreaData. It first refreshes the coordinate from the first saved city, replays any cached
 * response to the listeners and then requests fresh data. Latitude, longitude, the cached response
 * and the listener list are shared fields that all these paths read and change.
 */
package com.cyririo.zyfish;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cyririo.zyfish.domain.advert.AdAreaPictureJSONModel;
import com.cyririo.zyfish.domain.advert.AdAreaResponseJSONModel;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.thirdparty.imagecache.ImageCacheManager;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.viewModel.AdvertViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.cyririo.zyfish.weather.utils.SavedCityUtils;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.tencent.map.geolocation.TencentLocation;

import java.util.ArrayList;
import java.util.List;

public class AdAreaOperationSingle {

    /**
     * Both at 0.0 means no coordinate has been set yet; startLocationOperation and feachAdAreaData
     * test for exactly that pair.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    private CatchesGpsInfoEntity catchesGpsInfoEntity;
    private TencentLocation lastCachedTencentLocation;
    private LatLng cacheLatlng;
    private GpsInfoModel gpsInfoModel;
    /**
     * Last response from getAdvWithArea, replayed to listeners when the next fetch starts; cleared
     * when the first saved city's name changes.
     */
    private AdAreaResponseJSONModel cacheAdAreaResponseJSONModel;

    /**
     * Listeners are called in the order they were added; a listener added twice is called twice
     * per notification.
     */
    private List<AdAreaReayForDataListener> adAreaReayForDataListeners = new ArrayList<>();
    private Context mContext;
    /**
     * Starts empty, so the first nonempty city name seen always counts as a change and clears the
     * cache.
     */
    private String oldCity = "";

    private AdAreaOperationSingle(){
    }

    /**
     * The JVM initializes this nested class, and so creates the instance, once and only when
     * getInstance first reads it.
     */
    private static class AdAreaOperationSingleHodler{
        static final AdAreaOperationSingle sInstance = new AdAreaOperationSingle();
    }

    public static AdAreaOperationSingle getInstance(){
        return AdAreaOperationSingleHodler.sInstance;
    }

    /**
     * Java serialization calls readResolve to replace a deserialized object, so it would yield the
     * holder's shared instance.
     */
    private Object readResolve() {
        return getInstance();
    }

    /**
     * The context is kept in mContext and reused by every fetch made from the location path.
     */
    public synchronized void init(Context context){
        mContext = context;
        WeatherCityModel firstSavedCityModel = SavedCityUtils.getInstance().firstSavedCity();
        if( firstSavedCityModel != null && !firstSavedCityModel.isLocationCity() ){
            latitude = firstSavedCityModel.getLatitude();
            longitude = firstSavedCityModel.getLongitude();
            feachAdAreaData(mContext);
        }else {
            startLocationOperation();
        }
    }

    /**
     * Runs at the start of every fetch, so a first saved city that is not the location city
     * overrides any coordinate the location path set.
     */
    private void changeFirstCityInfo(){
        // 如果第一个城市被语前了的话 就需要更改第一个城市信息 主要为了广告轮播的显示
        WeatherCityModel firstSavedCityModel = SavedCityUtils.getInstance().firstSavedCity();
        if( firstSavedCityModel != null && !firstSavedCityModel.isLocationCity() ){
            latitude = firstSavedCityModel.getLatitude();
            longitude = firstSavedCityModel.getLongitude();
            String newCity = firstSavedCityModel.getCityName();
            if( !TextUtils.isEmpty(newCity)) {
                // Names differing only in letter case count as the same city, so 'Xian' followed
                // by 'XIAN' keeps the cache.
                if (!oldCity.equalsIgnoreCase(newCity)) {
                    cacheAdAreaResponseJSONModel = null;
                }
            }
            oldCity = newCity;
        }
    }

    private void startLocationOperation(){
        catchesGpsInfoEntity = GpsInfoHelp.getInstance().cachedGpsInfo();
        lastCachedTencentLocation = GpsInfoHelp.getInstance().getLastCachedTencentLocation();
        // A cached Tencent location takes priority over cached GPS info.
        if( lastCachedTencentLocation != null ){
            latitude = lastCachedTencentLocation.getLatitude();
            longitude = lastCachedTencentLocation.getLongitude();
            feachAdAreaData(mContext);
        }else {
            if( catchesGpsInfoEntity != null && catchesGpsInfoEntity.getLocation() != null ){
                // The coordinates list is read with longitude at index 0 and latitude at index 1.
                longitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(0);
                latitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(1);
                feachAdAreaData(mContext);
            }else {
                // A fresh location request is made only while no coordinate is set; once a fix or
                // the fallback has been stored, later calls reuse those values.
                if( longitude == 0.0 && latitude == 0.0 ){
                    gpsInfoModel = GpsInfoModel.getInstance();
                    gpsInfoModel.setLocationRequestStatus(new GpsInfoModel.LocationRequestStatus() {
                        @Override
                        public void onResponse(TencentLocation tencentLocation) {
                            // The listener removes itself after its first result, so later
                            // location updates do not trigger more fetches; the fix is also cached
                            // for the next startLocationOperation.
                            GpsInfoHelp.getInstance().setCacheLastTencenLocation(tencentLocation);
                            gpsInfoModel.removeLocationResponse(this);
                            longitude = tencentLocation.getLongitude();
                            latitude = tencentLocation.getLatitude();
                            feachAdAreaData(mContext);
                        }

                        @Override
                        public void onErrorResponse(int errorCode) {
                            gpsInfoModel.removeLocationResponse(this);
                            // When locating fails, these fixed coordinates are used so that
                            // adverts are still requested.
                            latitude = 40.001018;
                            longitude = 116.320863;
                            feachAdAreaData(mContext);
                        }
                    });
                    gpsInfoModel.startLocation();
                }else {
                    feachAdAreaData(mContext);
                }
            }
        }
    }

    public void feachAdAreaData( Context context ){
        changeFirstCityInfo();
        // Same fixed fallback as the location error path, applied when neither a saved city nor a
        // location supplied a coordinate.
        if( latitude == 0.0 && longitude == 0.0 ){
            latitude = 40.001018;
            longitude = 116.320863;
        }
        // Listeners get the cached response at once while the fresh request runs, so one fetch can
        // notify them twice: once with old data and once with new.
        if( cacheAdAreaResponseJSONModel != null && adAreaReayForDataListeners != null && adAreaReayForDataListeners.size() > 0 ){
            for( AdAreaReayForDataListener adAreaReayForDataListener : adAreaReayForDataListeners ){
                adAreaReayForDataListener.readyForDataCallBack(cacheAdAreaResponseJSONModel,latitude,longitude);
            }
        }
        AdvertViewModel advertViewModel = new AdvertViewModel(context);
        advertViewModel.getAdvWithArea(latitude, longitude, new BaseViewModel.BaseRequestCallBack<AdAreaResponseJSONModel>() {
            @Override
            public void onResponse(final AdAreaResponseJSONModel response) {
                List<AdAreaPictureJSONModel> adAreaPictureJSONModels = response.getAdAreaPictureJSONModels();
                // The cache is replaced before any check, so a reply with no pictures still
                // replaces the previous cache.
                cacheAdAreaResponseJSONModel = response;
                if( adAreaPictureJSONModels != null && adAreaPictureJSONModels.size() > 0){
                    String url = adAreaPictureJSONModels.get(0).getImageurl();
                    // An empty url for the first picture means listeners are not notified of this
                    // response at all.
                    if( !TextUtils.isEmpty(url) ){
                        // Notification waits for the image loader's reply for the first picture.
                        // Volley's ImageLoader can call onResponse once at once and again when the
                        // bitmap arrives, so listeners may be called more than once. On an image
                        // error they are not called.
                        ImageCacheManager.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {
                            @Override
                            public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                                if( adAreaReayForDataListeners != null && adAreaReayForDataListeners.size() > 0 ){
                                    for( AdAreaReayForDataListener adAreaReayForDataListener : adAreaReayForDataListeners ){
                                        adAreaReayForDataListener.readyForDataCallBack(response,latitude,longitude);
                                    }
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                            }
                        });
                    }
                }else {
                    if( adAreaReayForDataListeners != null && adAreaReayForDataListeners.size() > 0 ){
                        // Always true at this point, because the cache was just set to this
                        // response; listeners get the reply with no pictures.
                        if( cacheAdAreaResponseJSONModel != null ){
                            for( AdAreaReayForDataListener adAreaReayForDataListener : adAreaReayForDataListeners ){
                                adAreaReayForDataListener.readyForDataCallBack(response,latitude,longitude);
                            }
                        }
                    }
                }
            }

            // Failures are ignored; listeners keep whatever the replay at the start of the fetch
            // gave them.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    public void addAdAreaReayForDataListener(AdAreaReayForDataListener adAreaReayForDataListener){
        adAreaReayForDataListeners.add(adAreaReayForDataListener);
    }

    public void removeAdAreaReayForDataListener(AdAreaReayForDataListener adAreaReayForDataListener){
        // List.remove drops only the first matching entry; a listener that is not registered is
        // ignored.
        if( adAreaReayForDataListeners.contains(adAreaReayForDataListener) ){
            adAreaReayForDataListeners.remove(adAreaReayForDataListener);
        }
    }

    /**
     * latitude and longitude are read from the shared fields at call time, so in the image
     * callback they may already hold a later fetch's coordinate.
     */
    public interface AdAreaReayForDataListener{
        void readyForDataCallBack(AdAreaResponseJSONModel adAreaResponseJSONModel, double latitude, double longitude);
    }
}
