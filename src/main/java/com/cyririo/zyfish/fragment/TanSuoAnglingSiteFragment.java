/*
 * Shows a pull-to-refresh, paged list of angling sites fetched around the centre point given to
 * setPointLatLng, with two header toggles that switch the sort mode and reload. In onCreateView
 * the user position comes from the cached Tencent location, else from the cached GPS entity, and a
 * fresh location request starts only when both leave it at 0.0. Refreshes start through the
 * layout's setAutoRefresh (on activity creation and on each toggle) and reach obtainData with
 * isRefresh true, which replaces the rows; a location fix calls obtainData the same way; reaching
 * the last row calls it with false, which appends. isAllowedRequest is shared by the request
 * callbacks and onLastItemVisible, so paging waits until the previous request has answered.
 */
package com.cyririo.zyfish.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteResponseJSONModle;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingSiteItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.ui.AnglingSiteDetailFragmentActivity;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyfish.viewModel.AnglingSiteViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.interfaces.ZYListViewLastItemVisibleListener;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.tencent.map.geolocation.TencentLocation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 探索钓场Fragment
 */

public class TanSuoAnglingSiteFragment extends ZYAppBaseFragment implements AdapterView.OnItemClickListener, ZYHandler, ZYListViewLastItemVisibleListener {
    private View mContentView;

    protected ZYFishListViewRefreshLayout mListViewLayout;
    protected ZYFishListView mNewestListView;

    protected ZYBaseAdapter mZyBaseAdapter;

    private CommonLoadingItem commonLoadingItem;
    private ImageView emptyView;

    protected AnglingSiteViewModel anglingSiteViewModel;
    /**
     * Starts false so no page load can begin before the first request answers; set true by every
     * error and every non-null response, and cleared by onLastItemVisible when it starts a page
     * load.
     */
    private boolean isAllowedRequest = false;
    /**
     * User position used for requests; only latitude has an explicit initializer, but both start
     * at Java's default 0.0, which onCreateView and obtainData treat as no position yet.
     */
    private double longitude, latitude = 0.0;

    /**
     * Passed to every request and forced to "1" inside obtainData when the default coordinates are
     * substituted.
     */
    private String all = "1";
    //    离人气选项，10是离我最近 20 是人气最高
    protected String distance = "10";
    //Location manager and success listeners
    private CatchesGpsInfoEntity catchesGpsInfoEntity;
    /**
     * Read once in onCreateView and takes priority over catchesGpsInfoEntity as the source of the
     * position.
     */
    private TencentLocation lastCachedTencentLocation;
    private GpsInfoModel gpsInfoModel;

    /**
     * Copies of the user position sent alongside the centre point and handed to the detail screen;
     * updated everywhere longitude and latitude change.
     */
    protected double currentLongitude, currentLatitude = 0.0;

    protected TextView jlTextView;
    protected TextView rqTextView;
    // 中心点
    protected LatLng pointLatLng;

