/*
 * Drives the same-city screen by resolving a longitude and latitude, fetching the city list for
 * that position and the display size, and then fetching nearby activities once that list has been
 * shown. The position comes from the last cached TencentLocation, otherwise from the cached GPS
 * record, otherwise from a live location request whose callback sends the city request itself. The
 * latitude and longitude fields are shared by every request, and 0/0 is treated as "no position
 * yet". doActivityHttpServer maps each ActivityEunmType to filter codes and either refreshes that
 * type's list or appends a further page under a footer view.
 */
package com.cyririo.zyfish.mvp.presenter;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.campaign.CampaignEntity;
import com.cyririo.zyfish.domain.campaign.CampaignResponseEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.mvp.contract.ZYSameCityContract;
import com.cyririo.zyfish.mvp.model.SameCityResponseJSONModel;
import com.cyririo.zyfish.mvp.view.fragment.ZYSameCityBaseFragment;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.CampaignViewModel;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.cyririo.zyfish.viewModel.SameCityViewModel;
import com.cyririo.zyfish.weather.utils.SavedCityUtils;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.tencent.map.geolocation.TencentLocation;

import java.util.List;

public class ZYSameCityPresenter implements ZYSameCityContract.Presenter {

    private final ZYSameCityContract.View mTaskDetailView;

    private CampaignViewModel campaignViewModel;

    private SameCityViewModel sameCityViewModel;

    /**
     * Display width and height are read once at construction and sent with every city request.
     */
    private final int mWidth;

    private final int mHeight;

    private double latitude; //纬度
    private double longitude; //经度

    private CatchesGpsInfoEntity catchesGpsInfoEntity;

    private TencentLocation lastCachedTencentLocation;

    private GpsInfoModel gpsInfoModel;

    public ZYSameCityPresenter(ZYSameCityContract.View fragView) {

        this.mTaskDetailView = fragView;
        this.mTaskDetailView.setPresenter(this);

        mWidth = DisplayUtils.getDisplayWidth(mTaskDetailView.getViewContent());
        mHeight = DisplayUtils.getDisplayHeight(mTaskDetailView.getViewContent());

        sameCityViewModel = new SameCityViewModel(fragView.getViewContent());
        campaignViewModel = new CampaignViewModel(mTaskDetailView.getViewContent());

        // If neither cache holds a position, this already starts a live location, and its result
        // loads the city list without any call to doHttpServer.
        getCacheLocationDataAndStartLocaltion();
    }


    /**
     * The fields are not cleared first, so when both caches are empty the previous coordinates
     * stay and a live request starts only while they are still 0/0.
     */
    private void getCacheLocationDataAndStartLocaltion() {

        catchesGpsInfoEntity = GpsInfoHelp.getInstance().cachedGpsInfo();

        lastCachedTencentLocation = GpsInfoHelp.getInstance().getLastCachedTencentLocation();

        if (lastCachedTencentLocation != null) {
            longitude = lastCachedTencentLocation.getLongitude();
            latitude = lastCachedTencentLocation.getLatitude();
        } else if (catchesGpsInfoEntity != null && catchesGpsInfoEntity.getLocation() != null) {
            // Index 0 of the coordinate list is taken as longitude and index 1 as latitude.
            longitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(0);
            latitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(1);
        }
        // Only when neither cache gave a position is a live location started, and its result
        // arrives asynchronously, so the city request then waits for that result.
        if (longitude == 0 && latitude == 0) {

            startLocationOperation();
        }

    }

    /**
     * Prefers the first saved city's own coordinates; falls back to cache resolution when no city
     * is saved or when that city is marked as a location city but not from GPS.
     */
    private void isLocalSaveCityMessageSuccess() {

        WeatherCityModel cityModel = SavedCityUtils.getInstance().firstSavedCity();

        if (cityModel == null) {

            getCacheLocationDataAndStartLocaltion();
        } else {

            if (!cityModel.isFromGPS() && cityModel.isLocationCity()) {

                getCacheLocationDataAndStartLocaltion();
            } else {

                latitude = cityModel.getLatitude();
                longitude = cityModel.getLongitude();
            }
        }
    }

