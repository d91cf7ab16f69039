/*
 * Shows the catches in which the user is @-mentioned, loaded through
 * HarvestListViewModel.fetchAtList on pull-to-refresh (onRefreshBegin) and when the list end comes
 * into view (onLastItemVisible). Both paths go through networkRequest. Its success callback passes
 * the response to onHandleMainThreadNewsCatches, which reloads the adapter on the main thread or
 * shows an empty tip. The isAllowedRequest field lets only one page request run at a time. The
 * isCurrentShowBoutiqueFragment field tells the handler whether an empty answer came from a
 * refresh.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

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

public class AtMeNewestFragment extends CatchesBaseFragment implements SquareClickOperationSingle.OnFilterClickListner,SettingLocationItemLayout.OnSettingLocationLayoutClickLister {
    protected HarvestListViewModel harvestListViewModel;
    private static final String ARG_LAYOUT_1 = "arg_layout_1";
    private static final String ARG_LAYOUT_2 = "arg_layout_2";
    private CatchesEntityResponse tempReponse;
    /**
     * Packs the two section numbers into the fragment's arguments bundle under ARG_LAYOUT_1 and
     * ARG_LAYOUT_2, so they are kept when the system recreates the fragment.
     */
    public static AtMeNewestFragment newInstance(int sectionNumber1, int sectionNumber2) {
        AtMeNewestFragment fragment = new AtMeNewestFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_1, sectionNumber1);
        args.putInt(ARG_LAYOUT_2, sectionNumber2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts false, so onLastItemVisible cannot page until a response with entities or a network
     * error sets it true; it is cleared again while a page request is in flight.
     */
    public boolean isAllowedRequest = false;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        harvestListViewModel = new HarvestListViewModel(getActivity());
        // Registers with a singleton listener list; onDestroy removes it again.
        SquareClickOperationSingle.getInstance().addOnFilterClickListner(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null){
            // Uses the same key that onSaveInstanceState writes; changing one without the other
            // loses the saved response.
            tempReponse = (CatchesEntityResponse) savedInstanceState.getSerializable("catches_temp_newest_data");
        }
        if (mNewestListView!=null&&headerView!=null){
            mNewestListView.removeHeaderView(headerView);
        }
        // Drops any header view and the sticky view so the list starts bare, then asks the refresh
        // layout to start a refresh on its own.
        mListViewLayout.getZYFishListView().setStickView(null);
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
     * A non-empty entity list re-opens paging and reloads the adapter. An empty or null result
     * after a refresh clears the list and shows the empty tip. An empty page load only hides the
     * loading view. The content is marked shown in every case.
     */
    public void onHandleMainThreadNewsCatches(final CatchesEntityResponse result) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (result != null&&result.getEntities()!=null&&result.getEntities().size()>0) {
                    isAllowedRequest = true;
                    ReloadData(result,false);
                } else if (isCurrentShowBoutiqueFragment) {
                    mNewestBaseAdapter.removeAllItems();
                    showEmptyCatches();
                } else {
                    hideListViewLoadingView();
                }
                setContentShown(true);
            }
        });
    }

    /**
     * Inserts one tip item saying there are no catches mentioning the user yet, then notifies the
     * adapter so the list redraws.
     */
    public void showEmptyCatches(){
        /** 插入空提示 **/
        CatchesAddNullTipsItem catchesAddNullTipsItem = new CatchesAddNullTipsItem();
        catchesAddNullTipsItem.setNullViewTpis("还没有@我的渔获");
        catchesAddNullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.activity_background));
        mNewestBaseAdapter.insertItem(catchesAddNullTipsItem);
        mNewestBaseAdapter.notifyDataSetChanged();/** 刷新 **/
    }

    private void networkRequest(final boolean isRefresh) {
        harvestListViewModel.fetchAtList(new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
            @Override
            public void onResponse(CatchesEntityResponse entityResponse) {
                // The refresh is stopped whether or not an error reason came back.
                String errorReason = entityResponse.getErrorReason();
                if (isRefresh) {
                    mListViewLayout.stopRefreshComplete();
                    // The direction value set here (34 for a refresh, 17 for a page load) travels
                    // with the response into ReloadData.
                    entityResponse.setRefreshDirection(34);
                } else {entityResponse.setRefreshDirection(17);}
                onHandleMainThreadNewsCatches(entityResponse);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Re-opens paging so scrolling to the end again retries, and stops the refresh and
                // loading views so they do not keep spinning.
                isAllowedRequest = true;
                if (mListViewLayout != null)
                    mListViewLayout.stopRefreshComplete();
                setContentShown(true);
                hideListViewLoadingView();
                // Reads the error body as JSON into NetError and toasts its content only for the
                // common_error type with a non-empty message; a body that is not JSON is only
                // logged.
                if (getActivity() != null && volleyError.networkResponse != null) {
                    final String result = new String(volleyError.networkResponse.data);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            NetError netError = new NetError(jsonObject);
                            String errorType = netError.getError();
                            String errorTitle = netError.getErrorContent();
                            if (errorType.equals("common_error") && !TextUtils.isEmpty(errorTitle)) {
                                Toast.makeText(getActivity(), errorTitle + "", Toast.LENGTH_SHORT).show();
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
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putSerializable("catches_temp_newest_data", tempReponse);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregisters from the singleton paired with onCreate, cancels this view model's pending
        // requests and releases all videos before the base teardown.
        SquareClickOperationSingle.getInstance().removeOnFilterClickListner(this);
        harvestListViewModel.cancelAll();
        SampleCoverVideo.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        hideListViewLoadingView();
        super.onResume();
    }

    @Override
    public void onFilterClickCallBack(View v) {

    }

    @Override
    public void onLastItemVisible() {
        // Pages only when no request is in flight and the view model reports more data. Clearing
        // isCurrentShowBoutiqueFragment makes an empty page keep the current items instead of
        // showing the empty tip.
        if (isAllowedRequest && harvestListViewModel.hasMore()) {
            isAllowedRequest = !isAllowedRequest;
            isCurrentShowBoutiqueFragment = false;
            networkRequest(false);
            showListViewLoadingView();
        }
    }

    @Override
    public void onSelectHarvestItemClick(Object object) {

    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // Marks this as a refresh so that an empty answer clears the list and shows the empty tip.
        isCurrentShowBoutiqueFragment = true;
        isManualStartRefresh = true;
        networkRequest(true);
    }


    //是否在进入页面的时候，手动下拉刷新
    private boolean isManualStartRefresh = false;


    @Override
    public void onSettingLocationClick() {

    }
}
