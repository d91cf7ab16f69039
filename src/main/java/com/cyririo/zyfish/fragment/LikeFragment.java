/*
 * Lists the catches a user has joined, loading them page by page through a HarvestAccountViewModel
 * built for the username from the fragment arguments. The list stays GONE until the fragment is
 * first shown, when onHiddenChanged reveals it and starts a refresh load. Each response is wrapped
 * in a CatchesLikeEvent and applied on the main thread. The isAllowedRequest flag gates paging
 * between requests. Share clicks open a reused popup, post the share through the view model and
 * broadcast an UpdateShareEvent.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.viewModel.HarvestAccountViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostShareEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostShareResponseEntity;
import com.cyririo.zyfish.event.CatchesLikeEvent;
import com.cyririo.zyfish.event.ListViewPositionEvent;
import com.cyririo.zyfish.event.UpdateShareEvent;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesOtherItem;
import com.cyririo.zyfish.fragment.listviewitem.FishMenTopItem;
import com.cyririo.zyfish.fragment.widget.SharePopupWindow;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.UIKit;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LikeFragment extends CatchesBaseFragment implements SharePopupWindow.ShareCallBack {

    private String username;
    boolean isAllowedRequest = false;

    /**
     * The username is stored under "fishmen_username", and onActivityCreated reads it back, so the
     * fragment must come from this factory or carry the same argument.
     */
    public static LikeFragment newInstance(String userName) {
        LikeFragment searchNearBy = new LikeFragment();
        final Bundle args = new Bundle();
        args.putString("fishmen_username", userName);
        searchNearBy.setArguments(args);
        return searchNearBy;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            recordLastAdapterListViewPosition();
        }
        if (!hidden) {

            if (mNewestListView.getVisibility() != View.VISIBLE) {
                mNewestListView.setVisibility(View.VISIBLE);
                obtainData();
            }
        }
    }

    /**
     * Scroll position captured by recordLastAdapterListViewPosition: the adapter index of the
     * first visible row and that row's top offset in pixels.
     */
    private int listViewFirstIndex;
    private int listViewFirstTopY;
    HarvestAccountViewModel harvestAccountViewModel;

    //在回到上次保存的位置后，具体到Item
    public void onEventMainThread(ListViewPositionEvent lastListViewPositionEvent) {
        mNewestListView.setSelectionFromTop(lastListViewPositionEvent.getListViewFirstIndex(), lastListViewPositionEvent.getListViewFirstTopY());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mNewestListView.isOpenFisrtItemTouch = true;
        isNeedAddNullTopItem = true;
        username = getArguments().getString("fishmen_username");
        harvestAccountViewModel = new HarvestAccountViewModel(getActivity(), username);
        // Kept GONE so that the first onHiddenChanged(false) sees a non-visible list and starts
        // the initial load.
        mNewestListView.setVisibility(View.GONE);
    }

    public void obtainData() {
        // Shows the loading state; setContentShown(true) in the response and error paths ends it.
        setContentShown(false);
        fetchJoinedCatchList(true);
    }

    /**
     * The adapter and views are changed inside a Runnable posted to the main thread. Every
     * response, refresh or page, reopens isAllowedRequest. An empty entity list shows the
     * empty-state items whichever kind of load produced it.
     */
    public void onHandleMainThread(final CatchesLikeEvent event) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                setContentShown(true);
                CatchesEntityResponse fishCatchResponseEntity = event.getEntityResponse();
                isAllowedRequest = true;
                if (fishCatchResponseEntity.getEntities().size() == 0) {
                    showEmptyCatches();
                } else {
                    ReloadData(fishCatchResponseEntity);
                    addNullView();
                    mNewestBaseAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    public void showEmptyCatches() {
        setContentShown(true);
        // Adds a FishMenTopItem and a tip item with fixed text, then the null view, and refreshes
        // the adapter once at the end.
        FishMenTopItem topItem = new FishMenTopItem();
        mNewestBaseAdapter.insertItem(topItem);
        CatchesAddNullTipsItem nullTipsItem = new CatchesAddNullTipsItem();
        nullTipsItem.setNullViewTpis("还没有参与渔获");
        mNewestBaseAdapter.insertItem(nullTipsItem);
        addNullView();
        mNewestBaseAdapter.notifyDataSetChanged();
    }

    /**
     * isRefresh decides whether the pull-to-refresh indicator is stopped and which direction value
     * is written onto the response: 34 for a refresh, 17 for a next page.
     */
    private void fetchJoinedCatchList(final boolean isRefresh) {
        harvestAccountViewModel.joinedHarvestList(isRefresh, new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
            @Override
            public void onResponse(CatchesEntityResponse fishCatchResponseEntity) {
                if (isRefresh) {
                    mListViewLayout.stopRefreshing();
                    fishCatchResponseEntity.setRefreshDirection(34);
                } else {
                    fishCatchResponseEntity.setRefreshDirection(17);
                }
                CatchesLikeEvent event = new CatchesLikeEvent();
                event.setEntityResponse(fishCatchResponseEntity);
                onHandleMainThread(event);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // After a failed page load the gate opens again, so scrolling to the end can
                // request the page once more.
                if (!isRefresh) {
                    isAllowedRequest = true;
                }
                // The loading state is cleared on any failure; the toast is skipped once the
                // fragment is detached, because getActivity() then returns null.
                setContentShown(true);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "获取数据失败,请重试......", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Cancels the view model's pending requests before the fragment is torn down.
        harvestAccountViewModel.cancelAll();
        super.onDestroy();
    }


    /**
     * Reads the first visible adapter position and the top of child 0, using 0 when the list has
     * no children, then posts both on the default EventBus; for example, a list with row 12 first
     * and 40 px of it scrolled above the edge posts index 12 and top -40.
     */
    private void recordLastAdapterListViewPosition() {
        if (mNewestListView != null) {
            listViewFirstIndex = mNewestListView.getFirstVisiblePosition();
            View topView = mNewestListView.getChildAt(0);
            listViewFirstTopY = (topView == null) ? 0 : topView.getTop();
            //使用EventBus
            ListViewPositionEvent lastListViewPositionEvent = new ListViewPositionEvent();
            lastListViewPositionEvent.setListViewFirstIndex(listViewFirstIndex);
            lastListViewPositionEvent.setListViewFirstTopY(listViewFirstTopY);
            EventBus.getDefault().post(lastListViewPositionEvent);
        }
    }

    @Override
    public void onLastItemVisible() {
        // Both checks must pass: isAllowedRequest is false while a page request is in flight, and
        // hasMore() tells whether the view model has further pages.
        if (isAllowedRequest && harvestAccountViewModel.hasMore()) {
            // Closes the gate until a response or a failed page load reopens it, so repeated
            // last-item callbacks during one load send only one request.
            isAllowedRequest = !isAllowedRequest;
            showListViewLoadingView();
            fetchJoinedCatchList(false);
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh only stops the indicator; it sends no reload request.
        mListViewLayout.stopRefreshing();
    }

    private SharePopupWindow mSharePopupWindow;

    @Override
    public void onCatcheShareClick(CatchesOtherItem otherItem) {
        // Without a non-empty token the user is sent to login instead of sharing.
        String token = LoginUserModel.getCurrentUserToken();
        if (!TextUtils.isEmpty(token)) {
            String postId = otherItem.getPostId();
            String content = otherItem.getCatchesEntity().getContent();
            // The share image is the first page's image URL and stays empty when the catch has no
            // pages; the post id serves as both the post id and the share URL.
            String imgUrl = "";
            List<CatchesPageEntity> page = otherItem.getCatchesEntity().getPage();
            if (page != null && page.size() > 0) {
                imgUrl = page.get(0).getImageUrl();
            }
            // The popup is created once, with this fragment as its ShareCallBack, and reused; each
            // click overwrites its post id, content, URL and image before showing it at the bottom
            // center of the share layout.
            if (mSharePopupWindow == null) {
                mSharePopupWindow = new SharePopupWindow(getActivity(), this);
                mSharePopupWindow.setPostId(postId);
                mSharePopupWindow.setContent(content);
                mSharePopupWindow.setUrl(postId);
                mSharePopupWindow.setShareImagePath(imgUrl);
                mSharePopupWindow
                        .showAtLocation(mContentView.findViewById(R.id.shareApp_catch_item_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                mSharePopupWindow.setPostId(postId);
                mSharePopupWindow.setContent(content);
                mSharePopupWindow.setUrl(postId);
                mSharePopupWindow.setShareImagePath(imgUrl);
                mSharePopupWindow
                        .showAtLocation(mContentView.findViewById(R.id.shareApp_catch_item_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else {
            LoginActivity.launchActivity(getActivity());
        }
    }

    @Override
    public void onShareCallBack(final CatchesPostShareEntity catchesPostShareEntity) {
        networkPostShare(catchesPostShareEntity);
    }

    private void networkPostShare(final CatchesPostShareEntity catchesPostShareEntity) {
        // On success, posts an UpdateShareEvent carrying the shared post id so EventBus
        // subscribers can update that post; toasts are skipped while the fragment is detached.
        harvestAccountViewModel.shareHarvest(catchesPostShareEntity, new BaseViewModel.BaseRequestCallBack<CatchesPostShareResponseEntity>() {
            @Override
            public void onResponse(CatchesPostShareResponseEntity model) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
                }
                UpdateShareEvent updateShareEvent = new UpdateShareEvent();
                updateShareEvent.setPostId(catchesPostShareEntity.getPostId());
                EventBus.getDefault().post(updateShareEvent);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "分享失败,请重试...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
