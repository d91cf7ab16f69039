/*
 * Catches list fragment on top of CatchesBaseFragment that loads its data through
 * HarvestListViewModel. The list stays hidden until the fragment first becomes visible to the
 * user, and that first visibility triggers the initial load. Each response is tagged with a
 * direction code chosen by the refresh flag, wrapped in a CatchesBoutiqueEvent, and handed to the
 * base class's ReloadData on the main thread. Further pages load when the last item shows, gated
 * by isAllowedRequest and the view model's hasMore.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.event.CatchesBoutiqueEvent;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.HarvestListViewModel;
import com.cyririo.zyfish.viewModel.ResponseCallback;

import de.greenrobot.event.EventBus;

/**
 * 通用鱼获
 * Use the {@link GeneralFishFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GeneralFishFragment extends CatchesBaseFragment {

    /**
     * Keys under which newInstance stores its two int arguments.
     */
    private static final String ARG_LAYOUT_1 = "arg_layout_1";
    private static final String ARG_LAYOUT_2 = "arg_layout_2";

    private CatchesEntityResponse tempReponse; //临时变量存储在屏幕旋转后的临时精华数据
    /**
     * Paging gate: reopened by a non-empty response or an error, and closed while a next-page
     * request is pending.
     */
    public boolean isAllowedRequest = false;

    protected HarvestListViewModel harvestListViewModel;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GeneralFishFragment.
     */
    public static GeneralFishFragment newInstance(int param1, int param2) {
        GeneralFishFragment fragment = new GeneralFishFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_1, param1);
        args.putInt(ARG_LAYOUT_2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public GeneralFishFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        harvestListViewModel = new HarvestListViewModel(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mNewestListView.getVisibility() != View.VISIBLE){
            // 首次对用户可见时才显示列表并加载数据
            mNewestListView.setVisibility(View.VISIBLE);
            obtainData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            tempReponse = (CatchesEntityResponse) savedInstanceState.getSerializable("catches_temp_newest_data");
        }
        // The list starts hidden so that the next visible hint passes the check in
        // setUserVisibleHint and loads; later hints see it visible and skip.
        mNewestListView.setVisibility(View.GONE);
        mListViewLayout.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

    }

    public void obtainData() {
        setContentShown(false);
        networkRequest(true);
    }

    /**
     * Only a non-empty response reaches ReloadData; a null or empty one just ends the loading
     * state and leaves isAllowedRequest unchanged.
     */
    public void onHandleMainThreadBoutique(final CatchesBoutiqueEvent event) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (event != null && event.getEntityResponse() != null && event.getEntityResponse().getEntities().size() > 0) {
                    isAllowedRequest = true;
                    setContentShown(true);
                    CatchesEntityResponse requestEntity = event.getEntityResponse();
                    // The qualified super call reaches the base class's ReloadData from inside the
                    // anonymous Runnable.
                    GeneralFishFragment.super.ReloadData(requestEntity);
                } else {
                    setContentShown(true);
                }
            }
        });
    }

    private void networkRequest(final boolean isRefresh) {
        harvestListViewModel.hotHarvestList(isRefresh, new ResponseCallback<CatchesEntityResponse>() {
            @Override
            public void onResponse(CatchesEntityResponse response) {
                // The refresh flag picks the direction code carried on the response: 34 for a
                // refresh and 17 for a next page.
                if (isRefresh) {
                    mListViewLayout.stopRefreshing();
                    response.setRefreshDirection(34);
                    // The fragment may be detached when the callback arrives, so the toast needs
                    // an attached activity.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    response.setRefreshDirection(17);
                }
                final CatchesBoutiqueEvent event = new CatchesBoutiqueEvent();
                event.setEntityResponse(response);
                onHandleMainThreadBoutique(event);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // An error reopens paging, stops the spinner and removes the footer, so the user
                // can retry by scrolling or refreshing.
                isAllowedRequest = true;
                setContentShown(true);
                if (mListViewLayout != null) {
                    mListViewLayout.stopRefreshing();
                }
                hideListViewLoadingView();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "数据获取失败，请重试...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // tempReponse is stored under the same key that onActivityCreated reads back after
        // recreation.
        outState.putSerializable("catches_temp_newest_data", tempReponse);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRefresh() {
        mListViewLayout.manualStartRefresh();
        networkRequest(true);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        harvestListViewModel.cancelAll();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Removes any loading footer left from a page load before the fragment resumes.
        hideListViewLoadingView();
        super.onResume();
    }

    @Override
    public void onLastItemVisible() {
        // Requests the next page only when none is pending and the view model reports more data.
        if (isAllowedRequest && harvestListViewModel.hasMore()) {
            isAllowedRequest = !isAllowedRequest;
            networkRequest(false);
            showListViewLoadingView();
        }
    }


}
