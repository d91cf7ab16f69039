/*
 * Presenter for a weather screen that settles on a location, loads that place's weather for a
 * chosen date, and then chains more requests. The location comes from a saved city, a cached GPS
 * record, a cached last location or a new location fix, and the last three go through geocoding
 * into a city model. Each weather response drives an ad-slot request. When isUpdateToOtherData is
 * set, the chain continues to nearby activities and then to shop categories. Callbacks run
 * asynchronously and share the fields for the current city, the coordinates, the selected date and
 * that flag, all set by doHttpServer or cityChangeWithUpdateWeatherData.
 */
package com.cyririo.zyfish.mvp.presenter;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.ShopNewCategareResponseJSONModel;
import com.cyririo.zyfish.domain.campaign.CampaignWeatherEntity;
import com.cyririo.zyfish.domain.campaign.CampaignWeatherResponseEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.mvp.contract.ZYWeatherToolContract;
import com.cyririo.zyfish.mvp.view.fragment.ZYSameCityBaseFragment;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.CampaignViewModel;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.cyririo.zyfish.viewModel.SearchShopModel;
import com.cyririo.zyfish.viewModel.WeatherViewModel;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.model.WeatherResponseJSONModel;
import com.cyririo.zyfish.weather.utils.SavedCityUtils;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentPoi;
import com.yixia.camera.util.Log;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZYWeatherToolPresenter implements ZYWeatherToolContract.Presenter {

    private boolean isUpdateToOtherData;      // 为true时，在天气接口回来后去获取活动信息，进而获取商铺信息

    private final ZYWeatherToolContract.View mTaskDetailView;
    /**
     * Defaults to the moment the presenter is built and is replaced on each active doHttpServer
     * call; its millisecond value is sent with every weather request.
     */
    private Date mCurrentSelectedData = new Date();
    private WeatherViewModel mWeatherViewModel;
    private GpsInfoModel mGpsInfoModel;
    private TencentLocation mLastCachedTencentLocation;
    private CatchesGpsInfoEntity mCatchesGpsInfoEntity;
    /**
     * mLatitude and mLongitude both being 0.0 means no location is known yet, which is what makes
     * getCacheLocationDataAndStartLocaltion start a fix; the weather request itself uses the city
     * model's coordinates, not these.
     */
    private double mLatitude;
    private double mLongitude;
    private WeatherCityModel mCurrentCityModel;

    /**
     * Registers itself on the view and builds the weather, campaign and shop view models from the
     * view's getViewContent(); the GPS model is taken from its singleton only when a location step
     * needs it.
     */
    public ZYWeatherToolPresenter(ZYWeatherToolContract.View taskDetailView) {
        this.mTaskDetailView = taskDetailView;
        this.mTaskDetailView.setPresenter(this);
        mWeatherViewModel = new WeatherViewModel(this.mTaskDetailView.getViewContent());
        campaignViewModel = new CampaignViewModel(this.mTaskDetailView.getViewContent());
        searchShopModel = new SearchShopModel(this.mTaskDetailView.getViewContent());
    }

    /**
     * Tries the cached GPS record first, then the cached last location, which still needs
     * geocoding. The coordinate list is read longitude first, latitude second. Because the
     * coordinate fields keep earlier values, a new fix starts only while they are still both 0.0.
     */
    private void getCacheLocationDataAndStartLocaltion() {
        // 先获取缓存的经纬度数据，做一个简单的处理，因为后面的逻辑需要这些数据
        mCatchesGpsInfoEntity = GpsInfoHelp.getInstance().cachedGpsInfo();
        mLastCachedTencentLocation = GpsInfoHelp.getInstance().getLastCachedTencentLocation();

        if (mCatchesGpsInfoEntity != null && mCatchesGpsInfoEntity.getLocation() != null) {
            mLongitude = mCatchesGpsInfoEntity.getLocation().getCoordinates().get(0);
            mLatitude = mCatchesGpsInfoEntity.getLocation().getCoordinates().get(1);

            WeatherCityModel weatherCityModel = new WeatherCityModel(mCatchesGpsInfoEntity);
            getServerListData(weatherCityModel);                // 获取服务器数据
        } else if (mLastCachedTencentLocation != null){
            mLongitude = mLastCachedTencentLocation.getLongitude();
            mLatitude = mLastCachedTencentLocation.getLatitude();
            feachLocationSuccessWithGeoCoding(mLastCachedTencentLocation);
        }

        // Example: a cached record with coordinates [0, 0] already sends a weather request at the
        // fallback point in getServerListData, and this check then also starts a fix, whose result
        // triggers a second weather request.
        if (mLongitude == 0.0 && mLatitude == 0.0) {    // 经纬度都为0时，开启定位操作
            startLocationOperation();
        }
    }

    /**
     * Uses the first saved city directly unless there is none, or it is a location city not taken
     * from GPS; both of those cases fall back to the cached-location path so the coordinates come
     * from the device.
     */
    private void isLocalSaveCityMessageSuccess() {
        WeatherCityModel weatherCityModel = SavedCityUtils.getInstance().firstSavedCity();   // 获取本地保存的数据
        if (weatherCityModel == null) {
            getCacheLocationDataAndStartLocaltion();
        } else if (!weatherCityModel.isFromGPS() && weatherCityModel.isLocationCity()) {
            getCacheLocationDataAndStartLocaltion();
        } else {
            mLatitude = weatherCityModel.getLatitude();
            mLongitude = weatherCityModel.getLongitude();

            getServerListData(weatherCityModel);
        }
    }

    /**
     * Stores the model before the null check, so a null argument clears mCurrentCityModel and
     * sends nothing; a later non-refresh doHttpServer with no city then also does nothing.
     */
    private void getServerListData(WeatherCityModel weatherCityModel ) {
        this.mCurrentCityModel = weatherCityModel;
        // The view model may be missing here, so it is rebuilt from the view's context before use.
        if(mWeatherViewModel == null){
            mWeatherViewModel = new WeatherViewModel(mTaskDetailView.getViewContent());
        }
        if (mCurrentCityModel != null) {
            fianlLatitude = weatherCityModel.getLatitude();
            finalLongitude = weatherCityModel.getLongitude();
            // Example: a city model with latitude 0.0 and longitude 0.0 is requested at 36.07,
            // 120.33 instead; a point with only one zero coordinate is sent unchanged.
            if(fianlLatitude == 0.0 && finalLongitude == 0.0){
                fianlLatitude = 36.07;
                finalLongitude = 120.33;
            }
            long time = mCurrentSelectedData.getTime();
            // Both callbacks below remove this indicator and stop the pull refresh, so the UI
            // never stays in loading after the weather call ends.
            mTaskDetailView.showLoadingProgressUI();
            mWeatherViewModel.fetchWeatherData(fianlLatitude, finalLongitude, time, new BaseViewModel.BaseRequestCallBack<WeatherResponseJSONModel>() {
                @Override
                public void onResponse(WeatherResponseJSONModel responseModel) {
                    mTaskDetailView.stopLoadingRefresh();
                    mTaskDetailView.removeLoadingProgressUI();
                    // A null body shows nothing and skips the ad request, which also ends the
                    // activity and shop chain for this load.
                    if (responseModel != null) {
                        List<WeatherJSONModel> weatherJSONModels = responseModel.getWeatherJSONModelList();
                        boolean shouldShowTide = false;
                        // Only the first day's entry decides between the coastal layout with tide
                        // data and the inland layout; an empty or null list selects inland.
                        if (weatherJSONModels != null && weatherJSONModels.size() > 0) {
                            shouldShowTide = weatherJSONModels.get(0).isShouldShowTide();
                        }
                        if (shouldShowTide) {
                            mTaskDetailView.showRefreshRecyclerViewCoastalList(responseModel, mCurrentCityModel);
                        } else {
                            mTaskDetailView.showRefreshRecyclerViewLandLockedList(responseModel, mCurrentCityModel);
                        }

                        // Ads are requested only after weather data has been shown, and the
                        // activity request in turn hangs off the ad response.
                        doWeatherAdHubServer();     //  请求广告位数据
                    }
                }
                @Override
                public void onErrorResponse(VolleyError error) {
                    mTaskDetailView.stopLoadingRefresh();
                    mTaskDetailView.removeLoadingProgressUI();
                }
            });
        }

    }

    @Override
    public void doHttpServer(boolean isRefreshOperation, WeatherCityModel cityModel, Date selectedDate, boolean isUpdateToOtherData) {
        if (mTaskDetailView.isActive()) {   // actived
            this.mCurrentSelectedData = selectedDate;
            this.isUpdateToOtherData = isUpdateToOtherData;
            if (isRefreshOperation) {
                getCacheLocationDataAndStartLocaltion();    // 获取缓存定位或开启一次定位操作, 获取Server数据
            } else {
                if (cityModel != null) {                    // 如果切换城市，会传过来
                    getServerListData(cityModel);
                } else {
                    // With no earlier city this passes null, which clears state without a request.
                    getServerListData(mCurrentCityModel);
                }
            }
        }
    }

    @Override
    public boolean doHasLoadMore() {
        return false;
    }

    /**
     * Coordinates actually sent in the last weather request, after the zero fallback was applied.
     */
    private double fianlLatitude;
    private double finalLongitude;
    private CampaignViewModel campaignViewModel;

    @Override
    public void doActivityHttpServer( final ZYSameCityBaseFragment.ActivityEunmType enumType) {
        if (mTaskDetailView.isActive()) {   // actived
            campaignViewModel.fetchWeatherDeatailActivityData(new BaseViewModel.BaseRequestCallBack<CampaignWeatherResponseEntity>() {
                @Override
                public void onResponse(CampaignWeatherResponseEntity response) {
                    if (response != null) {
                        List<CampaignWeatherEntity> campaignModelList = response.getEntities(); // 获取活动数据
                        mTaskDetailView.showNearByActivity(campaignModelList, "");
                        if (isUpdateToOtherData) {                  // 接着请求商铺信息
                            // These are the fields, not parameters of this method, so the shop
                            // request always uses id "" and page "1".
                            doShopCategareServer(id, page);
                        }
                    }
                }
                @Override
                public void onErrorResponse(VolleyError error) {
                    // An activity error shows the server error state and ends the chain, so no
                    // shop request follows.
                    mTaskDetailView.showLoadingServerErrorUI();
                }
            });
        }
    }

    private SearchShopModel searchShopModel;
    /**
     * Default shop query values used by the activity chain; the shown code never reassigns them.
     */
    private String id = "";
    private String page = "1";
    @Override
    public void doShopCategareServer(String id, String page) {
        if (mTaskDetailView.isActive()) {
            searchShopModel.requestNewShopCategare(id, page, new BaseViewModel.BaseRequestCallBack<ShopNewCategareResponseJSONModel>() {
                @Override
                public void onResponse(ShopNewCategareResponseJSONModel shopNewCategareResponseJSONModel) {
                    if (shopNewCategareResponseJSONModel != null) {
                        mTaskDetailView.showShopActivity(shopNewCategareResponseJSONModel);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    mTaskDetailView.showLoadingServerErrorUI();
                }
            });
        }
    }

    @Override
    public void doWeatherAdHubServer() {
        if (mTaskDetailView.isActive()) {
            searchShopModel.weatherAdHub(new BaseViewModel.BaseRequestCallBack<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    if (jsonObject!= null) {
                        JSONArray jsonArray = jsonObject.optJSONArray("entities");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            JSONObject contentObj = jsonArray.optJSONObject(0);
                            final String adAdId = contentObj.optString("an_ad_id");
                            final int position = contentObj.optInt("position");
                            requestAdHubSearver(adAdId, position);
                        }
                    }
                    // The activity step runs after the ad-slot lookup whether entities were found
                    // or not, and the error branch below does the same, so an ad failure never
                    // blocks the rest of the chain.
                    if (isUpdateToOtherData) {
                        doActivityHttpServer(ZYSameCityBaseFragment.ActivityEunmType.FUJIN_TYPE);  // 附近活动
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (isUpdateToOtherData) {
                        doActivityHttpServer(ZYSameCityBaseFragment.ActivityEunmType.FUJIN_TYPE);  // 附近活动
                    }
                }

            });
        }
    }

    /**
     * Builds a fresh ad view model for each call and shows the ad at the slot position read from
     * the list. A failed load leaves the view unchanged and is not retried.
     */
    private void requestAdHubSearver(final String adAdId, final int position) {
        AdHubViewModel adHubViewModel = new AdHubViewModel();
        adHubViewModel.getAdHubServer(mTaskDetailView.getViewContent(), 1, adAdId, new AdHubViewModel.ADHubListener() {
            @Override
            public void onAdLoaded(AdHubViewModel.NBNativeAdResponse nativeAd) {
                mTaskDetailView.showWeatherAdHub(nativeAd, position, adAdId);
            }

            @Override
            public void onAdFailed(int error) {
            }
        });
    }

    /**
     * Attaches a one-shot listener to the shared GPS model before starting the fix, so the
     * listener is in place when the result arrives. Each outcome removes the listener and ends in
     * geocoding.
     */
    public void startLocationOperation(){
        mGpsInfoModel = GpsInfoModel.getInstance();
        mGpsInfoModel.setLocationRequestStatus(new GpsInfoModel.LocationRequestStatus(){
            @Override
            public void onResponse(TencentLocation tencentLocation) {
                // The fix is cached first, so a later refresh can take the cached-location branch
                // instead of starting another fix.
                GpsInfoHelp.getInstance().setCacheLastTencenLocation(tencentLocation);  // 缓存定位
                mGpsInfoModel.removeLocationResponse(this);            // 移除监听
                mLongitude = tencentLocation.getLongitude();
                mLatitude = tencentLocation.getLatitude();

                feachLocationSuccessWithGeoCoding(tencentLocation);
            }

            @Override
            public void onErrorResponse(int status) {
                // On failure the coordinate fields are left as they were, so a later refresh with
                // empty caches starts another fix.
                mGpsInfoModel.removeLocationResponse(this);              // remove listening

                // 定位失败时使用默认坐标（青岛）
                TencentLocation tencentLocation = new TencentLocation() {
                    @Override
                    public double getLatitude() {
                        return 36.07;
                    }

                    @Override
                    public double getLongitude() {
                        return 120.33;
                    }

                    @Override
                    public float getAccuracy() {
                        return 0;
                    }

                    @Override
                    public double getAltitude() {
                        return 0;
                    }

                    @Override
                    public float getSpeed() {
                        return 0;
                    }

                    @Override
                    public double getDirection() {
                        return 0;
                    }

                    @Override
                    public long getTime() {
                        return 0;
                    }

                    @Override
                    public long getElapsedRealtime() {
                        return 0;
                    }

                    @Override
                    public String getProvider() {
                        return null;
                    }

                    @Override
                    public String getAddress() {
                        return null;
                    }

                    @Override
                    public String getName() {
                        return null;
                    }

                    @Override
                    public List<TencentPoi> getPoiList() {
                        return null;
                    }

                    @Override
                    public String getNation() {
                        return null;
                    }

                    @Override
                    public String getProvince() {
                        return null;
                    }

                    @Override
                    public String getCity() {
                        return null;
                    }

                    @Override
                    public String getCityCode() {
                        return null;
                    }

                    @Override
                    public String getDistrict() {
                        return null;
                    }

                    @Override
                    public String getStreet() {
                        return null;
                    }

                    @Override
                    public String getStreetNo() {
                        return null;
                    }

                    @Override
                    public String getTown() {
                        return null;
                    }

                    @Override
                    public String getVillage() {
                        return null;
                    }

                    @Override
                    public Bundle getExtra() {
                        return null;
                    }

                    @Override
                    public float getBearing() {
                        return 0;
                    }

                    @Override
                    public int getIndoorLocationType() {
                        return 0;
                    }

                    @Override
                    public String getIndoorBuildingId() {
                        return null;
                    }

                    @Override
                    public String getIndoorBuildingFloor() {
                        return null;
                    }

                    @Override
                    public int getCoordinateType() {
                        return 0;
                    }

                    @Override
                    public int getGPSRssi() {
                        return 0;
                    }

                    @Override
                    public int isMockGps() {
                        return 0;
                    }

                    @Override
                    public Integer getAreaStat() {
                        return null;
                    }
                };
                feachLocationSuccessWithGeoCoding(tencentLocation);
            }
        });
        mGpsInfoModel.startLocation();
    }

    /**
     * Turns a location into city data, then loads the weather for it. A geocoding failure is
     * logged, stops the refresh indicator and shows the server error state.
     */
    private void feachLocationSuccessWithGeoCoding(TencentLocation tencentLocation) {
        // Fetched again here because the cached-location branch can reach this method before
        // startLocationOperation has ever set the field.
        mGpsInfoModel = GpsInfoModel.getInstance();
        mGpsInfoModel.publicGeoCodingRequest(tencentLocation, new BaseViewModel.BaseRequestCallBack<CatchesGpsInfoEntity>() {
            @Override
            public void onResponse(CatchesGpsInfoEntity response) {
                // The geocoded record becomes the new current city inside getServerListData, so
                // later non-refresh calls reuse it.
                WeatherCityModel weatherCityModel = new WeatherCityModel(response);
                getServerListData(weatherCityModel);      // 获取服务器数据
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e(error.toString());
                mTaskDetailView.stopLoadingRefresh();
                mTaskDetailView.showLoadingServerErrorUI();
            }
        });
    }

    /**
     * Compares by reference, so only the very same city instance counts as unchanged; an equal but
     * separate instance reloads. A change forces isUpdateToOtherData on, so the full weather, ad,
     * activity and shop chain runs, and location cities go through the device location path.
     */
    public void cityChangeWithUpdateWeatherData(WeatherCityModel weatherCityModel) {
        if (mCurrentCityModel != null && weatherCityModel == mCurrentCityModel) {   // 城市没有变化时

        } else {
            boolean isLocation = weatherCityModel.isLocationCity();
            isUpdateToOtherData = true;
            if (isLocation) {
                getCacheLocationDataAndStartLocaltion();
            } else {
                getServerListData(weatherCityModel);
            }
        }
    }

    @Override
    public void start() {

    }
}
