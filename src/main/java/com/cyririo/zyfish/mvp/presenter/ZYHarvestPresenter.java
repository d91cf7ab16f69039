/*
 * Loads harvest lists for one view and reports results, empty states, errors and footer changes
 * back to it, choosing the request from the current harvest type. Every list request goes through
 * one lazily created NewHarvestListViewModel, which keeps the paging state between calls. The
 * constructor seeds a working coordinate from the last cached location, else from cached GPS info,
 * and starts locating when both are absent. latitude/longitude are sent with requests and can be
 * moved by changeCurrentLangLng, while copyLatitude/copyLongitude keep the located point returned
 * by backCurrentLatLng. Clearing paging sets a one-shot flag, so the next response of the explore
 * group first empties the shown items.
 */
package com.cyririo.zyfish.mvp.presenter;

import android.os.Handler;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.mikepenz.fastadapter.IItem;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesFollowingEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesLikedEntityResponse;
import com.cyririo.zyfish.domain.catches.HarvestFilterEntity;
import com.cyririo.zyfish.mvp.contract.ZYHarvestContract;
import com.cyririo.zyfish.mvp.model.TanSuoJSONModel;
import com.cyririo.zyfish.mvp.model.TanSuoUserResponseJSONModel;
import com.cyririo.zyfish.mvp.view.fragment.ControllerHarvestFragment.HarvestType;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.viewModel.AccountViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.cyririo.zyfish.viewModel.HarvestViewModel;
import com.cyririo.zyfish.viewModel.NewHarvestListViewModel;
import com.tencent.map.geolocation.TencentLocation;

import java.util.List;

/**
 * The constructor registers this presenter with its view, so the view can call back into it.
 */
public class ZYHarvestPresenter implements ZYHarvestContract.Presenter {
    /**
     * Receives every callback result and also supplies the context each view model is built with.
     */
    private final ZYHarvestContract.View mTaskDetailView;
    /**
     * Read once in the constructor; later changes to the helper's cache don't reach this field.
     */
    private final CatchesGpsInfoEntity catchesGpsInfoEntity;
    private final TencentLocation lastCachedTencentLocation;
    /**
     * Created on the first list load or local post and then reused, so its paging state carries
     * over between loads until it is cleared.
     */
    private NewHarvestListViewModel harvestListViewModel;
    /**
     * Picks the branch in getServerListData; when it is null, loading stops after the footers are
     * updated.
     */
    private HarvestType mHarvestType;
    private GpsInfoModel gpsInfoModel;
    /**
     * Together with longitude, the coordinate sent with explore and local-post requests; the pair
     * 0,0 is treated as "no location yet".
     */
    private double latitude;
    private double longitude;
    /**
     * One-shot flag: the next response in the explore group resets it and calls removeAllItems
     * before showing anything.
     */
    private boolean isRemoveAllItems = false;
    /**
     * The located position. changeCurrentLangLng leaves it alone, so backCurrentLatLng keeps
     * returning the located point after the request coordinate moves.
     */
    private double copyLongitude, copyLatitude;
    /**
     * Passed only to the type-explore request; it is empty until setBackFeachUrl is called.
     */
    private String backFeachUrl = "";