    private void getServerListData() {

        // Clears any error or empty-data view left by an earlier attempt before the new request
        // starts.
        mTaskDetailView.removeErrorAndEmptyDataView();

        // Sends whatever coordinates the fields hold at this moment, so any change made by a later
        // location callback only affects the next request.
        sameCityViewModel.feachSameCity(longitude, latitude, mWidth, mHeight, new BaseViewModel.BaseRequestCallBack<SameCityResponseJSONModel>() {
            @Override
            public void onResponse(SameCityResponseJSONModel responseData) {

                // On a null response the loading indicator is not stopped and no activity fetch
                // follows; network errors show the server-error UI instead.
                if (responseData != null) {
                    mTaskDetailView.stopLoadingRefresh();
                    mTaskDetailView.showRefreshRecyclerViewList(responseData);
                    //请求活动的数据，先更新完城市ui
                    doActivityHttpServer(true, ZYSameCityBaseFragment.ActivityEunmType.FUJIN_TYPE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError responseError) {

                mTaskDetailView.showLoadingServerErrorUI();
            }
        });
    }

    @Override
    public void doHttpServer() {

        // Location is refreshed from cache before each request; when a live fix is needed the
        // request is sent once that fix arrives.
        if (mTaskDetailView.isActive()) {
            getCacheLocationDataAndStartLocaltion();
            if (longitude != 0 || latitude != 0) {
                getServerListData();
            }
        }
    }

    @Override
    public void doActivityHttpServer(final boolean frashData, final ZYSameCityBaseFragment.ActivityEunmType activityEunmType) {

        if (mTaskDetailView.isActive()) {
            int activityType = 0;
            int isOverseas = 0;
            int areaType = 0;
            int listSortType = 0;

            if (activityEunmType == ZYSameCityBaseFragment.ActivityEunmType.REMEN_TYPE) {
                areaType = 0;
                listSortType = 2;
                isOverseas = 0;
            } else if (activityEunmType == ZYSameCityBaseFragment.ActivityEunmType.FUJIN_TYPE) {
                areaType = 4;
                listSortType = 0;
                isOverseas = 0;
            } else if (activityEunmType == ZYSameCityBaseFragment.ActivityEunmType.HAIWAI_TYPE) {
                activityType = 10;
                areaType = 0;
                listSortType = 0;
                isOverseas = 1;
            }

            // The footer is removed first so that at most one is present; it is added only for a
            // next-page request and removed again in the success callback.
            mTaskDetailView.removeFooterView();
            if (!frashData) {
                mTaskDetailView.addFooterView();
            }

            // The progress UI is shown only for refreshes of the hot and overseas lists, which are
            // exactly the branches that remove it again below.
            if (frashData && (activityEunmType == ZYSameCityBaseFragment.ActivityEunmType.REMEN_TYPE || activityEunmType == ZYSameCityBaseFragment.ActivityEunmType.HAIWAI_TYPE)) {
                mTaskDetailView.showLoadingProgressUI();
            }
            campaignViewModel.fetchNewActivityAreaData(activityType, 0, areaType, listSortType, isOverseas, frashData, longitude, latitude, new BaseViewModel.BaseRequestCallBack<CampaignResponseEntity>() {
                @Override
                public void onResponse(CampaignResponseEntity entity) {

                    if (!frashData) {
                        mTaskDetailView.removeFooterView();
                    }
                    // A null entity changes nothing on screen apart from the footer removal above.
                    if (entity != null) {
                        List<CampaignEntity> entities = entity.getEntities();
                        //关于活动数据的区分
                        if (frashData) {
                            if (activityEunmType == ZYSameCityBaseFragment.ActivityEunmType.FUJIN_TYPE) {

                                mTaskDetailView.showNearByActivity(entities);
                            } else if (activityEunmType == ZYSameCityBaseFragment.ActivityEunmType.REMEN_TYPE) {
                                mTaskDetailView.removeLoadingProgressUI();

                                mTaskDetailView.showHotActivity(entities);
                            } else if (activityEunmType == ZYSameCityBaseFragment.ActivityEunmType.HAIWAI_TYPE) {

                                mTaskDetailView.removeLoadingProgressUI();

                                mTaskDetailView.showHaiWaiActivity(entities);
                            }

                        } else {

                            // All next-page results go through one view method, which receives the
                            // type so it can choose the list.
                            mTaskDetailView.showLoadMoreRecyclerViewList(entity, activityEunmType);

                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError responseError) {

                    mTaskDetailView.showLoadingServerErrorUI();

                }
            });
        }
    }

    @Override
    public boolean doHasLoadMore(ZYSameCityBaseFragment.ActivityEunmType activityEunmType) {

        // Paging state is held by the CampaignViewModel and is queried per activity type.
        if (campaignViewModel != null) {
            return campaignViewModel.hasNewLoadMore(activityEunmType);
        }

        return false;
    }

    /**
     * The listener is registered on the shared GpsInfoModel before startLocation, so the first
     * result cannot be missed. Both callbacks unregister the listener, so it handles only a single
     * result.
     */
    public void startLocationOperation() {

        gpsInfoModel = GpsInfoModel.getInstance();
        gpsInfoModel.setLocationRequestStatus(new GpsInfoModel.LocationRequestStatus() {
            @Override
            public void onResponse(TencentLocation location) {
                // 成功处理
                GpsInfoHelp.getInstance().setCacheLastTencenLocation(location); //设置GPS信息缓存
                gpsInfoModel.removeLocationResponse(this);

                // Updates the coordinates and loads the city list with them.
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                // The city request is skipped when the view has become inactive while the location
                // was pending.
                if (mTaskDetailView.isActive()) {
                    getServerListData();
                }
            }

            @Override
            public void onErrorResponse(int errorCode) {
                // The city list is still requested on failure, using the current coordinates,
                // which are 0/0 when this was started from the cache check.
                gpsInfoModel.removeLocationResponse(this);
                if (mTaskDetailView.isActive()) {
                    getServerListData();
                }
            }
        });

        gpsInfoModel.startLocation();
    }

    @Override
    public void start() {

    }


}
