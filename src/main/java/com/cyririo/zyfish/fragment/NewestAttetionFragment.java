/*
 * Shows the newest catches from followed users in a pull-to-refresh list, and fetches them through
 * HarvestListViewModel only while a user name is stored. A refresh request can come from the first
 * visible setUserVisibleHint, a pull refresh, a double tap on the top tab, a HarvestRefreshEvent
 * or onNotificationLogin. Reaching the last item sends a load-more request when isAllowedRequest
 * is set and the view model reports more pages. Each response is tagged with a refresh direction
 * and handed to onHandleMainThreadNewsCatches, which reloads the list on the main thread. A NEWEST
 * ReleaseCatchesEvent inserts the new catch below the horizontal scroll item and stores it through
 * CatchModel.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.catches.CatchModel;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.event.HarvestRefreshEvent;
import com.cyririo.zyfish.event.ReleaseCatchesEvent;
import com.cyririo.zyfish.fragment.adapter.SubCatchesBaseAdapter;
import com.cyririo.zyfish.fragment.listviewitem.CatchesListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNullItem;
import com.cyririo.zyfish.fragment.listviewitem.NewHarvestHorzeScrollItem;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.HarvestListViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class NewestAttetionFragment extends FollowBaseFragment
{

    /**
     * Created by networkRequest for refresh requests when isShouldShowLoadingDialog is set, and
     * closed by dismissProgressView on both the success and the error path.
     */
    private ZYFishProgressView showProgressView; // 加载loading:

    protected HarvestListViewModel harvestListViewModel;

    /**
     * Gate for load-more requests. onLastItemVisible clears it just before sending a page request,
     * so reaching the end again cannot send a second request while one is pending. A non-empty
     * response or any error sets it again, and a response with no entities leaves it unchanged.
     */
    public boolean isAllowedRequest = false;

    private static final String ARG_LAYOUT_1 = "arg_layout_1";

    private static final String ARG_LAYOUT_2 = "arg_layout_2";

    /**
     * Carried through the saved state bundle under "catches_temp_newest_data", written in
     * onSaveInstanceState and read back in onActivityCreated.
     */
    private CatchesEntityResponse tempReponse;

    private boolean isShouldShowLoadingDialog = false;

    /**
     * Set the first time the fragment becomes visible with a user logged in, or on login, so that
     * later visibility changes do not fetch the list again.
     */
    private boolean isShowFragment = false;

    /**
     * Both ints are stored in the fragment arguments under the two ARG_LAYOUT keys.
     */
    public static NewestAttetionFragment newInstance(int param1, int param2)
    {
        NewestAttetionFragment fragment = new NewestAttetionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LAYOUT_1, param1);
        bundle.putInt(ARG_LAYOUT_2, param2);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The view model is built here because networkRequest, onLastItemVisible and onDestroy all
        // call it.
        harvestListViewModel = new HarvestListViewModel(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if(savedInstanceState != null)
        {
            tempReponse = (CatchesEntityResponse) savedInstanceState.getSerializable("catches_temp_newest_data");
        }
        shouldShowYGImage = false;
        // With no stored user name, the no-login image is shown and pull-to-refresh is switched
        // off. onNotificationLogin undoes both.
        if(TextUtils.isEmpty(LoginUserModel.getCurrentUserName())){
            generalFollowNoLoginIv.setVisibility(View.VISIBLE);
            mListViewLayout.setFishListViewRefreshLayoutEnble(false);
        }
        // The back-to-top button is shown while the list reports that the threshold flag is true,
        // and is made invisible (still taking up space) otherwise.
        mListViewLayout.getZYFishListView().setScrollExceedThreeFaceListener(new ZYFishListView.ScrollExceedThreeFaceListener() {
            @Override
            public void onScrollExceedThreeFaceListener(boolean is) {
                if (is) {
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    backToTop.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            MobclickAgent.onEvent(getActivity(), "grid_follow");
            // The follow tip is hidden 2000 ms after the page becomes visible, but only if the tip
            // view exists and is visible at that moment.
            if(harvestFollowTipTv != null && harvestFollowTipTv.getVisibility() == View.VISIBLE) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        harvestFollowTipTv.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        }
        // Example: the first time the user swipes to this page with a user name stored, isFirst
        // becomes true and networkRequest(true) runs. Every later call, including a swipe away
        // with isVisibleToUser false, only sets isFirst to false.
        if (!TextUtils.isEmpty(LoginUserModel.getCurrentUserName()))
        {
            //避免每次滑动视界都会加载刷新
            if (isShowFragment == false && isVisibleToUser) {
                isShowFragment = true;
                isFirst = true;
                networkRequest(true);
            } else {
                isFirst = false;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment interrupts a loop on the host activity, and showing it again
        // restarts that loop.
        if(hidden) {
            ((MainFragmentActivity)getActivity()).ziyaActLayoutInterruptLoop();
        } else {
            ((MainFragmentActivity)getActivity()).ziyaActLayoutRestartLoop();
        }
    }


    /**
     * 处理返回数据
     */
    public void onHandleMainThreadNewsCatches(final CatchesEntityResponse result)
    {
        UIKit.runOnMainThreadAsync(new Runnable()
        {
            @Override
            public void run()
            {
                // A result with entities reloads the list and reopens load-more. A null or empty
                // result starts the YG animation instead.
                if (result != null && result.getEntities() != null && result.getEntities().size() > 0)
                {
                    isAllowedRequest = true;
                    ReloadData(result, false);
                    setContentShown(true);
                }
                else
                {
                    startYGAnimation();
                }

            }
        });
    }

    /**
     * 获取关注的最新渔获列表
     */
    private void networkRequest(final boolean isRefresh)
    {
        // The progress dialog is shown only for refresh requests, and only when the flag is set.
        // Pull refresh clears the flag, so a pull never shows the dialog.
        if(isShouldShowLoadingDialog){
            if(isRefresh) {
                String message = "加载数据中...";
                showProgressView = ZYFishProgressView.show(getActivity(), message,
                        true, null);
            }
        }

        harvestListViewModel.getUrl_getCatchesFollowNewestList(isRefresh,
                new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>()
                {
                    @Override
                    public void onResponse(CatchesEntityResponse response)
                    {
                        dismissProgressView();
                        String errorReason = response.getErrorReason();

                        // The YG image flag is reset on every response, before
                        // onHandleMainThreadNewsCatches decides whether to start the animation.
                        shouldShowYGImage = false;
                        if(isRefresh) {
                            // The refresh animation is stopped here only when there is no error
                            // reason. The response is passed on whatever its error reason.
                            if(TextUtils.isEmpty(errorReason)){
                                mListViewLayout.stopRefreshComplete();
                            }
                            // Refresh responses are tagged 34 and load-more responses 17, so the
                            // handler can tell the two requests apart.
                            response.setRefreshDirection(34);
                        } else {
                            response.setRefreshDirection(17);
                        }
                        onHandleMainThreadNewsCatches(response);
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError)
                    {
                        dismissProgressView();
                        // Any failure reopens load-more, shows the content, stops the pull
                        // animation and hides the loading row, so the list is left usable.
                        isAllowedRequest = true;
                        setContentShown(true);
                        if(mListViewLayout != null) {
                            mListViewLayout.stopRefreshComplete();
                        }

                        hideListViewLoadingView();
                    }
                });

    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putSerializable("catches_temp_newest_data", tempReponse);
        super.onSaveInstanceState(outState);
    }


    public void onEventMainThread(ReleaseCatchesEvent entityResponse)
    {
        // Only events tagged NEWEST are handled here. Other values are ignored.
        if (entityResponse.getEventEnum() == ReleaseCatchesEvent.CatcheEventEnum.NEWEST)
        {
            CatchesEntity catchesEntity = entityResponse.getCatchesEntity();
            List<CatchesListViewItem> itemList = initCreateListItemWithAllHarvest(catchesEntity, false);
            //初始化一个空白类型,用来占位,模拟头像所在空白
            CatchesNullItem catchesNullItem = new CatchesNullItem();
            catchesNullItem.setUuid(catchesEntity.getId());
            catchesNullItem.setCatchesEntity(catchesEntity);
            itemList.add(catchesNullItem);
            // Example: if the scroll item is at position 0, the new items start at position 1. If
            // no such item exists (-1), nothing is inserted, but the adapter is still notified and
            // the catch is still stored.
            int topScrollItemPostion = mNewestBaseAdapter.findFirstItemPositionWithClass(NewHarvestHorzeScrollItem.class);
            if (topScrollItemPostion != -1)
            {
                mNewestBaseAdapter.insertItems(topScrollItemPostion + 1, itemList);
            }
            mNewestBaseAdapter.notifyDataSetChanged();

            CatchModel.insertOrUpdate(catchesEntity);
        }
    }

    @Override
    public void onDestroy()
    {
        // Pending view model requests are cancelled and every video player is released before the
        // fragment is torn down.
        harvestListViewModel.cancelAll();
        GSYVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // Any loading row that is still showing is hidden when the fragment resumes.
        hideListViewLoadingView();
        super.onResume();
    }


    @Override
    public void onLastItemVisible()
    {
        if (isAllowedRequest)
        {
            if (harvestListViewModel.hasMore())
            {
                // Flips true to false, closing the gate before the request goes out.
                isAllowedRequest = !isAllowedRequest;
                networkRequest(false);
                //显示表示正在加载
                showListViewLoadingView();
            }
        }
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout refreshView)
    {
        /**正常刷新*/
        isShouldShowLoadingDialog = false;
        // A pull refresh is never treated as the first load.
        isFirst = false;
        networkRequest(true);
    }

    private void dismissProgressView()
    {
        // Null-guarded, because the dialog exists only after a refresh request that showed it.
        if(showProgressView != null)
            showProgressView.dismiss();
        if(showProgressView != null && showProgressView.isShowing()){
            showProgressView.dismiss();
        }
    }

    //Event事件
    public void onEventMainThread(HarvestRefreshEvent entity)
    {
        String userName = LoginUserModel.getCurrentUserName();
        // Acts only when the page is visible, the layout exists and a user name is stored. It
        // jumps back to the top, then refreshes.
        if(mIsVisibleToUser){
            if(mListViewLayout != null){
                if(TextUtils.isEmpty(userName) == false) {
                    mListViewLayout.startQuickBackToTop();
                    networkRequest(true);
                }
            }
        }
    }

    /**
     * 顶部点击后的情况
     *
     * @param mClickCount:点击次数
     */
    public void onTopSingleClickCallBack(int mClickCount)
    {
        String userName = LoginUserModel.getCurrentUserName();
        // Only a click count of 2 triggers the jump to top and the refresh. Any other count does
        // nothing.
        if (mClickCount == 2) //当前界面被点击
        {
            if (mListViewLayout != null)
            {
                if(TextUtils.isEmpty(userName) == false) {
                    mListViewLayout.startQuickBackToTop();
                    networkRequest(true);
                }
            }
        }
    }

    public void onNotificationLogin(){
        // Reverses the logged-out state set in onActivityCreated. It also marks the fragment as
        // shown, so setUserVisibleHint does not send a second first load.
        generalFollowNoLoginIv.setVisibility(View.GONE);
        mListViewLayout.setFishListViewRefreshLayoutEnble(true);
        isShowFragment = true;
        networkRequest(true);
    }

}
