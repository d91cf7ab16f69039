/*
 * Shows a pull-to-refresh list of second-hand equipment entries mixed with native ad items,
 * fetched through a HarvestListViewModel by location and a two-value mode code. A refresh or
 * reaching the last item calls networkRequest. Its callback tags the response's refresh direction
 * and passes it to onHandleMainThreadBoutique, which reloads the base-class list on the main
 * thread. The isAllowedRequest flag serialises paging: it is cleared when a page load starts and
 * set again on success or error. Requests go out only after setPointLatLng has supplied a
 * location, and the two segment buttons switch the code and force a fresh refresh.
 */
package com.cyririo.zyfish.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.event.CatchesBoutiqueEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.EquitmentAdHubItem;
import com.cyririo.zyfish.mvp.view.activity.ErShouActivity;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.HarvestListViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 二手装备
 */
public class TanSuoEquipmentFragment extends CatchesBaseFragment implements ZYFishListView.ListViewShouldShowAutoRefreshListener {

    private LatLng pointLatLng;
    public boolean isAllowedRequest = false;

    /**
     * Packs the two layout ids into the arguments Bundle under the same keys as ARG_LAYOUT_1 and
     * ARG_LAYOUT_2 below.
     */
    public static TanSuoEquipmentFragment newInstance(int layout1Id, int layout2Id) {
        TanSuoEquipmentFragment fragment = new TanSuoEquipmentFragment();
        Bundle args = new Bundle();
        args.putInt("arg_layout_1", layout1Id);
        args.putInt("arg_layout_2", layout2Id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is built here, before onActivityCreated and the request paths use it, and
        // onDestroy cancels its pending work.
        harvestListViewModel = new HarvestListViewModel(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        MobclickAgent.onEvent(getActivity(), "harvest_equipment");
        // Asks the refresh layout to refresh as soon as the view is ready, so the list fills
        // without a user pull.
        mListViewLayout.setAutoRefresh();
        mNewestListView.removeHeaderView(headerView);
        rightLayout.setVisibility(View.VISIBLE);
        shuaixuan.setVisibility(View.INVISIBLE);
        tansuoSegementLayout.setVisibility(View.VISIBLE);

        // The left segment highlights itself, resets the right one, selects code "20" and re-runs
        // the refresh so the list is reloaded under the new code, then updates the host subtitle
        // when hosted by ErShouActivity.
        tansuoFjTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "explore_present", "二手-附近");
                tansuoZxTv.setBackgroundColor(Color.TRANSPARENT);
                tansuoFjTv.setTextColor(Color.WHITE);
                tansuoZxTv.setTextColor(Color.parseColor("#039bfb"));
                tansuoFjTv.setBackgroundResource(R.drawable.left_big_radius_shape);
                code = "20";
                mListViewLayout.setAutoRefresh();

                if (getActivity() instanceof ErShouActivity){
                    ((ErShouActivity)getActivity()).setSubtitle("同城范围内");
                }
            }
        });
        // Mirror of the left segment: highlights the right button, selects code "10" and refreshes
        // again.
        tansuoZxTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "explore_present", "二手-最新");
                tansuoFjTv.setTextColor(Color.parseColor("#039bfb"));
                tansuoZxTv.setTextColor(Color.WHITE);
                tansuoZxTv.setBackgroundResource(R.drawable.right_big_radius_shape);
                tansuoFjTv.setBackgroundColor(Color.TRANSPARENT);
                code = "10";
                mListViewLayout.setAutoRefresh();

                if (getActivity() instanceof ErShouActivity){
                    ((ErShouActivity)getActivity()).setSubtitle("全国范围内");
                }
            }
        });
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "equipment_top");
                mListViewLayout.startQuickBackToTop();
            }
        });
        // Restores the cached response that onSaveInstanceState stored under the same key.
        if (savedInstanceState != null) {
            tempReponse = (CatchesEntityResponse) savedInstanceState.getSerializable("catches_temp_newest_data");
        }


        mNewestListView.setScrollExceedThreeFaceListener(new ZYFishListView.ScrollExceedThreeFaceListener() {
            @Override
            public void onScrollExceedThreeFaceListener(boolean isExceedThreeFace) {
            }
        });
        mNewestListView.setListViewShouldShowAutoRefreshListener(this);

        // Scroll events drive three things: hiding the distance layout, a click-interception flag
        // and ad exposure reporting.
        mNewestListView.setOnListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change hides a visible distance layout and flips its flag, so
                // the flag follows the hidden state.
                if (juliLayout.getVisibility() == View.VISIBLE) {
                    juliLayout.setVisibility(View.INVISIBLE);
                    isShouldShowJuLiLayout = !isShouldShowJuLiLayout;
                }
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    // Interception is on only while flinging and is cleared once the list settles;
                    // a touch scroll leaves the flag as it was.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        shouldInterceptionClick = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        if (!shouldInterceptionClick) {
                            shouldInterceptionClick = true;
                        }
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    // The row at firstVisibleItem + visibleItemCount - 1 is the last visible one,
                    // e.g. 3 + 5 - 1 = 7. If it is an ad item it is marked exposed, and any
                    // exception from the lookup is swallowed so scrolling is never interrupted.
                    if (mNewestBaseAdapter != null && mNewestBaseAdapter.getCount() > 0) {
                        if (mNewestBaseAdapter.getItem(firstVisibleItem + visibleItemCount - 1) instanceof EquitmentAdHubItem) {
                            ((EquitmentAdHubItem) mNewestBaseAdapter.getItem(firstVisibleItem + visibleItemCount - 1)).setAdExposured();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public void onHandleMainThreadBoutique(final CatchesBoutiqueEvent result) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                // A non-null response re-enables paging, hands the data to the base-class
                // ReloadData with both flags true and reveals the content.
                if (result != null && result.getEntityResponse() != null) {
                    isAllowedRequest = true;
                    CatchesEntityResponse response = result.getEntityResponse();
                    TanSuoEquipmentFragment.super.ReloadData(response, true, true);
                    TanSuoEquipmentFragment.this.setContentShown(true);
                }
                else if (TextUtils.isEmpty(result.getEntityResponse().getErrorReason())) {
                    TanSuoEquipmentFragment.this.setContentShown(true);
                }
            }
        });
    }

    /**
     * isRefresh true requests the list from its start; false requests the next page.
     */
    private void networkRequest(final boolean isRefresh) {
        if (isShouldShowLoadingDialog) {
            if (isRefresh) {
                showProgressView = ZYFishProgressView.show(getActivity(), "加载数据中...", true, null);
            }
        }
        HarvestListViewModel.EquipmentEnum equipmentEnum = HarvestListViewModel.EquipmentEnum.NEAR_TOOLS;
        // Without a location no request is sent and neither callback runs.
        if (pointLatLng != null) {
            // Longitude is passed before latitude, followed by the current segment code, the
            // refresh flag and 0.
            harvestListViewModel.equipmentHarvestList(equipmentEnum, pointLatLng.longitude, pointLatLng.latitude, code, isRefresh, 0, new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
                @Override
                public void onResponse(CatchesEntityResponse response) {
                    dismissProgressView();
                    // Refresh responses also stop the pull-to-refresh animation. Each request kind
                    // tags the response with its own direction value so the base class can tell
                    // the two cases apart.
                    if (isRefresh) {
                        mListViewLayout.stopRefreshComplete();
                        response.setRefreshDirection(34);
                    } else {
                        response.setRefreshDirection(17);
                    }
                    // The response is wrapped in an event and handled directly, not posted through
                    // EventBus.
                    CatchesBoutiqueEvent event = new CatchesBoutiqueEvent();
                    event.setEntityResponse(response);
                    onHandleMainThreadBoutique(event);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressView();
                    // Errors re-enable paging so the next time the last item is reached a retry
                    // can happen, and they also clear the refresh and footer loading indicators.
                    isAllowedRequest = true;
                    if (mListViewLayout != null) {
                        mListViewLayout.stopRefreshComplete();
                    }
                    hideListViewLoadingView();
                    TanSuoEquipmentFragment.this.setContentShown(true);
                }
            });
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The cached response is written before super so it travels with the saved state.
        outState.putSerializable("catches_temp_newest_data", tempReponse);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and cancels the view model's outstanding requests before the
        // fragment is torn down.
        EventBus.getDefault().unregister(this);
        harvestListViewModel.cancelAll();
        super.onDestroy();

    }

    private ZYFishProgressView showProgressView;
    private CatchesEntityResponse tempReponse;

    @Override
    public void onResume() {
        // Clears any footer loading view left over from a page load when the fragment comes back.
        hideListViewLoadingView();
        super.onResume();
    }

    @Override
    public void onLastItemVisible() {
        // A page load starts only when no other request is in flight and the view model reports
        // more data. Flipping the flag to false blocks duplicate loads until a response or error
        // sets it back.
        if (isAllowedRequest && harvestListViewModel.hasMore()) {
            isAllowedRequest = !isAllowedRequest;
            networkRequest(false);
            showListViewLoadingView();
        }
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout v) {
        // Marks the boutique list as current, requests from the start, then turns off the loading
        // dialog for later calls.
        isCurrentShowBoutiqueFragment = true;
        networkRequest(true);
        isShouldShowLoadingDialog = false;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Entry items open their redirect URL in the promotion web view. Ad items forward the
        // click and touch to their native ad response and log the ad id prefixed with "_". Any
        // other item type only records the tap event.
        ZYListViewItem item = (ZYListViewItem) mNewestBaseAdapter.getItem(position);
        MobclickAgent.onEvent(getActivity(), "new_equipment_tap");
        if (item instanceof CatchesListViewItem) {
            CatchesListViewItem catchesItem = (CatchesListViewItem) item;
            CatchesEntity entity = catchesItem.getCatchesEntity();
            if (entity != null) {
                String url = entity.getRedirectUrl();
                PromotionWebViewActivity.launchActivity(getActivity(), url);
            }
        } else if (item instanceof EquitmentAdHubItem) {
            EquitmentAdHubItem equitmentAdHubItem = (EquitmentAdHubItem) item;
            AdHubViewModel.NBNativeAdResponse nbNativeAdResponse = equitmentAdHubItem.getNativeAdResponse();
            String adId = equitmentAdHubItem.getAdId();
            if (nbNativeAdResponse != null) {
                nbNativeAdResponse.onClick(view);
                nbNativeAdResponse.setOnTouch(view);
                MobclickAgent.onEvent(getContext(), "adhub_click", "_" + adId);
            }
        }


    }


    @Override
    public void onListViewShouldShowAutoRefreshListener(boolean isShouldShowAutoRefresh) {

    }

    /**
     * Dismisses once whenever a view exists, then again if it still reports showing.
     */
    private void dismissProgressView() {
        if (showProgressView != null) {
            showProgressView.dismiss();
        }
        if (showProgressView != null && showProgressView.isShowing()) {
            showProgressView.dismiss();
        }
    }

    private static final String ARG_LAYOUT_1 = "arg_layout_1";
    private static final String ARG_LAYOUT_2 = "arg_layout_2";
    /**
     * Starts as "20", matching the left segment, which the layout is expected to show as selected
     * initially.
     */
    private String code = "20";
    protected HarvestListViewModel harvestListViewModel;
    private boolean isShouldShowLoadingDialog = false;
    /**
     * True while the list is flinging and false once it is idle.
     */
    private boolean shouldInterceptionClick = false;
    /**
     * Toggled each time a scroll hides the distance layout.
     */
    private boolean isShouldShowJuLiLayout = false;

    /**
     * Must be called before a refresh or page load, because networkRequest sends nothing while
     * this is null.
     */
    public void setPointLatLng(LatLng pointLatLng) {
        this.pointLatLng = pointLatLng;
    }
}
