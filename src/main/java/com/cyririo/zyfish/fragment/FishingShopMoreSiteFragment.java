/*
 * Shows a pull-to-refresh list of fishing shops near a location passed in through the arguments,
 * and loads further pages as the user scrolls to the end. Both onRefreshBegin and
 * onLastItemVisible call obtainData, which asks FishingShopViewModel for shops at the first
 * location's coordinates. The response is handed to the main thread, where it is turned into list
 * items. A refresh clears the adapter before adding items, while a page load first removes the
 * trailing loading row. The isAllowedRequest flag lets only one page request run at a time, and
 * tapping a shop row opens its detail screen with the second location.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteResponseJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.fragment.listviewitem.FishingShopItem;
import com.cyririo.zyfish.ui.FishingShopDetailFragmentActivity;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.FishingShopViewModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.interfaces.ZYListViewLastItemVisibleListener;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;

import java.util.ArrayList;
import java.util.List;

public class FishingShopMoreSiteFragment extends ZYAppBaseFragment implements AdapterView.OnItemClickListener, ZYHandler, ZYListViewLastItemVisibleListener {
    private View mContentView;
    /**
     * Starts false, so reaching the list end cannot page before the first response or error. Each
     * callback sets it true, and onLastItemVisible clears it when a page request starts.
     */
    private boolean isAllowedRequest = false;
    private final static String CURRENT_LATLNG = "current_latlng";
    private final static String CURRENT_LATLNG_2 = "current_latlng_2";
    private LatLng currentLatLng;
    /**
     * The second location is given to every shop item and to the detail screen, but it is never
     * used as the query point.
     */
    private LatLng currentLatLng2;

    /**
     * Every request sends these coordinates, taken from the first location; they stay 0 when no
     * arguments were set.
     */
    private double currentLongitude = 0d;
    private double currentLatitude = 0d;
    private FishingShopViewModel fishingShopViewModel;


    /**
     * Both points are stored as parcelables under the two keys. onCreate reads the first point's
     * fields directly, so currentLatLng must not be null whenever arguments are present.
     */
    public static FishingShopMoreSiteFragment newInstance(LatLng currentLatLng, LatLng latLng) {
        FishingShopMoreSiteFragment fishingShopMoreSiteFragment = new FishingShopMoreSiteFragment();
        Bundle bundle = new Bundle();

        bundle.putParcelable(CURRENT_LATLNG, currentLatLng);
        bundle.putParcelable(CURRENT_LATLNG_2, latLng);

        fishingShopMoreSiteFragment.setArguments(bundle);

        return fishingShopMoreSiteFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentLatLng = bundle.getParcelable(CURRENT_LATLNG);
            currentLatLng2 = bundle.getParcelable(CURRENT_LATLNG_2);

            // Requires a non-null first location whenever a bundle exists.
            currentLongitude = currentLatLng.longitude;
            currentLatitude = currentLatLng.latitude;
        }

        // The view model is created once per fragment instance and keeps the paging state that
        // hasMore reports.
        if (fishingShopViewModel == null) {
            fishingShopViewModel = new FishingShopViewModel(getActivity());
        }
    }

    protected ZYFishListViewRefreshLayout mListViewLayout;
    protected ZYFishListView mNewestListView;
    private CommonLoadingItem commonLoadingItem;
    private ZYBaseAdapter mZyBaseAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.angling_more_fragment_layout, container, false);

        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        // This fragment decides when a pull-down is allowed and what a refresh loads, through
        // checkCanDoRefresh and onRefreshBegin.
        mListViewLayout.setZYHandle(this);
        mNewestListView = mListViewLayout.getZYFishListView();
        mZyBaseAdapter = new ZYBaseAdapter(this.getActivity());
        mNewestListView.setAdapter(mZyBaseAdapter);
        mNewestListView.setOnItemClickListener(this);
        // Reaching the last visible item calls onLastItemVisible, which drives paging.
        mNewestListView.setZYListViewLastItemVisibleListener(this);

        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts a refresh as soon as the view exists, so the list fills without a manual pull.
        mListViewLayout.setAutoRefresh();
    }

    /**
     * Reveals the list content through the layout; it does nothing if the view has not been
     * created yet.
     */
    private void setContentShown(boolean condition) {
        if (mListViewLayout != null) {
            mListViewLayout.setContentShow();
        }
    }

    private void obtainData(String longitude, String latitude, final boolean isRefresh) {
        // Only the coordinates, the fixed "1" and isRefresh are passed; every other filter
        // argument is null.
        fishingShopViewModel.feachFishingShop(longitude, latitude, null, null, null,
                null, null, "1", isRefresh, new BaseViewModel.BaseRequestCallBack<AnglingSiteResponseJSONModle>() {
                    @Override
                    public void onResponse(AnglingSiteResponseJSONModle response) {

                        // Only a non-null response re-enables paging and ends the spinner or the
                        // loading row.
                        if (null != response) {
                            isAllowedRequest = true;
                            // A refresh stops the pull spinner, while a page load removes its
                            // loading row before the new items are added.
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
                        // Any error re-enables paging, so the next scroll to the end tries again.
                        // The spinner and the loading row are both cleared, whichever kind of
                        // request failed.
                        isAllowedRequest = true;
                        if (mListViewLayout != null)
                            mListViewLayout.stopRefreshComplete();

                        if (getActivity() != null) {
                            setContentShown(true);
                        }

                        hideListViewLoadingView();
                    }
                });
    }

    private void onHandleMainThreadCampignData(final boolean isRefresh, final AnglingSiteResponseJSONModle response) {

        // Adapter and list view changes are posted to the main thread.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                // Nothing is built once the fragment has left its activity.
                if (getActivity() == null) {
                    return;
                }
                if (isRefresh) {
                    // A refresh empties the adapter and attaches it again before the new items are
                    // added.
                    mZyBaseAdapter.removeAllItems();
                    mNewestListView.setAdapter(mZyBaseAdapter);
                }
                // If the entity list is empty or missing, one tip row is built instead of shop
                // rows. On a page load, that tip is appended after the shops already shown.
                List<ZYListViewItem> zyListViewItems = initCampaignListViewItem(response);
                mZyBaseAdapter.addItems(zyListViewItems);
                mZyBaseAdapter.notifyDataSetChanged();
                if (getActivity() != null) {
                    setContentShown(true);
                }
            }
        });
    }

    public CatchesAddNullTipsItem showEmptyCatches() {
        CatchesAddNullTipsItem catchesAddNullTipsItem = new CatchesAddNullTipsItem();
        catchesAddNullTipsItem.setNullViewTpis("附近没有渔具店");
        // The tip text is drawn in the white color resource.
        catchesAddNullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.white));

        return catchesAddNullTipsItem;
    }

    /**
     * For example, three entities give three FishingShopItems in the same order, and zero or null
     * entities give a single CatchesAddNullTipsItem.
     */
    private List<ZYListViewItem> initCampaignListViewItem(AnglingSiteResponseJSONModle anglingSiteResponseJSONModle) {
        List<ZYListViewItem> zyListViewItems = new ArrayList<ZYListViewItem>();
        List<AnglingSiteJSONModel> anglingSiteJSONModels = anglingSiteResponseJSONModle.getEntities();
        if (null != anglingSiteJSONModels && anglingSiteJSONModels.size() > 0) {
            for (AnglingSiteJSONModel anglingSiteJSONModel : anglingSiteJSONModels) {
                zyListViewItems.add(getAnglingSiteItem(anglingSiteJSONModel));
            }
        } else {
            zyListViewItems.add(showEmptyCatches());
        }
        return zyListViewItems;
    }

    private FishingShopItem getAnglingSiteItem(AnglingSiteJSONModel anglingSiteJSONModel) {
        FishingShopItem fishingShopItem = new FishingShopItem();
        // Each item gets its own new LatLng copied from the second location.
        fishingShopItem.setLatLng(new LatLng(currentLatLng2.latitude, currentLatLng2.longitude));
        fishingShopItem.setAnglingSiteJSONModel(anglingSiteJSONModel);
        // This needs a context, so the fragment must be attached; run returns early when
        // getActivity is null.
        fishingShopItem.loadAdInfo(getContext());
        return fishingShopItem;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click on any row that is not a FishingShopItem, such as the tip or loading row, does
        // nothing.
        Object tag = parent.getAdapter().getItem(position);

        if (tag instanceof FishingShopItem) {
            FishingShopItem tag1 = (FishingShopItem) tag;
            String ShopId = tag1.getAnglingSiteJSONModel().getId();
            FishingShopDetailFragmentActivity.launchActivity(getActivity(), ShopId, new LatLng(currentLatLng2.latitude, currentLatLng2.longitude));
        }
    }

    @Override
    public void onLastItemVisible() {
        // Example: after the first response the flag is true, and if hasMore is also true the flag
        // becomes false, a page request starts and the loading row appears. Later scroll events
        // are ignored until a callback sets the flag true again.
        if (isAllowedRequest && fishingShopViewModel.hasMore()) {
            // Inside this branch the flag is known to be true, so this always sets it to false.
            isAllowedRequest = !isAllowedRequest;
            obtainData(String.valueOf(currentLongitude), String.valueOf(currentLatitude), false);
            showListViewLoadingView();
        }
    }

    protected void hideListViewLoadingView() {
        if (commonLoadingItem != null) {
            mZyBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }
        mZyBaseAdapter.notifyDataSetChanged();
    }

    protected void showListViewLoadingView() {
        // An existing loading item is reused instead of creating a second one, but it is inserted
        // in either case.
        if (commonLoadingItem == null) {
            commonLoadingItem = new CommonLoadingItem();
            mZyBaseAdapter.insertItem(commonLoadingItem);

        } else {
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();
        // Scrolls by one loading row's height over 100 ms so the newly inserted loading row comes
        // into view.
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_height), 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {

        // A pull-down is allowed only when ZYDefaultHandler reports that the content can be pulled
        // down.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // Each refresh queries the same first-location coordinates with isRefresh true, so the
        // adapter is rebuilt from scratch.
        obtainData(String.valueOf(currentLongitude), String.valueOf(currentLatitude), true);
    }
}
