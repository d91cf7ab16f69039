package com.cyririo.zyfish.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteResponseJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.FishingShopItem;
import com.cyririo.zyfish.ui.FishingShopDetailFragmentActivity;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyfish.viewModel.AnglingSiteViewModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 探索渔具店Fragment: tackle shops around the explore map's centre. It is the sites list of
 * TanSuoAnglingSiteFragment (location, paging, refresh, empty state) with shop requests, shop rows,
 * the shop detail screen and the shop analytics labels.
 */

public class TanSuoFishingShopFragment extends TanSuoAnglingSiteFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The list asks for shops with the same arguments and keeps the cursor of the shop answers.
        anglingSiteViewModel = new AnglingSiteViewModel(getActivity()) {
            @Override
            public void feachAnglingSite(String longitude, String latitude, String devLongitude, String devLatitude, String all, String sort
                    , String order, String typeIds, boolean init, BaseRequestCallBack<AnglingSiteResponseJSONModle> callBack) {
                feachFishingShop(longitude, latitude, devLongitude, devLatitude, all, sort, order, typeIds, init, callBack);
            }
        };
        // Runs after the shop view model is in place, so anything super.onCreate does with
        // anglingSiteViewModel uses the shop requests.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        View.OnClickListener sortListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sort labels share this listener. A tap on jlTextView means nearest, and any
                // other view means popular.
                boolean nearest = v == jlTextView;
                MobclickAgent.onEvent(getContext(), "explore_present", nearest ? "渔具店-附近" : "渔具店-人气");// 发现-渔具店-离人气-改变
                jlTextView.setTextColor(nearest ? Color.WHITE : 0xFF039BFB);
                rqTextView.setTextColor(nearest ? 0xFF039BFB : Color.WHITE);
                if (nearest) {
                    // Colour 0 is fully transparent, which clears the background of the label that
                    // is not selected.
                    rqTextView.setBackgroundColor(0);
                    jlTextView.setBackgroundResource(R.drawable.left_big_radius_shape);
                } else {
                    rqTextView.setBackgroundResource(R.drawable.right_big_radius_shape);
                    jlTextView.setBackgroundColor(0);
                }
                // The sort choice reaches the next request through distance, and setAutoRefresh
                // reloads the list with it.
                distance = nearest ? "10" : "20";
                mListViewLayout.setAutoRefresh();
            }
        };
        jlTextView.setOnClickListener(sortListener);
        rqTextView.setOnClickListener(sortListener);
        mNewestListView.setOnListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The bottom-most visible shop row reports its ad as seen.
                int last = firstVisibleItem + visibleItemCount - 1;
                // This runs on every scroll callback, so the same row can report its exposure many
                // times.
                if (last >= 0 && last < mZyBaseAdapter.getCount() && mZyBaseAdapter.getItem(last) instanceof FishingShopItem) {
                    ((FishingShopItem) mZyBaseAdapter.getItem(last)).setAdExposured();
                }
            }
        });
        return contentView;
    }

    /**
     * 构建渔具店列表项; an empty answer is left to the sites list (tips row on refresh).
     */
    @Override
    protected List<ZYListViewItem> initCampaignListViewItem(AnglingSiteResponseJSONModle anglingSiteResponseJSONModle, boolean isRefresh) {
        List<AnglingSiteJSONModel> shops = anglingSiteResponseJSONModle.getEntities();
        if (shops == null || shops.isEmpty()) {
            // A reply with no shops goes back to the sites list, which shows the tips row on a
            // refresh.
            return super.initCampaignListViewItem(anglingSiteResponseJSONModle, isRefresh);
        }
        List<ZYListViewItem> items = new ArrayList<>();
        for (AnglingSiteJSONModel shop : shops) {
            FishingShopItem shopItem = new FishingShopItem();
            shopItem.setLatLng(new LatLng(pointLatLng.latitude, pointLatLng.longitude));
            shopItem.setAnglingSiteJSONModel(shop);
            // Ad info starts loading for every row as the row is built.
            shopItem.loadAdInfo(getActivity());
            items.add(shopItem);
        }
        return items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the list's own adapter, so position counts any header rows the
        // list adds.
        Object item = parent.getAdapter().getItem(position);
        if (!(item instanceof FishingShopItem)) {
            return;
        }
        FishingShopItem shopItem = (FishingShopItem) item;
        String adType = shopItem.getAnglingSiteJSONModel().getType();
        // Ad rows pass the tap on to the ad; the other rows open the shop.
        if (TextUtils.isEmpty(adType) || !adType.equalsIgnoreCase("IFLYAd")) {
            FishingShopDetailFragmentActivity.launchActivity(getActivity(), shopItem.getAnglingSiteJSONModel().getId(), new LatLng(currentLatitude, currentLongitude));
            return;
        }
        AdHubViewModel.NBNativeAdResponse adResponse = shopItem.getNativeAdResponse();
        // When no ad answer has loaded yet, a tap on an ad row does nothing.
        if (adResponse != null) {
            adResponse.onClick(view);
            adResponse.setOnTouch(view);
            MobclickAgent.onEvent(getContext(), "adhub_click", "_" + shopItem.getAdId());
        }
    }
}