    /**
     * Must be called before a refresh: obtainData sends nothing while pointLatLng is null, and
     * getAnglingSiteItem reads its coordinates for every row.
     */
    public void setPointLatLng(LatLng pointLatLng) {
        this.pointLatLng = pointLatLng;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the view model only when none is assigned, so an existing one is kept.
        if (anglingSiteViewModel == null) {
            anglingSiteViewModel = new AnglingSiteViewModel(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.tansuo_angling_fragment_layout, container, false);
        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        mNewestListView = mListViewLayout.getZYFishListView();
        emptyView = (ImageView) mContentView.findViewById(R.id.empty_view);
        jlTextView = (TextView) mContentView.findViewById(R.id.tansuo_jl_tv);
        rqTextView = (TextView) mContentView.findViewById(R.id.tansuo_rq_tv);
        // Switches to the nearest-first mode, swaps the two toggle styles and reloads; the new
        // distance value is read by the next obtainData call.
        jlTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "explore_present", "钓场-附近");// 发现-钓场-离人气-改变
                rqTextView.setBackgroundColor(0);
                jlTextView.setTextColor(Color.WHITE);
                rqTextView.setTextColor(0xFF039BFB);
                jlTextView.setBackgroundResource(R.drawable.left_big_radius_shape);
                distance = "10";
                mListViewLayout.setAutoRefresh();

            }
        });

        // Popularity toggle, mirroring the one above with distance "20".
        rqTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "explore_present", "钓场-人气");// 发现-钓场-离人气-改变
                jlTextView.setTextColor(0xFF039BFB);
                rqTextView.setTextColor(Color.WHITE);
                rqTextView.setBackgroundResource(R.drawable.right_big_radius_shape);
                jlTextView.setBackgroundColor(0);
                distance = "20";
                mListViewLayout.setAutoRefresh();


            }
        });


        catchesGpsInfoEntity = GpsInfoHelp.getInstance().cachedGpsInfo();
        lastCachedTencentLocation = GpsInfoHelp.getInstance().getLastCachedTencentLocation();
        if (lastCachedTencentLocation != null) {
            longitude = lastCachedTencentLocation.getLongitude();
            latitude = lastCachedTencentLocation.getLatitude();
            currentLongitude = longitude;
            currentLatitude = latitude;
        } else {
            if (catchesGpsInfoEntity != null && catchesGpsInfoEntity.getLocation() != null) {
                // The coordinate list is read as longitude at index 0 and latitude at index 1.
                longitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(0);
                latitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(1);

                currentLongitude = longitude;
                currentLatitude = latitude;
            }
        }
        // Neither cache gave a position, so a one-shot location request starts; its callback
        // fetches data once the fix arrives.
        if (longitude == 0.0 && latitude == 0.0) {
            startLocationOperation();
        }

        mListViewLayout.setZYHandle(this);
        mZyBaseAdapter = new ZYBaseAdapter(getActivity());
        mNewestListView.setAdapter(mZyBaseAdapter);
        mNewestListView.setOnItemClickListener(this);
        mNewestListView.setZYListViewLastItemVisibleListener(this);
        // Marks an ad-bearing row as exposed when it becomes the last visible row.
        mNewestListView.setOnListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                try {
                    if (mZyBaseAdapter == null) return;
                    if (mZyBaseAdapter.getCount() > 0) {
                        // The last visible index is firstVisibleItem + visibleItemCount - 1; for
                        // example 3 and 5 give row 7. Any exception from this lookup is swallowed
                        // so scrolling continues.
                        if (mZyBaseAdapter.getItem(firstVisibleItem
                                + visibleItemCount - 1) instanceof AnglingSiteItem) {
                            AnglingSiteItem item = (AnglingSiteItem) mZyBaseAdapter
                                    .getItem(firstVisibleItem
                                            + visibleItemCount - 1);
                            item.setAdExposured();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });


        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the initial refresh once the activity exists, after onCreateView has attached the
        // handler and adapter.
        mListViewLayout.setAutoRefresh();
    }


    private void setContentShown(boolean shown) {
        if (mListViewLayout != null) {

            mListViewLayout.setContentShow();
        }
    }

    /**
     * 获取钓场列表，无定位时使用默认坐标
     *
     * @param longitude
     * @param latitude
     * @param all
     * @param distance
     * @param isRefresh
     */
    private void obtainData(String longitude, String latitude, String all, String distance, final boolean isRefresh) {
        // String.valueOf(0.0) is "0.0", so this matches a position that was never set; fixed
        // default coordinates then replace both position pairs, and all is forced to "1" for this
        // call.
        if ((!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) && (longitude.equalsIgnoreCase("0.0") && latitude.equalsIgnoreCase("0.0"))) {
            this.latitude = 39.9046900;
            this.longitude = 116.4071700;
            currentLatitude = this.latitude;
            currentLongitude = this.longitude;
            all = "1";
        }
        // Nothing is requested while the centre point is unset. The centre point is sent first,
        // then the user position; the longitude and latitude parameters only feed the zero check
        // above.
        if (pointLatLng != null) {
            anglingSiteViewModel.feachAnglingSite(String.valueOf(pointLatLng.longitude), String.valueOf(pointLatLng.latitude), String.valueOf(currentLongitude), String.valueOf(currentLatitude), all, distance, null, null, isRefresh, new BaseViewModel.BaseRequestCallBack<AnglingSiteResponseJSONModle>() {
                @Override
                public void onResponse(AnglingSiteResponseJSONModle anglingSiteResponseJSONModle) {
                    if (anglingSiteResponseJSONModle != null) {
                        isAllowedRequest = true;
                        // A refresh ends the pull header, while a page load removes the loading
                        // row instead; a null response changes nothing and leaves isAllowedRequest
                        // as it was.
                        if (isRefresh) {
                            mListViewLayout.stopRefreshComplete();
                        } else {
                            hideListViewLoadingView();
                        }
                        onHandleMainThreadCampignData(isRefresh, anglingSiteResponseJSONModle);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On failure both the pull header and the loading row are cleared, so
                    // whichever kind of request failed stops its indicator; paging is re-enabled
                    // so scrolling to the end can try again.
                    isAllowedRequest = true;
                    if (mListViewLayout != null) {
                        mListViewLayout.stopRefreshComplete();
                    }
                    if (getActivity() != null) {
                        setContentShown(true);
                    }
                    hideListViewLoadingView();
                }
            });
        }
    }

    /**
     * 处理主线程钓场列表数据
     *
     * @param anglingSiteResponseJSONModle
     */
    private void onHandleMainThreadCampignData(final boolean isRefresh, final AnglingSiteResponseJSONModle anglingSiteResponseJSONModle) {

        // Adapter changes are posted to the main thread. On refresh the adapter is emptied and set
        // on the list again; the empty image is hidden before rows are built because
        // initCampaignListViewItem shows it again for an empty refresh.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    mZyBaseAdapter.removeAllItems();
                    mNewestListView.setAdapter(mZyBaseAdapter);
                }
                emptyView.setVisibility(View.GONE);

                List<ZYListViewItem> campaignJSONModelList = initCampaignListViewItem(anglingSiteResponseJSONModle, isRefresh);
                mZyBaseAdapter.addItems(campaignJSONModelList);
                mZyBaseAdapter.notifyDataSetChanged();
                if (getActivity() != null) {
                    setContentShown(true);
                }
            }
        });
    }

    /**
     * initCampaignListViewItem
     * 构建钓场列表项
     *
     * @param anglingSiteResponseJSONModle
     */
    protected List<ZYListViewItem> initCampaignListViewItem(AnglingSiteResponseJSONModle anglingSiteResponseJSONModle, final boolean isRefresh) {
        // Builds one AnglingSiteItem per entity. A null or empty entity list on refresh yields a
        // single tip row plus the visible empty image; on a page load it yields an empty list, so
        // nothing is appended.
        List<ZYListViewItem> campaignJSONModelListViewItems = new ArrayList<>();

        List<AnglingSiteJSONModel> anglingSiteJSONModelList = anglingSiteResponseJSONModle.getEntities();

        if (anglingSiteJSONModelList != null && anglingSiteJSONModelList.size() > 0) {
            for (AnglingSiteJSONModel anglingSiteJSONModel : anglingSiteJSONModelList) {
                campaignJSONModelListViewItems.add(getAnglingSiteItem(anglingSiteJSONModel));
            }
        } else {
            if (isRefresh) {
                CatchesAddNullTipsItem catchesAddNullTipsItem = new CatchesAddNullTipsItem();
                catchesAddNullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.white));
                campaignJSONModelListViewItems.add(catchesAddNullTipsItem);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        return campaignJSONModelListViewItems;
    }

    /**
     * getAnglingSiteItem
     * 获取钓场列表项
     *
     * @param anglingSiteJSONModel
     */
    private AnglingSiteItem getAnglingSiteItem(AnglingSiteJSONModel anglingSiteJSONModel) {
        AnglingSiteItem anglingSiteItem = new AnglingSiteItem();
        // LatLng takes latitude first, unlike the longitude-first order of the request arguments.
        // Each row also starts loading its ad info with the host activity.
        anglingSiteItem.setLatLng(new LatLng(pointLatLng.latitude, pointLatLng.longitude));
        anglingSiteItem.setAnglingSiteJSONModel(anglingSiteJSONModel);
        anglingSiteItem.loadAdInfo(getActivity());
        return anglingSiteItem;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the AdapterView's adapter so position maps onto the rows the list
        // shows. Rows whose type equals "IFLYAd", ignoring case, forward the click and touch to
        // their native ad and log an event with "_" plus the ad id, doing nothing if no ad
        // response exists; other rows open the detail screen with the site id and the user
        // position, not the centre point.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof AnglingSiteItem) {
            AnglingSiteItem anglingSiteItem = (AnglingSiteItem) item;
            String adType = anglingSiteItem.getAnglingSiteJSONModel().getType();
            String AdId = anglingSiteItem.getAdId();
            if (!TextUtils.isEmpty(adType) && adType.equalsIgnoreCase("IFLYAd")) {
                AdHubViewModel.NBNativeAdResponse adResponse = anglingSiteItem.getNativeAdResponse();
                if (adResponse != null) {
                    adResponse.onClick(view);
                    adResponse.setOnTouch(view);
                    MobclickAgent.onEvent(getContext(), "adhub_click", "_" + AdId);
                }

            } else {
                String id_str = anglingSiteItem.getAnglingSiteJSONModel().getId();
                AnglingSiteDetailFragmentActivity.launchActivity(getActivity(), id_str, new LatLng(currentLatitude, currentLongitude));

            }

        }
    }

    @Override
    public void onLastItemVisible() {
        // Loads the next page only when the previous request has answered and the view model
        // reports more data; clearing the flag first keeps repeated last-item callbacks from
        // starting duplicate loads. The loading row added here is removed by either request
        // callback.
        if (isAllowedRequest && anglingSiteViewModel.hasMore()) {
            isAllowedRequest = !isAllowedRequest;
            obtainData(String.valueOf(longitude), String.valueOf(latitude), all, distance, false);
            showListViewLoadingView();
        }
    }

    /**
     * hideListViewLoadingView
     * 隐藏正在加载图标
     */
    protected void hideListViewLoadingView() {
        // Clearing the field makes the next show create a fresh loading row.
        if (commonLoadingItem != null) {
            mZyBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }
        mZyBaseAdapter.notifyDataSetChanged();
    }

    /**
     * showListViewLoadingView
     * 展示正在加载图标
     */
    protected void showListViewLoadingView() {
        // After the row is added the list scrolls by one loading-row height over 100 ms so the row
        // comes into view.
        if (commonLoadingItem == null) {
            commonLoadingItem = new CommonLoadingItem();
            mZyBaseAdapter.insertItem(commonLoadingItem);
        } else {
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_height), 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        // Pulling down is allowed only when the default handler's content check allows it.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // Runs for every refresh; isRefresh true makes the response replace the rows instead of
        // appending.
        obtainData(String.valueOf(longitude), String.valueOf(latitude), all, distance, true);
    }

    /**
     * Registers a callback that removes itself on its first answer, success or error, so one fix
     * is handled per call. A fix is cached in GpsInfoHelp, updates both position pairs and reloads
     * as a refresh; an error leaves the position at 0.0.
     */
    public void startLocationOperation() {
        gpsInfoModel = GpsInfoModel.getInstance();
        gpsInfoModel.setLocationRequestStatus(new GpsInfoModel.LocationRequestStatus() {
            @Override
            public void onResponse(TencentLocation aMapLocation) {
                // 缓存定位信息
                GpsInfoHelp.getInstance().setCacheLastTencenLocation(aMapLocation);

                gpsInfoModel.removeLocationResponse(this);
                longitude = aMapLocation.getLongitude();
                latitude = aMapLocation.getLatitude();
                currentLatitude = latitude;
                currentLongitude = longitude;
                obtainData(String.valueOf(longitude), String.valueOf(latitude), all, distance, true);
            }

            @Override
            public void onErrorResponse(int errorCode) {
                gpsInfoModel.removeLocationResponse(this);
            }
        });
        gpsInfoModel.startLocation();
    }
}