    public ZYHarvestPresenter(ZYHarvestContract.View taskDetailView, HarvestType harvestType) {
        mTaskDetailView = taskDetailView;
        mHarvestType = harvestType;
        // The presenter registers with the view before it reads any location, so the view holds it
        // from the start.
        mTaskDetailView.setPresenter(this);
        catchesGpsInfoEntity = GpsInfoHelp.getInstance().cachedGpsInfo();
        lastCachedTencentLocation = GpsInfoHelp.getInstance().getLastCachedTencentLocation();
        // The last cached location takes precedence; cached GPS info is used only when there is
        // none.
        if (lastCachedTencentLocation != null) {
            longitude = lastCachedTencentLocation.getLongitude();
            latitude = lastCachedTencentLocation.getLatitude();
            copyLongitude = longitude;
            copyLatitude = latitude;
        } else {
            if (catchesGpsInfoEntity != null && catchesGpsInfoEntity.getLocation() != null) {
                // The coordinates list is read as longitude first, then latitude; for example
                // [lon, lat] gives longitude = lon and latitude = lat.
                longitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(0);
                latitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(1);
                copyLongitude = longitude;
                copyLatitude = latitude;
            }
        }
        // This is an exact check against zero for both values. The located result arrives only
        // through the listener, so loads made before then still see 0,0.
        if (longitude == 0 && latitude == 0) {
            startLocationOperation();
        }
    }


