/*
 * Shows the newest catches near a coordinate, paged through HarvestListViewModel. The coordinate
 * arrives through the arguments that newInstance sets. Pull-to-refresh loads the first page, and
 * reaching the last row loads the next page when isAllowedRequest is set and the view model
 * reports more. Every successful response passes through onHandleMainThreadNewsCatches, which
 * either reloads the list or shows an empty tip. In onDestroy the fragment unregisters from
 * SquareClickOperationSingle, cancels pending requests and releases videos.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SquareClickOperationSingle;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.SettingLocationItemLayout;
import com.cyririo.zyfish.gsvideo.SampleCoverVideo;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.HarvestListViewModel;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreNearyByNewestFragment extends CatchesBaseFragment
        implements SquareClickOperationSingle.OnFilterClickListner,
        SettingLocationItemLayout.OnSettingLocationLayoutClickLister{
    /**
     * Gate for load-more. It becomes true after a non-empty page or any error, and false while a
     * load-more is in flight, so only one page request runs from scrolling at a time.
     */
    public boolean isAllowedRequest = false;
    /**
     * Round-tripped through the saved state under the key "catches_temp_newest_data".
     */
    private CatchesEntityResponse tempReponse;
    private static final String ARG_LAYOUT_1 = "arg_layout_1";
    private static final String ARG_LAYOUT_2 = "arg_layout_2";
    private LatLng currentLatLng;
    protected HarvestListViewModel harvestListViewModel;


    /**
     * latLng must be non-null: networkRequest reads its longitude and latitude on the first
     * refresh.
     */
    public static MoreNearyByNewestFragment newInstance(LatLng latLng){
        MoreNearyByNewestFragment homeNearByFragment = new MoreNearyByNewestFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_LAYOUT_1, latLng);
        homeNearByFragment.setArguments(bundle);
        return homeNearByFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            currentLatLng = bundle.getParcelable(ARG_LAYOUT_1);
        }
        // Registers with the singleton; onDestroy removes this listener again.
        harvestListViewModel = new HarvestListViewModel(getActivity());
        SquareClickOperationSingle.getInstance().addOnFilterClickListner(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null){
            tempReponse = (CatchesEntityResponse) savedInstanceState.getSerializable("catches_temp_newest_data");
        }

        // Removes the base fragment's sticky view and header so the list starts directly with
        // catches, then asks the layout to refresh automatically.
        mListViewLayout.getZYFishListView().setStickView(null);

        if (mNewestListView != null && headerView != null) {
            mNewestListView.removeHeaderView(headerView);
        }
        mListViewLayout.setAutoRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }


    /**
     * Applies the response on the main thread. Whichever branch runs, setContentShown(true)
     * follows.
     */
    public void onHandleMainThreadNewsCatches(final CatchesEntityResponse result) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {

                // A non-empty page has its banners dropped before ReloadData, so this list shows
                // catches only, and load-more is re-enabled.
                if (result != null && result.getEntities() != null && result.getEntities().size() > 0) {

                    isAllowedRequest = true;
                    result.setBanners(null);
                    ReloadData(result, false);

                } else if (isCurrentShowBoutiqueFragment) {
                    // An empty refresh page clears the list and shows the empty tip; an empty
                    // load-more page only removes the loading row. isAllowedRequest stays false,
                    // which stops further load-more.
                    mNewestBaseAdapter.removeAllItems();
                    showEmptyCatches();
                } else {
                    hideListViewLoadingView();
                }
                setContentShown(true);

            }
        });

    }

    public void showEmptyCatches() {

        CatchesAddNullTipsItem catchesAddNullTipsItem = new CatchesAddNullTipsItem();
        catchesAddNullTipsItem.setNullViewTpis("附近没有渔获");
        catchesAddNullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.activity_background));
        mNewestBaseAdapter.insertItem(catchesAddNullTipsItem);
        mNewestBaseAdapter.notifyDataSetChanged();
    }


    /**
     * Refresh responses stop the refresh indicator and carry a different refresh-direction value
     * than load-more responses; both then take the same handling path.
     */
    private void networkRequest(final boolean isRefresh){
        int aroundType = 0;
        harvestListViewModel.newestHarvestList(isRefresh, "30", currentLatLng.longitude, currentLatLng.latitude, aroundType, new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>(){
            @Override
            public void onResponse(CatchesEntityResponse response) {

                String error = response.getErrorReason();
                if (isRefresh) {
                    mListViewLayout.stopRefreshComplete();
                    response.setRefreshDirection(34);
                } else {
                    response.setRefreshDirection(17);
                }
                onHandleMainThreadNewsCatches(response);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors re-enable load-more so a failed page is retried on the next scroll to the
                // end, and they clear both the refresh and the loading row.
                isAllowedRequest = true;
                if (mListViewLayout != null)
                    mListViewLayout.stopRefreshComplete();
                setContentShown(true);
                hideListViewLoadingView();
                // The error body is parsed as a NetError. A toast appears only for "common_error"
                // with non-empty content, and only while attached to an activity; malformed JSON
                // is just printed.
                if (getActivity() != null && volleyError.networkResponse != null) {
                    String jsonString = new String(
                            volleyError.networkResponse.data);
                    if (!TextUtils.isEmpty(jsonString)) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            NetError info = new NetError(jsonObject);
                            String error = info.getError();
                            String error_content = info.getErrorContent();
                            if (error.equals("common_error") && !TextUtils.isEmpty(error_content)) {
                                Toast.makeText(getActivity(),
                                        error_content + "",
                                        Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onSelectHarvestItemClick(final Object object) {

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so onActivityCreated can restore it after recreation.
        outState.putSerializable("catches_temp_newest_data",tempReponse);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout view) {
        // Marks this request as a refresh, so an empty result clears the list and shows the empty
        // tip.
        isCurrentShowBoutiqueFragment = true;
        networkRequest(true);

    }

    @Override
    public void onDestroy() {
        SquareClickOperationSingle.getInstance().removeOnFilterClickListner(this);
        // Cancelling keeps request callbacks from touching this fragment's views after
        // destruction.
        harvestListViewModel.cancelAll();
        SampleCoverVideo.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onFilterClickCallBack(View view){
    }

    @Override
    public void onResume() {
        hideListViewLoadingView();
        super.onResume();
    }

    @Override
    public void onLastItemVisible() {
        //加载更多
        if (isAllowedRequest && harvestListViewModel.hasMore()) {
            isAllowedRequest = false;
            isCurrentShowBoutiqueFragment = false;
            networkRequest(false);
            showListViewLoadingView();
        }
    }

    @Override
    public void onSettingLocationClick() {

    }
}
