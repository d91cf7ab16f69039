/*
 * Shows a pull-to-refresh, paged list of angling sites fetched through AnglingSiteViewModel, with
 * the list positioned by the device location. The view setup picks a start position from the
 * cached location, or begins a one-shot location request when none is cached. Any refresh, whether
 * from the auto-refresh or a location fix, calls obtainData and rebuilds the adapter. Reaching the
 * last item loads the next page when the view model reports more. The isAllowedRequest flag keeps
 * paging to one request at a time, and it opens only after the first response or error arrives.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cyririo.zyfish.fragment.listviewitem.AnglingSiteItem2;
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

public class DiaoChangCollectionmentFragment extends ZYAppBaseFragment implements AdapterView.OnItemClickListener, ZYHandler, ZYListViewLastItemVisibleListener{

    private AnglingSiteViewModel anglingSiteViewModel;

    /**
     * Starts false, so paging cannot begin before the first refresh finishes. Each non-null
     * response or error sets it true, and onLastItemVisible sets it false while a page is in
     * flight.
     */
    private boolean isAllowedRequest = false;

    private View mContentView;

    /**
     * Stays 0.0 until a location is known; with latitude also 0.0, that pair is the "no location"
     * signal checked in onCreateView and obtainData.
     */
    private double longitude = 0.0;

    private double latitude = 0.0;

    /**
     * Passed to obtainData as the activity argument, beside distance, on every refresh and page
     * load.
     */
    private String all = "1";

    private String distance = "10";

    private GpsInfoModel gpsInfoModel;

    /**
     * In every path shown, these are set together with longitude/latitude. Each list item and the
     * detail screen receive them as LatLng(latitude, longitude).
     */
    private double cachedGpsLongitude = 0.0;
    private double cachedGpsLatitude = 0.0;

    private CatchesGpsInfoEntity catchesGpsInfoEntity;

    private TencentLocation lastCachedTencentLocation;

    protected ZYFishListViewRefreshLayout mListViewLayout;
    protected ZYFishListView mNewestListView;
    private CommonLoadingItem commonLoadingItem;
    private ZYBaseAdapter mZyBaseAdapter;
    private ImageView emptyView;
    private TextView jlTextView;
    private TextView rqTextView;

    private LatLng pointLatLng;

    public void setPointLatLng(LatLng latLng) {
        this.pointLatLng = latLng;
    }

    public static DiaoChangCollectionmentFragment newInstance(String username) {
        // Puts the username into the fragment arguments under "fishmen_username", so it survives
        // the framework recreating the fragment.
        DiaoChangCollectionmentFragment f = new DiaoChangCollectionmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fishmen_username", username);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null guard keeps one view model per fragment instance, so its paging state (hasMore)
        // carries across refreshes.
        if(anglingSiteViewModel == null){
            anglingSiteViewModel = new AnglingSiteViewModel(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.tansuo_angling_fragment_layout,container,false);
        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        emptyView = (ImageView) mContentView.findViewById(R.id.empty_view);
        LinearLayout header = (LinearLayout) mContentView.findViewById(R.id.title_ll);
        header.setVisibility(View.GONE);

        mNewestListView = mListViewLayout.getZYFishListView();

        catchesGpsInfoEntity = GpsInfoHelp.getInstance().cachedGpsInfo();
        lastCachedTencentLocation = GpsInfoHelp.getInstance().getLastCachedTencentLocation();
        // The last Tencent fix wins over the stored GPS entity. The entity's coordinates list is
        // read as index 0 = longitude and index 1 = latitude.
        if(lastCachedTencentLocation != null) {
            this.longitude = lastCachedTencentLocation.getLongitude();
            this.latitude = lastCachedTencentLocation.getLatitude();
            cachedGpsLatitude = latitude;
            cachedGpsLongitude = longitude;
        } else if(catchesGpsInfoEntity != null && catchesGpsInfoEntity.getLocation() != null ) {
            this.longitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(0);
            this.latitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(1);
            cachedGpsLatitude = latitude;
            cachedGpsLongitude = longitude;
        }

        // Both still 0.0 means neither cache had a position; the location callback will then run
        // its own refresh once a fix arrives.
        if(this.longitude == 0.0 && this.latitude == 0.0) {
            startLocationOperation();
        }

        mListViewLayout.setZYHandle(this);
        mZyBaseAdapter = new ZYBaseAdapter(getActivity());
        mNewestListView.setAdapter(mZyBaseAdapter);
        mNewestListView.setOnItemClickListener(this);
        mNewestListView.setZYListViewLastItemVisibleListener(this);
        mNewestListView.setOnListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Checks the last visible row, index firstVisibleItem + visibleItemCount - 1, and
                // marks its ad as exposed when it is an AnglingSiteItem. Any exception here is
                // swallowed so scrolling is never interrupted.
                try {
                    if (null != mZyBaseAdapter && mZyBaseAdapter.getCount() > 0) {
                        if (mZyBaseAdapter.getItem(firstVisibleItem + visibleItemCount - 1) instanceof AnglingSiteItem) {
                            ((AnglingSiteItem) mZyBaseAdapter.getItem(firstVisibleItem + visibleItemCount
                                    - 1)).setAdExposured();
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
        // Starts the first refresh, which reaches onRefreshBegin and so obtainData, with whatever
        // position onCreateView chose.
        mListViewLayout.setAutoRefresh();
    }

    private void setContentShown(boolean shown) {
        if(mListViewLayout != null){
            // Ignores the shown flag and always calls setContentShow when the layout exists.
            mListViewLayout.setContentShow();
        }
    }


    private void obtainData(String longitude,String latitude,String activity,String distance,final boolean isRefresh) {
        // Fall back to a default position when no location is known yet
        if(!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude) && longitude.equalsIgnoreCase("0.0") && latitude.equalsIgnoreCase("0.0")) {
            // String.valueOf(0.0) yields "0.0", so this branch runs for the unset position and
            // stores a fixed default in both the current and cached fields. Later page loads read
            // these fields and so pass the default.
            this.latitude = 39.90469;
            this.longitude = 116.40717;
            this.cachedGpsLatitude = this.latitude;
            this.cachedGpsLongitude = this.longitude;
        }



        anglingSiteViewModel.getDiaoChangInfo(new BaseViewModel.BaseRequestCallBack<AnglingSiteResponseJSONModle>() {
            @Override
            public void onResponse(AnglingSiteResponseJSONModle response) {
                // A null response leaves isAllowedRequest and the refresh or loading indicators
                // unchanged.
                if(response != null){
                    isAllowedRequest = true;
                    // A refresh stops the pull indicator, while a page load removes the loading
                    // row; the new items are then applied on the main thread.
                    if(isRefresh) {
                        mListViewLayout.stopRefreshComplete();
                    } else {

                        hideListViewLoadingView();
                    }
                    onHandleMainThreadCampignData(isRefresh,response);
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On error both indicators are cleared whichever kind of request failed, and
                // paging is reopened.
                isAllowedRequest = true;
                if(mListViewLayout != null){
                    mListViewLayout.stopRefreshComplete();
                }
                if(getActivity() != null) {
                    setContentShown(true);
                }
                hideListViewLoadingView();
            }
        });
    }


    private void onHandleMainThreadCampignData(final boolean isRefresh,final AnglingSiteResponseJSONModle anglingSiteResponseJSONModle){
        // Adapter changes are posted to the main thread. On refresh the adapter is emptied and set
        // again, which returns the ListView to its top.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if(isRefresh) {
                    mZyBaseAdapter.removeAllItems();
                    mNewestListView.setAdapter(mZyBaseAdapter);
                }
                emptyView.setVisibility(View.GONE);
                List<ZYListViewItem> items = initCampaignListViewItem(anglingSiteResponseJSONModle,isRefresh);
                mZyBaseAdapter.addItems(items);
                mZyBaseAdapter.notifyDataSetChanged();
                if(getActivity() != null) {
                    setContentShown(true);
                }
            }
        });
    }

    /**
     * Builds one AnglingSiteItem2 per entity, in response order. With no entities, a refresh shows
     * the empty tip, while a page load adds nothing.
     */
    private List<ZYListViewItem> initCampaignListViewItem(AnglingSiteResponseJSONModle anglingSiteResponseJSONModle,boolean isRefresh) {

        List<ZYListViewItem> listViewItems = new ArrayList<>();
        List<AnglingSiteJSONModel> anglingSiteJSONModles = anglingSiteResponseJSONModle.getEntities();
        if(anglingSiteJSONModles != null && anglingSiteJSONModles.size() > 0){
            for(AnglingSiteJSONModel anglingSiteJSONModel : anglingSiteJSONModles) {
                AnglingSiteItem2 anglingSiteItem2 = getAnglingSiteItem(anglingSiteJSONModel);
                listViewItems.add(anglingSiteItem2);
            }
        }else if(isRefresh) {
            showEmptyCatches();
        }

        return listViewItems;
    }

    private AnglingSiteItem2 getAnglingSiteItem(AnglingSiteJSONModel anglingSiteJSONModel){
        AnglingSiteItem2 anglingSiteItem2 = new AnglingSiteItem2();
        // Each item gets the position current at build time, so items from different pages can
        // carry different positions if the location changed in between.
        anglingSiteItem2.setLatLng(new LatLng(cachedGpsLatitude,cachedGpsLongitude));
        anglingSiteItem2.setAnglingSiteJSONModel(anglingSiteJSONModel);
        // Starts the item's ad loading with the current activity, which may be null if the
        // fragment is detached.
        anglingSiteItem2.loadAdInfo(getActivity());
        return anglingSiteItem2;
    }



    public void showEmptyCatches() {
        // A detached fragment has no resources for the tip colour, so nothing is inserted.
        if (getActivity() == null) {
            return;
        }
        CatchesAddNullTipsItem catchesAddNullTipsItem = new CatchesAddNullTipsItem();
        catchesAddNullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.activity_background));
        catchesAddNullTipsItem.setNullViewTpis("还没有收藏钓场");
        // Inserted straight into the adapter, before the runnable adds the empty item list, so
        // after a refresh the tip is the only row.
        mZyBaseAdapter.insertItem(catchesAddNullTipsItem);
        mZyBaseAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // Only site items react. The loading row and the empty tip are ignored.
        if(item instanceof AnglingSiteItem2) {
            String type = ((AnglingSiteItem2) item).getAnglingSiteJSONModel().getType();
            String ad_id = ((AnglingSiteItem2) item).getAdId();
            // Ad rows (type "IFLYAd", any case) forward the click and touch to the native ad and
            // log an analytics event keyed "_" + ad id. An ad whose response has not loaded does
            // nothing.
            if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("IFLYAd")) {
                AdHubViewModel.NBNativeAdResponse nativeAdResponse = ((AnglingSiteItem2) item).getNativeAdResponse();
                if (nativeAdResponse != null) {
                    nativeAdResponse.onClick(view);
                    nativeAdResponse.setOnTouch(view);
                    MobclickAgent.onEvent(getContext(),"adhub_click","_" + ad_id);
                }
            } else {
                String ducangId = ((AnglingSiteItem2) item).getAnglingSiteJSONModel().getId();
                // Other rows open the detail screen with the site id and the cached position.
                AnglingSiteDetailFragmentActivity.launchActivity(getActivity(), ducangId,new LatLng(cachedGpsLatitude, cachedGpsLongitude));
            }
        }
    }

    @Override
    public void onLastItemVisible() {
        // Requires the previous request to have finished and the view model to report more pages.
        // Flipping the flag first stops repeated last-item callbacks from starting parallel loads.
        if(isAllowedRequest && anglingSiteViewModel.hasMore()) {
            isAllowedRequest = !isAllowedRequest;
            obtainData(String.valueOf(longitude), String.valueOf(latitude), all, distance,false);
            showListViewLoadingView();
        }
    }


    protected void hideListViewLoadingView() {
        if(commonLoadingItem != null) {
            mZyBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }
        mZyBaseAdapter.notifyDataSetChanged();
    }




    protected void showListViewLoadingView() {
        // Inserts the loading row and scrolls down by its height over 100 ms so the row comes into
        // view; hideListViewLoadingView removes it and clears the reference.
        if(commonLoadingItem == null) {
            commonLoadingItem = new CommonLoadingItem();
            mZyBaseAdapter.insertItem(commonLoadingItem);
        } else {
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_height),100);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        // Allows pull-to-refresh only when the default handler reports the content can be pulled
        // down.
        boolean isBottom = ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        return isBottom;
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // Refreshes always use the current fields, so a refresh made before a location fix sends
        // 0.0/0.0 and obtainData falls back to the default.
        obtainData(String.valueOf(longitude), String.valueOf(latitude), all, distance,true);
    }

    public void startLocationOperation() {
        gpsInfoModel = GpsInfoModel.getInstance();
        gpsInfoModel.setLocationRequestStatus(new GpsInfoModel.LocationRequestStatus() {
            @Override
            public void onResponse(TencentLocation tencentLocation) {
                // The fix is cached for later fragments, and this listener removes itself so it
                // handles only one result. It then starts a full refresh with the new position.
                GpsInfoHelp.getInstance().setCacheLastTencenLocation(tencentLocation);
                gpsInfoModel.removeLocationResponse(this);
                longitude = tencentLocation.getLongitude();
                latitude = tencentLocation.getLatitude();
                cachedGpsLatitude = latitude;
                cachedGpsLongitude = longitude;
                obtainData(String.valueOf(longitude),String.valueOf(latitude), all,distance,true);
            }

            @Override
            public void onErrorResponse(int errorCode) {
                // On failure the listener is removed without a request, so the list keeps whatever
                // the auto-refresh loaded.
                gpsInfoModel.removeLocationResponse(this);
            }
        });
        gpsInfoModel.startLocation();

    }
}