    /**
     * Resets the error/empty view and the load-more footer, then shows the footer again only for a
     * paging load, because a refresh uses the view's own refresh indicator. Each branch's callback
     * removes the footer again on a paging success or on an error.
     */
    private void getServerListData(final boolean isReFresh) {
        if (harvestListViewModel == null) {
            harvestListViewModel = new NewHarvestListViewModel(mTaskDetailView.getViewContent());
        }
        mTaskDetailView.removeErrorAndEmptyDataView();
        mTaskDetailView.removeLoadMoreFooterView();
        if (!isReFresh) {
            mTaskDetailView.addLoadMoreFooterView();
        }
        // The footers are updated before this check, so a paging load with no type leaves the
        // load-more footer showing.
        if (mHarvestType == null) return;

        switch (mHarvestType) {
            //精彩广场
            case MARVELLOUS_HARVEST: {
                // This branch never reads hasMore and never touches the other footer.
                harvestListViewModel.jingCaiHarvestList(isReFresh, new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
                    @Override
                    public void onResponse(CatchesEntityResponse response) {
                        if (isReFresh) {
                            mTaskDetailView.stopLoadingRefresh();
                        }
                        // A null response, a null entity list and an empty entity list all lead to
                        // showEmptyServerUI, which receives the response as is, null included.
                        if (response != null && response.getEntities() != null && response.getEntities().size() > 0) {
                            List<CatchesEntity> entities = response.getEntities();
                            int hasOther = response.getHasOther();
                            int noFollow = response.getNoFollow();
                            int showType = response.getShowType();
                            if (isReFresh) {
                                mTaskDetailView.showRefreshHarvestList(entities, noFollow, hasOther, showType);
                            } else {
                                mTaskDetailView.removeLoadMoreFooterView();
                                mTaskDetailView.showLoadMoreHarvestList(entities, noFollow, hasOther, showType);

                            }
                        } else {
                            mTaskDetailView.showEmptyServerUI(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mTaskDetailView.showLoadingServerErrorUI();
                        mTaskDetailView.removeLoadMoreFooterView();
                    }
                });
            }
            break;
            //探索
            case EXPLORE_MAP_HARVEST:
            case EXPLORE_HARVEST:
            case EXPLORE_TYPE_HARVEST:
            case EXPLORE_MAP_FISHMEN_HARVEST:
            case EXPLORE_TAN_SUO_MAP_FISHMEN_HARVEST:
            case BE_INTERESTED_HARVEST:
                // The six cases share one block, and this if-chain gives each type its own
                // request.
                if (mHarvestType == HarvestType.EXPLORE_MAP_HARVEST || mHarvestType == HarvestType.EXPLORE_HARVEST) {
                    // With no location, a fixed fallback coordinate is used and written to the
                    // copy fields too, so backCurrentLatLng reports the same point the request
                    // used.
                    if (longitude == 0 && latitude == 0) {
                        latitude = 39.90469;
                        longitude = 116.40717;
                        copyLongitude = longitude;
                        copyLatitude = latitude;
                    }
                    // The map variant refreshes with the plain list. The list variant also passes
                    // the filter entities to the view.
                    final boolean finalIsMap = mHarvestType == HarvestType.EXPLORE_MAP_HARVEST;
                    harvestListViewModel.tanSuoHarvestList(isReFresh, longitude, latitude, finalIsMap, new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
                        @Override
                        public void onResponse(CatchesEntityResponse response) {
                            // The flag is consumed before the new items are shown, so a list
                            // marked for clearing is emptied first and then filled with this
                            // response.
                            if (isRemoveAllItems) {
                                isRemoveAllItems = false;
                                mTaskDetailView.removeAllItems();
                            }
                            if (isReFresh) {
                                mTaskDetailView.stopLoadingRefresh();
                            }
                            // Here the double-kill UI depends on the response's flag, not on the
                            // item count; with an empty list, showEmptyServerUI is also called.
                            if (isReFresh && response != null && response.isFlagShow()) {
                                mTaskDetailView.showDoubleKillUI();
                            }
                            if (response != null && response.getEntities() != null && response.getEntities().size() > 0) {
                                List<CatchesEntity> entities = response.getEntities();
                                int hasOther = response.getHasOther();
                                int noFollow = response.getNoFollow();
                                int showType = response.getShowType();
                                List<HarvestFilterEntity> harvestFilterEntities = response.getHarvestFilterEntities();
                                // Reads the paging state at response time: if more pages remain,
                                // the other footer is removed; otherwise it is added after the
                                // items are shown.
                                boolean hasMore = doHasLoadMore();
                                if (hasMore) {
                                    mTaskDetailView.removeOtherFooterView();
                                }
                                if (isReFresh) {
                                    if (finalIsMap) {
                                        mTaskDetailView.showRefreshHarvestList(entities, noFollow, hasOther, showType);
                                    } else {
                                        mTaskDetailView.showNewTunSuoRefreshHarvestList(entities, harvestFilterEntities, noFollow, hasOther, showType);
                                    }
                                } else {
                                    mTaskDetailView.removeLoadMoreFooterView();
                                    mTaskDetailView.showLoadMoreHarvestList(entities, noFollow, hasOther, showType);
                                }
                                if (!hasMore) {
                                    mTaskDetailView.addOtherFooterView();
                                }
                            } else {
                                mTaskDetailView.showEmptyServerUI(response);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mTaskDetailView.showLoadingServerErrorUI();
                            mTaskDetailView.removeLoadMoreFooterView();
                        }
                    });
                } else if (mHarvestType == HarvestType.EXPLORE_TYPE_HARVEST) {
                    if (longitude == 0 && latitude == 0) {
                        latitude = 39.90469;
                        longitude = 116.40717;
                        copyLongitude = longitude;
                        copyLatitude = latitude;
                    }
                    harvestListViewModel.tanSuoTypeHarvestList(isReFresh, longitude, latitude, backFeachUrl, new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
                        @Override
                        public void onResponse(CatchesEntityResponse response) {
                            if (isRemoveAllItems) {
                                isRemoveAllItems = false;
                                mTaskDetailView.removeAllItems();
                            }
                            // The server's clear flag empties the list on its own, so
                            // removeAllItems can run twice in one response when isRemoveAllItems
                            // was also set.
                            if (response != null && response.isClear()) {
                                mTaskDetailView.removeAllItems();
                            }
                            if (isReFresh) {
                                mTaskDetailView.stopLoadingRefresh();
                            }
                            // Unlike the explore branch, this branch shows the double-kill UI when
                            // a refresh returns an empty entity list, and that case then also
                            // reaches showEmptyServerUI.
                            if (isReFresh
                                    && response != null && response.getEntities() != null && response.getEntities().size() == 0) {
                                mTaskDetailView.showDoubleKillUI();
                            }

                            if (response != null && response.getEntities() != null && response.getEntities().size() > 0) {
                                // These are final because the delayed Runnable below captures
                                // them.
                                final List<CatchesEntity> entities = response.getEntities();
                                final int hasOther = response.getHasOther();
                                final int noFollow = response.getNoFollow();
                                final int showType = response.getShowType();
                                boolean hasMore = doHasLoadMore();
                                if (hasMore) {
                                    mTaskDetailView.removeOtherFooterView();
                                }
                                if (isReFresh) {
                                    // A Handler built without a Looper binds to the current
                                    // thread's looper. The refreshed list is therefore posted
                                    // about 20 ms later on that thread, after stopLoadingRefresh
                                    // has already run.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTaskDetailView.showRefreshHarvestList(entities, noFollow, hasOther, showType);
                                        }
                                    }, 20);
                                } else {
                                    mTaskDetailView.removeLoadMoreFooterView();
                                    mTaskDetailView.showLoadMoreHarvestList(entities, noFollow, hasOther, showType);
                                }

                                if (!hasMore) {
                                    mTaskDetailView.addOtherFooterView();
                                }
                            } else {
                                mTaskDetailView.showEmptyServerUI(response);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mTaskDetailView.showLoadingServerErrorUI();
                            mTaskDetailView.removeLoadMoreFooterView();
                        }
                    });
                } else if (mHarvestType == HarvestType.EXPLORE_MAP_FISHMEN_HARVEST) {
                    if (longitude == 0 && latitude == 0) {
                        latitude = 39.90469;
                        longitude = 116.40717;
                        copyLongitude = longitude;
                        copyLatitude = latitude;
                    }
                    // No refresh flag is passed to this request, so isReFresh only decides whether
                    // the view replaces or appends the list.
                    harvestListViewModel.tanSuoFishMenHarvestList(longitude, latitude, new BaseViewModel.BaseRequestCallBack<TanSuoUserResponseJSONModel>() {
                        @Override
                        public void onResponse(TanSuoUserResponseJSONModel response) {
                            if (isRemoveAllItems) {
                                isRemoveAllItems = false;
                                mTaskDetailView.removeAllItems();
                            }
                            if (isReFresh) {
                                mTaskDetailView.stopLoadingRefresh();
                            }
                            // The response holds user models, not catches, so the empty case
                            // passes null to showEmptyServerUI instead of the response.
                            if (response != null && response.getTanSuoJSONModels() != null && response.getTanSuoJSONModels().size() > 0) {
                                List<TanSuoJSONModel> entities = response.getTanSuoJSONModels();
                                boolean hasMore = doHasLoadMore();
                                if (hasMore) {
                                    mTaskDetailView.removeOtherFooterView();
                                }
                                if (isReFresh) {
                                    mTaskDetailView.showTanSuoRefreshHarvestList(entities);
                                } else {
                                    mTaskDetailView.removeLoadMoreFooterView();
                                    mTaskDetailView.showLoadMoreTanSuoHarvestList(entities);
                                }
                                if (!hasMore) {
                                    mTaskDetailView.addOtherFooterView();
                                }
                            } else {
                                mTaskDetailView.showEmptyServerUI(null);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mTaskDetailView.showLoadingServerErrorUI();
                            mTaskDetailView.removeLoadMoreFooterView();
                        }
                    });
                } else if (mHarvestType == HarvestType.EXPLORE_TAN_SUO_MAP_FISHMEN_HARVEST) {
                    if (longitude == 0 && latitude == 0) {
                        latitude = 39.90469;
                        longitude = 116.40717;
                        copyLongitude = longitude;
                        copyLatitude = latitude;
                    }
                    // This request takes no refresh flag, so a refresh clears the paging state
                    // here first; otherwise it would continue from the previous cursor.
                    if (isReFresh) {
                        harvestListViewModel.clearCursorAndLasterTime();
                    }
                    harvestListViewModel.tanSuoFishMenNearByHarvestList(longitude, latitude, new BaseViewModel.BaseRequestCallBack<TanSuoUserResponseJSONModel>() {
                        @Override
                        public void onResponse(TanSuoUserResponseJSONModel response) {
                            if (isRemoveAllItems) {
                                isRemoveAllItems = false;
                                mTaskDetailView.removeAllItems();
                            }
                            if (isReFresh) {
                                mTaskDetailView.stopLoadingRefresh();
                            }
                            if (response != null && response.getTanSuoJSONModels() != null && response.getTanSuoJSONModels().size() > 0) {
                                List<TanSuoJSONModel> entities = response.getTanSuoJSONModels();
                                boolean hasMore = doHasLoadMore();
                                if (hasMore) {
                                    mTaskDetailView.removeOtherFooterView();
                                }
                                if (isReFresh) {
                                    mTaskDetailView.showTanSuoRefreshHarvestList(entities);
                                } else {
                                    mTaskDetailView.removeLoadMoreFooterView();
                                    mTaskDetailView.showLoadMoreTanSuoHarvestList(entities);
                                }

                                if (!hasMore) {
                                    mTaskDetailView.addOtherFooterView();
                                }
                            } else {
                                mTaskDetailView.showEmptyServerUI(null);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mTaskDetailView.showLoadingServerErrorUI();
                            mTaskDetailView.removeLoadMoreFooterView();
                        }
                    });
                } else if (mHarvestType == HarvestType.BE_INTERESTED_HARVEST) {
                    // The fallback is still stored even though this request sends no coordinate,
                    // so later loads and backCurrentLatLng see it.
                    if (longitude == 0 && latitude == 0) {
                        latitude = 39.90469;
                        longitude = 116.40717;
                        copyLongitude = longitude;
                        copyLatitude = latitude;
                    }
                    harvestListViewModel.beInterestedFishMenHarvestList(new BaseViewModel.BaseRequestCallBack<TanSuoUserResponseJSONModel>() {
                        @Override
                        public void onResponse(TanSuoUserResponseJSONModel response) {
                            if (isRemoveAllItems) {
                                isRemoveAllItems = false;
                                mTaskDetailView.removeAllItems();
                            }
                            if (isReFresh) {
                                mTaskDetailView.stopLoadingRefresh();
                            }
                            if (response != null && response.getTanSuoJSONModels() != null && response.getTanSuoJSONModels().size() > 0) {
                                List<TanSuoJSONModel> entities = response.getTanSuoJSONModels();
                                boolean hasMore = doHasLoadMore();
                                if (hasMore) {
                                    mTaskDetailView.removeOtherFooterView();
                                }
                                if (isReFresh) {
                                    mTaskDetailView.showTanSuoRefreshHarvestList(entities);
                                } else {
                                    mTaskDetailView.removeLoadMoreFooterView();
                                    mTaskDetailView.showLoadMoreTanSuoHarvestList(entities);
                                }

                                if (!hasMore) {
                                    mTaskDetailView.addOtherFooterView();
                                }
                            } else {
                                mTaskDetailView.showEmptyServerUI(null);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mTaskDetailView.showLoadingServerErrorUI();
                            mTaskDetailView.removeLoadMoreFooterView();
                        }
                    });
                }
                break;
            //关注
            case FOLLOW_HARVEST: {
                // This branch shows a progress UI instead of the refresh indicator. It can remove
                // the other footer but never adds it.
                if (isReFresh) {
                    mTaskDetailView.showLoadProgressWithHarvestUI();
                }
                harvestListViewModel.guanzhuHarvestList(isReFresh, new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
                    @Override
                    public void onResponse(CatchesEntityResponse response) {
                        if (isReFresh) {
                            mTaskDetailView.removeLoadProgressWithHarvestUI();
                        }
                        if (response != null && response.getEntities() != null && response.getEntities().size() > 0) {
                            List<CatchesEntity> entities = response.getEntities();
                            int hasOther = response.getHasOther();
                            int noFollow = response.getNoFollow();
                            int showType = response.getShowType();
                            boolean hasMore = doHasLoadMore();
                            if (hasMore) {
                                mTaskDetailView.removeOtherFooterView();
                            }
                            if (isReFresh) {
                                mTaskDetailView.showRefreshHarvestList(entities, noFollow, hasOther, showType);
                            } else {
                                mTaskDetailView.removeLoadMoreFooterView();
                                mTaskDetailView.showLoadMoreHarvestList(entities, noFollow, hasOther, showType);
                            }
                        } else {
                            mTaskDetailView.showEmptyServerUI(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error, only the progress UI and the footer are removed;
                        // showLoadingServerErrorUI is not called in this branch.
                        mTaskDetailView.removeLoadProgressWithHarvestUI();
                        mTaskDetailView.removeLoadMoreFooterView();
                    }
                });
            }
            break;
        }
    }


    @Override
    public void doHttpServer(boolean isReFresh) {
        // When the view is inactive, no request is made and the view is left unchanged.
        if (mTaskDetailView.isActive()) {
            getServerListData(isReFresh);
        }
    }

    @Override
    public void doLikeHttpServer(boolean isLike, String caughtId) {
        // A new view model is made for each call. Both the responses and the errors are ignored,
        // so the presenter never updates the view after liking or unliking.
        HarvestViewModel harvestViewModel = new HarvestViewModel(mTaskDetailView.getViewContent());
        if (isLike) {
            harvestViewModel.praiseHarvest(caughtId, new BaseViewModel.BaseRequestCallBack<CatchesLikedEntityResponse>() {
                @Override
                public void onResponse(CatchesLikedEntityResponse response) {

                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        } else {
            harvestViewModel.cancelPraiseHarvest(caughtId, new BaseViewModel.BaseRequestCallBack<CatchesLikedEntityResponse>() {
                @Override
                public void onResponse(CatchesLikedEntityResponse response) {

                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }
    }

    @Override
    public void doAttetionHttpServer(final IItem iItem, String userId, int oldFollow) {
        // An oldFollow of 0 or 3 sends a follow request, and any other value sends an unfollow;
        // for example, oldFollow 1 unfollows. Either way, the view receives the follow value the
        // server returns.
        if (oldFollow == 0 || oldFollow == 3) {
            //请求关注
            AccountViewModel accountViewModel = new AccountViewModel(mTaskDetailView.getViewContent());
            accountViewModel.follow(userId, new BaseViewModel.BaseRequestCallBack<CatchesFollowingEntityResponse>() {
                @Override
                public void onResponse(CatchesFollowingEntityResponse response) {
                    int follow = response.getFollow();
                    mTaskDetailView.showAttetionChangeUI(iItem, follow);
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        } else {
            //请求取消关注
            AccountViewModel accountViewModel = new AccountViewModel(mTaskDetailView.getViewContent());
            accountViewModel.unfollow(userId, new BaseViewModel.BaseRequestCallBack<CatchesFollowingEntityResponse>() {
                @Override
                public void onResponse(CatchesFollowingEntityResponse response) {
                    int follow = response.getFollow();
                    mTaskDetailView.showAttetionChangeUI(iItem, follow);
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }
    }

    @Override
    public boolean doHasLoadMore() {
        boolean hasMore = false;
        if (harvestListViewModel != null) {
            hasMore = harvestListViewModel.hasMore();
        }
        return hasMore;
    }

    @Override
    public void doLocalPostHttpServer() {
        if (harvestListViewModel == null) {
            harvestListViewModel = new NewHarvestListViewModel(mTaskDetailView.getViewContent());
        }
        // Both footers are removed before the load-more footer is added, so only that one footer
        // shows while the request runs.
        mTaskDetailView.removeLoadMoreFooterView();
        mTaskDetailView.removeOtherFooterView();
        mTaskDetailView.addLoadMoreFooterView();
        harvestListViewModel.localPostHarvestList(longitude, latitude, new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
            @Override
            public void onResponse(CatchesEntityResponse response) {
                if (response != null && response.getEntities() != null && response.getEntities().size() > 0) {
                    List<CatchesEntity> entities = response.getEntities();
                    int hasOther = response.getHasOther();
                    int noFollow = response.getNoFollow();
                    int showType = response.getShowType();
                    // hasMore is read from the list view model's paging state; when no pages
                    // remain, the other footer is added.
                    boolean hasMore = doHasLoadMore();
                    // The load-more footer is removed before the other footer is added and the
                    // items are appended.
                    mTaskDetailView.removeLoadMoreFooterView();
                    if (!hasMore) {
                        mTaskDetailView.addOtherFooterView();
                    }
                    mTaskDetailView.showLoadMoreHarvestList(entities, noFollow, hasOther, showType);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                mTaskDetailView.showLoadingServerErrorUI();
                mTaskDetailView.removeLoadMoreFooterView();
            }
        });
    }

    @Override
    public void doRemoveCursorAndLastTime(boolean isAll) {
        // With isAll false, this only resets the flag and keeps the paging state. With isAll true
        // and no view model yet, only the flag is set.
        isRemoveAllItems = isAll;
        if (harvestListViewModel != null && isAll) {
            harvestListViewModel.clearCursorAndLasterTime();
        }
    }

    @Override
    public void start() {

    }

    public void startLocationOperation() {
        // Registers a listener on the shared GpsInfoModel and then starts locating. The listener
        // removes itself on success or error, so it fires at most once.
        gpsInfoModel = GpsInfoModel.getInstance();
        gpsInfoModel.setLocationRequestStatus(new GpsInfoModel.LocationRequestStatus() {
            @Override
            public void onResponse(TencentLocation tencentLocation) {
                // On success, the location is cached in GpsInfoHelp for later presenters and
                // written to both coordinate pairs. On error, the coordinates stay as they were.
                GpsInfoHelp.getInstance().setCacheLastTencenLocation(tencentLocation);
                gpsInfoModel.removeLocationResponse(this);
                longitude = tencentLocation.getLongitude();
                latitude = tencentLocation.getLatitude();
                copyLongitude = longitude;
                copyLatitude = latitude;
            }

            @Override
            public void onErrorResponse(int errorCode) {
                gpsInfoModel.removeLocationResponse(this);
            }
        });
        gpsInfoModel.startLocation();
    }


    /**
     * Moves only the request coordinate; the copy fields keep the located point. A null argument
     * is ignored.
     */
    public void changeCurrentLangLng(LatLng latLng) {
        if (latLng != null) {
            latitude = latLng.latitude;
            longitude = latLng.longitude;
        }
    }


    @Override
    public LatLng backCurrentLatLng() {
        // The fallback is written into the copy fields, so it stays there after this call.
        if (copyLatitude == 0 && copyLongitude == 0) {
            copyLatitude = 39.90469;
            copyLongitude = 116.40717;
        }
        return new LatLng(copyLatitude, copyLongitude);
    }

    /**
     * The next load uses the new branch, while the list view model and its paging state stay as
     * they are.
     */
    public void setmHarvestType(HarvestType mHarvestType) {
        this.mHarvestType = mHarvestType;
    }

    public String getBackFeachUrl() {
        return backFeachUrl;
    }

    /**
     * Read by the next type-explore load.
     */
    public void setBackFeachUrl(String backFeachUrl) {
        this.backFeachUrl = backFeachUrl;
    }

    /**
     * Same effect as doRemoveCursorAndLastTime(true), except that the flag is set only when a list
     * view model already exists.
     */
    public void removeAllCursorAndTime(){
        if (harvestListViewModel != null) {
            isRemoveAllItems = true;
            harvestListViewModel.clearCursorAndLasterTime();
        }
    }
}
