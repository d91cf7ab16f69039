/*
 * Shows a pull-to-refresh list of fishing shops loaded through FishingShopViewModel. onCreateView
 * picks a position from the cached Tencent location, then from the cached GPS entity, or starts a
 * fresh location request when neither gives one. The auto refresh in onActivityCreated reaches
 * onRefreshBegin and loads the first page. Reaching the last row loads further pages, gated by
 * isAllowedRequest. Responses are turned into FishingShopItem rows on the main thread. A row is
 * either an ad, whose click goes to the ad response, or a shop, whose click opens the shop detail
 * screen.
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
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.fragment.listviewitem.FishingShopItem;
import com.cyririo.zyfish.ui.FishingShopDetailFragmentActivity;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.FishingShopViewModel;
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

public class YJDCollectionmentFragment extends ZYAppBaseFragment implements AdapterView.OnItemClickListener, ZYHandler, ZYListViewLastItemVisibleListener {
    protected ZYFishListViewRefreshLayout mListViewLayout;
    protected ZYFishListView mNewestListView;

    private ZYBaseAdapter mZyBaseAdapter;


    private View mContentView;

    /**
     * Paging gate. It stays false until the first response or error arrives. onLastItemVisible
     * sets it false when it sends a page request, so repeated last-row callbacks do not send
     * duplicate requests.
     */
    private boolean isAllowedRequest = false;

    /**
     * Loading footer row at the end of the list; null whenever no footer is shown.
     */
    private CommonLoadingItem commonLoadingItem;

    private ImageView emptyView;

    private TextView jlTextView;
    private TextView rqTextView;

    /**
     * Coordinates read when building each request. Both 0 means no position is known yet.
     */
    private double longitude = 0;
    private double latitude = 0;
    private String all = "1";
    private String distance = "10";
    private CatchesGpsInfoEntity catchesGpsInfoEntity;

    private FishingShopViewModel fishingShopViewModel;

    private TencentLocation lastCachedTencentLocation;

    /**
     * Coordinates stamped on each shop row and passed to the detail screen. Every assignment below
     * keeps them equal to longitude and latitude.
     */
    private double currentLongitude = 0;
    private double currentLatitude = 0;

    public double getCurrentLongitude() {
        return currentLongitude;
    }

    public double getCurrentLatitude() {
        return currentLatitude;
    }

    private GpsInfoModel gpsInfoModel;
    /**
     * Stores the username in the arguments under the key "fishmen_username".
     */
    public static YJDCollectionmentFragment newInstance(String username){
        YJDCollectionmentFragment fragment=new YJDCollectionmentFragment();
        Bundle bundle=new Bundle();
        bundle.putString("fishmen_username",username);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps an existing view model if onCreate runs again on this instance.
        if(fishingShopViewModel==null){
            fishingShopViewModel=new FishingShopViewModel(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.tan_suo_angling_fragment_layout, container, false);
        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        emptyView = (ImageView) mContentView.findViewById(R.id.empty_view);
        LinearLayout ll = (LinearLayout) mContentView.findViewById(R.id.title_ll);
        ll.setVisibility(View.GONE);

        // Both caches are read, but the Tencent location wins whenever it is non-null.
        catchesGpsInfoEntity= GpsInfoHelp.getInstance().cachedGpsInfo();
        lastCachedTencentLocation = GpsInfoHelp.getInstance().getLastCachedTencentLocation();

        if (lastCachedTencentLocation!=null){
            longitude = lastCachedTencentLocation.getLongitude();
            latitude = lastCachedTencentLocation.getLatitude();
            currentLatitude = latitude;
            currentLongitude = longitude;
        }else {
            if (catchesGpsInfoEntity!=null && catchesGpsInfoEntity.getLocation()!=null){
                // The coordinate list holds longitude at index 0 and latitude at index 1.
                longitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(0);
                latitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(1);
                currentLatitude = latitude;
                currentLongitude = longitude;
            }

        }
        // Neither cache gave a position, so a fresh fix is requested. Its callback sends its own
        // refresh request once the location arrives.
        if (longitude==0 && latitude ==0){
            //noinspection MissingPermission
            startLocationOperation();
        }



        mListViewLayout.setZYHandle(this);
        mNewestListView = mListViewLayout.getZYFishListView();


        mZyBaseAdapter = new ZYBaseAdapter(getActivity());

        mNewestListView.setAdapter(mZyBaseAdapter);
        mNewestListView.setOnItemClickListener(this);
        mNewestListView.setZYListViewLastItemVisibleListener(this);

        // 列表滑动监听器，用于广告的曝光。
        mNewestListView.setOnListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 这里拿到了底部可见的那个条目，如果是广告的话，前提是已经被展示出来，那么认为是曝光了。
                // 设置曝光的标志。
                try {
                    if (mZyBaseAdapter != null && mZyBaseAdapter.getCount() > 0) {
                        // The bottom visible row has index firstVisibleItem + visibleItemCount -
                        // 1, for example 3 + 5 - 1 = 7. Any exception from getItem, such as an
                        // index outside the adapter, is swallowed by the empty catch.
                        if (mZyBaseAdapter.getItem(firstVisibleItem + visibleItemCount - 1) instanceof FishingShopItem) {
                            ((FishingShopItem)mZyBaseAdapter.getItem(firstVisibleItem + visibleItemCount - 1)).setAdExposured();
                        }
                    }
                }catch (Exception e) {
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
        MobclickAgent.onEvent(getActivity(), "harvest_skill");
        // Starts the refresh indicator, which leads to onRefreshBegin and obtainData with
        // isRefresh true.
        mListViewLayout.setAutoRefresh();

    }




    private void setContentShown(boolean shown) {
        // Only calls setContentShow on the layout, and does nothing when the view has not been
        // created.
        if(mListViewLayout != null) {
            mListViewLayout.setContentShow();
        }
    }
    private void obtainData(String longitude, String latitude, String all, String distance, final boolean isRefresh) {
        // String.valueOf(0.0) gives "0.0", so an unresolved position is replaced by fixed
        // coordinates. Both pairs of fields are set, so later requests and rows use them too.
        if(!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude) && longitude.equalsIgnoreCase("0.0") && latitude.equalsIgnoreCase("0.0")) {
            this.latitude = 39.90469;
            this.longitude = 116.40717;
            currentLatitude = this.latitude;
            currentLongitude = this.longitude;
        }

        fishingShopViewModel.getYJDInfo(new BaseViewModel.BaseRequestCallBack<AnglingSiteResponseJSONModle>() {
            @Override
            public void onResponse(AnglingSiteResponseJSONModle response) {
                // A null response changes nothing: the gate stays closed and no indicator or
                // footer is cleared.
                if (response != null) {
                    isAllowedRequest = true;
                    // A refresh ends the pull indicator, while a page load removes the loading
                    // footer instead.
                    if (isRefresh) {
                        mListViewLayout.stopRefreshComplete();
                    } else {
                        hideListViewLoadingView();
                    }
                    onHandleMainThreadCampignData(isRefresh, response);

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Reopens the gate so the next last-row event retries. It also clears both the
                // indicator and the footer, because the error path does not know which mode
                // started the request.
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

    private void onHandleMainThreadCampignData(final boolean isRefresh, final AnglingSiteResponseJSONModle anglingSiteResponseJSONModle){
        // All adapter and view changes are posted through UIKit.runOnMainThreadAsync.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    // A refresh empties the adapter and sets it on the list again, which resets
                    // the scroll position.
                    mZyBaseAdapter.removeAllItems();
                    mNewestListView.setAdapter(mZyBaseAdapter);
                }

                emptyView.setVisibility(View.GONE);

                // On a refresh with no entities, the empty-tip row has already been inserted by
                // showEmptyCatches before this returns an empty list.
                List<ZYListViewItem> resultItems = initCampaignListViewItem(anglingSiteResponseJSONModle, isRefresh);
                mZyBaseAdapter.addItems(resultItems);
                mZyBaseAdapter.notifyDataSetChanged();

                if (getActivity() != null) {
                    setContentShown(true);
                }

            }
        });
    }
    /**
     * 初始化数据源
     */
    private List<ZYListViewItem> initCampaignListViewItem(AnglingSiteResponseJSONModle responseContent, boolean isRefresh) {
        List<ZYListViewItem> resultItems = new ArrayList<ZYListViewItem>();
        List<AnglingSiteJSONModel> items = responseContent.getEntities();
        // Each entity becomes one row. An empty page during paging adds nothing and shows no tip.
        if (items != null && items.size() > 0) {
            for (AnglingSiteJSONModel model : items) {
                resultItems.add(getFishingShop(model));
            }
        }else {
            if (isRefresh){
                showEmptyCatches();
            }

        }
        return resultItems;
    }

    public void showEmptyCatches() {
        // Guards getResources, which needs the fragment attached to an activity.
        if (getActivity() == null) {
            return;
        }
        CatchesAddNullTipsItem item = new CatchesAddNullTipsItem();
        int nullTipsColor=getResources().getColor(R.color.activity_background);
        item.setNullViewTipsColor(nullTipsColor);
        item.setNullViewTpis("还没有收藏渔具店");
        mZyBaseAdapter.insertItem(item);
        mZyBaseAdapter.notifyDataSetChanged();
    }

    private FishingShopItem getFishingShop(AnglingSiteJSONModel anglingSiteJSONModel){
        FishingShopItem fishingShopItem = new FishingShopItem();
        // Rows keep the coordinates current at creation time. A later location update does not
        // change rows that already exist.
        LatLng latLng=new LatLng(currentLatitude,currentLongitude);
        fishingShopItem.setLatLng(latLng);
        fishingShopItem.setAnglingSiteJSONModel(anglingSiteJSONModel);
        fishingShopItem.loadAdInfo(getContext());
        return fishingShopItem;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof FishingShopItem) {
            FishingShopItem fishingShopItem = (FishingShopItem) item;

            String type = fishingShopItem.getAnglingSiteJSONModel().getType();
            // Rows of type "IFLYAd" (compared ignoring case) are ads. Their click is forwarded to
            // the ad response and logged as "adhub_click" with "_" + ad id, and nothing happens
            // when the ad response is null. All other rows open the shop detail screen with the
            // shop id and current coordinates.
            if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("IFLYAd")) {
                AdHubViewModel.NBNativeAdResponse nbNativeAdResponse = ((FishingShopItem) item).getNativeAdResponse();
                String adid = ((FishingShopItem) item).getAdId();
                if (nbNativeAdResponse != null) {
                    nbNativeAdResponse.onClick(view);
                    nbNativeAdResponse.setOnTouch(view);
                    MobclickAgent.onEvent(getContext(), "adhub_click", "_" + adid);
                }
            }else{
                String shopId = fishingShopItem.getAnglingSiteJSONModel().getId();
                FishingShopDetailFragmentActivity.launchActivity(getActivity(),shopId,new LatLng(currentLatitude,currentLongitude));
            }
        }
    }

    @Override
    public void onLastItemVisible() {
        // A page is requested only when the gate is open and the view model reports more data.
        if(isAllowedRequest) {
            if(fishingShopViewModel.hasMore()){
                // 防止未返回数据请求多次
                isAllowedRequest = !isAllowedRequest;
                obtainData(String.valueOf(longitude), String.valueOf(latitude), all, distance, false);
                // The footer is added after the request is sent, and the callbacks later remove
                // it.
                showListViewLoadingView();
            }

        }
    }


    protected void hideListViewLoadingView() {
        // Removes the footer only if one exists, but always notifies the adapter.
        if(commonLoadingItem != null) {
            mZyBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }
        mZyBaseAdapter.notifyDataSetChanged();
    }

    protected void showListViewLoadingView() {
        // Creates the footer on first use. An existing footer instance is inserted again.
        if(commonLoadingItem == null) {
            commonLoadingItem = new CommonLoadingItem();
            mZyBaseAdapter.insertItem(commonLoadingItem);

        } else {
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();
        // Scrolls by the footer height over 100 ms so the new footer comes into view.
        int translationValue = getResources().getDimensionPixelOffset(R.dimen.loading_item_height);
        mNewestListView.smoothScrollBy(translationValue, 100);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout zyFrameLayout, View view, View view2) {
        // Pulling starts a refresh only when the default handler finds the content can be pulled
        // down.
        return ZYDefaultHandler.checkContentCanBePulledDown(zyFrameLayout, view, view2);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout zyFrameLayout) {

        // The refresh uses whatever coordinates the fields hold. Values still at 0 are replaced
        // inside obtainData.
        obtainData(String.valueOf(longitude), String.valueOf(latitude), all, distance, true);
    }


    public void startLocationOperation() {
        // The callback caches the fix in GpsInfoHelp and unregisters itself so it runs once. It
        // updates both coordinate pairs, then requests a refresh. On error it only unregisters,
        // leaving the coordinates at 0 for obtainData's fallback.
        gpsInfoModel=GpsInfoModel.getInstance();
        gpsInfoModel.setLocationRequestStatus(new GpsInfoModel.LocationRequestStatus() {
            @Override
            public void onResponse(TencentLocation tencentLocation) {
                GpsInfoHelp.getInstance().setCacheLastTencenLocation(tencentLocation);
                gpsInfoModel.removeLocationResponse(this);
                longitude = tencentLocation.getLongitude();
                latitude = tencentLocation.getLatitude();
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

    private LatLng pointLatLng;
    public void setPointLatLng(LatLng pointLatLng) {
        this.pointLatLng = pointLatLng;
    }
}
