/*
 * Shows the follow feed of catch posts, tagged GUANZHU_TYPE, for a logged-in user. Without a
 * current user name, initialize shows the no-login image and disables pull refresh, and the
 * visibility and tab-tap paths do not load. The first visible moment with a user, or a call to
 * onNotificationLogin, requests a refresh through the presenter. Refresh batches are reversed and
 * each item inserted at index 0, while load-more batches are appended. Each post's ad id goes to
 * loadAdHub. Refresh and release events and single taps on tab position 2 reload the list.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.event.DeletePostEvent;
import com.cyririo.zyfish.event.HarvestRefreshEvent;
import com.cyririo.zyfish.event.ReleaseCatchesEvent;
import com.cyririo.zyfish.mvp.presenter.ZYHarvestPresenter;
import com.cyririo.zyfish.mvp.view.items.GeneraFollowLessFootItem;
import com.cyririo.zyfish.mvp.view.items.GeneralHarvestItem;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

public class FollowHarvestFragment extends ZYHarvestFollowBaseFragment{

    /**
     * Latches true on the first visible moment with a logged-in user, or in onNotificationLogin,
     * so that first load is requested only once.
     */
    private boolean isShowFragment = false;

    /**
     * Set false by a release event while the list is scrolled down, so the next refresh keeps the
     * position once and then resets it to true.
     */
    private boolean shouldExcuteScroolerToTop = true;

    /**
     * Footer item built in initialize; addFollowHarvestFootView rebuilds it if it is null.
     */
    private GeneraFollowLessFootItem generaFollowLessFootItem;
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    public void onResume() {
        super.onResume();
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHarvestType = ZYHarvestBaseFragment.HarvestType.FOLLOW_HARVEST_TYPE;
    }

    /**
     * Each time the tab becomes visible, a visible follow tip is hidden 2000 ms later. The delayed
     * task checks the view again because it may be unbound by then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if(isVisibleToUser){
            MobclickAgent.onEvent(getActivity(), "grid_follow");
            if(harvestFollowTipTv != null && harvestFollowTipTv.getVisibility() == View.VISIBLE) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if(harvestFollowTipTv != null) {
                            harvestFollowTipTv.setVisibility(View.GONE);
                        }
                    }
                }, 2000);
            }
        }
        // Requires a non-empty current user name, so a logged-out user never triggers the first
        // load from here.
        if(!TextUtils.isEmpty(LoginUserModel.getCurrentUserName()) && !isShowFragment && isVisibleToUser){
            isShowFragment = true;
            if(mPresenter != null){
                mPresenter.doHttpServer(true);
            }
        }
    }

    @Override
    public void doPrint() {

    }

    @Override
    public void doUIChange() {

    }

    /**
     * The no-login image and disabled refresh are applied only when no user name is stored and the
     * image view is bound.
     */
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        new ZYHarvestPresenter(this, ControllerHarvestFragment.HarvestType.FOLLOW_HARVEST);
		shouldShowYGImage = false;
        if(TextUtils.isEmpty(LoginUserModel.getCurrentUserName())){
            if(generalFollowNoLoginIv != null) {
                generalFollowNoLoginIv.setVisibility(View.VISIBLE);
                mZYFishRecyclerViewRefreshLayout.setFishListViewRefreshLayoutEnble(false);
            }
        }
        generaFollowLessFootItem =new GeneraFollowLessFootItem();
    }

    public boolean isActive() {
        return isAdded();
    }

    public Context getViewContent() {
        return mContext;
    }

    /**
     * Same reverse-then-insert-at-0 order as the explore feed, without location. It also sets
     * isEnbleSingleClick, so tab single-tap reloads work only after a refresh result has arrived.
     */
    @Override
    public void showRefreshHarvestList(List<CatchesEntity> catchesEntityList, int requestId, int addNumber,int showType) {
        if(mGeneralHarvestIItems != null) {
            canExcuteLoadMore();
            Collections.reverse(catchesEntityList);
            for (CatchesEntity catchesEntity : catchesEntityList) {
                GeneralHarvestItem generalHarvestItem = new GeneralHarvestItem();
                generalHarvestItem.setmCachesEntity(catchesEntity);
                generalHarvestItem.setShowType(showType);
                generalHarvestItem.setHarvestEnumType(GeneralHarvestItem.HarvestEnumType.GUANZHU_TYPE);
                loadAdHub(generalHarvestItem,catchesEntity.getAnAdId(),mContext);
                mGeneralHarvestIItems.add(0, generalHarvestItem);
            }
            shouldShowYGImage = false;
            isEnbleSingleClick = true;
            if(shouldExcuteScroolerToTop){
                mZYFishRecycleView.scrollToPosition(0);
            }else{
                shouldExcuteScroolerToTop = true;
            }
        }
    }

    /**
     * Skips null or empty ad ids and attaches the ad response to the item whenever the
     * asynchronous load succeeds; failures leave the item unchanged.
     */
    private void loadAdHub(final GeneralHarvestItem generalHarvestItem,String uuid,Context context){
        if(uuid != null && !"".equals(uuid)) {
            AdHubViewModel adHubViewModel = new AdHubViewModel();
            adHubViewModel.getAdHubServer(context, 1, uuid, new AdHubViewModel.ADHubListener() {
                @Override
                public void onAdLoaded(AdHubViewModel.NBNativeAdResponse nativeAdResponse) {
                    generalHarvestItem.setNativeAdResponse(nativeAdResponse);
                }

                @Override
                public void onAdFailed(int errorCode) {

                }
            });
        }
    }


    /**
     * Appends in server order without reversing or scrolling, so paging keeps the current
     * position.
     */
    @Override
    public void showLoadMoreHarvestList(List<CatchesEntity> catchesEntityList, int requestId, int addNumber,int showType) {
        if(mGeneralHarvestIItems != null){
			shouldShowYGImage = false;
            canExcuteLoadMore();
            for (CatchesEntity catchesEntity : catchesEntityList) {
                GeneralHarvestItem generalHarvestItem = new GeneralHarvestItem();
                generalHarvestItem.setmCachesEntity(catchesEntity);
                generalHarvestItem.setShowType(showType);
                generalHarvestItem.setHarvestEnumType(GeneralHarvestItem.HarvestEnumType.GUANZHU_TYPE);
                loadAdHub(generalHarvestItem,catchesEntity.getAnAdId(),mContext);
                mGeneralHarvestIItems.add(generalHarvestItem);
            }
        }
    }

    private void addFollowHarvestFootView(boolean isHoldView) {
         List adapterItems = otherFooterAdapter.getAdapterItems();
         if(generaFollowLessFootItem == null){
             generaFollowLessFootItem =new GeneraFollowLessFootItem();
         }
         generaFollowLessFootItem.setShowHoldView(isHoldView);
         if(!adapterItems.contains(generaFollowLessFootItem)){
             otherFooterAdapter.add(generaFollowLessFootItem);
         }
    }

    /**
     * Hands the login flow to UserOperationSingle. Both a fresh login and an already-logged-in
     * user call onLoginSuccess.
     */
    @OnClick(R.id.general_follow_no_login_iv)
    public void onFollowNoLoingIv(View view){
        UserOperationSingle.getInstance().setUserOperationListner(mContext, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                onLoginSuccess();
            }

            @Override
            public void onUserAleadyLoggin() {
                onLoginSuccess();
            }

            @Override
            public void onUserOperationFail() {
                //都不是做错误的处理，单纯的使用了监听做UI的变化
            }
        }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
    }

    /**
     * Assumes the no-login image and refresh layout are bound, since neither is null-checked.
     * Setting isShowFragment stops setUserVisibleHint from requesting the same first load again.
     */
    public void onNotificationLogin() {
        generalFollowNoLoginIv.setVisibility(View.GONE);
        mZYFishRecyclerViewRefreshLayout.setFishListViewRefreshLayoutEnble(true);
        isShowFragment = true;
        if(mPresenter != null){
            mPresenter.doHttpServer(true);
        }
    }

    private void onLoginSuccess() {
    }

    /**
     * Reloads only on tab position 2, for a logged-in user, after a refresh has set
     * isEnbleSingleClick, and only when the refresh layout is bound. Unlike the explore tab, it
     * calls the presenter directly instead of starting an auto refresh.
     */
    @Override
    public void onTopSingleClickCallBack(int position) {
            String currentUserName = LoginUserModel.getCurrentUserName();
            if(isEnbleSingleClick){
                if (position == 2&&!TextUtils.isEmpty(currentUserName)) {
                    if (mZYFishRecyclerViewRefreshLayout != null) {
                        mZYFishRecyclerViewRefreshLayout.startQuickBackToTop();
                        if(mPresenter != null) {
                            mPresenter.doHttpServer(true);
                        }
                    }
                }
            }
    }

    /**
     * Acts only while the tab is visible and a user name is stored.
     */
    public void onEventMainThread(HarvestRefreshEvent harvestRefreshEvent){
        String userName = LoginUserModel.getCurrentUserName();
        if(mIsVisibleToUser && mZYFishRecyclerViewRefreshLayout != null && !TextUtils.isEmpty(userName)) {
            mZYFishRecyclerViewRefreshLayout.startQuickBackToTop();
            if(mPresenter != null){
                mPresenter.doHttpServer(true);
            }
        }
    }

    /**
     * Same rule as the explore feed: only NEWEST events while visible, scrolling after the refresh
     * only when the list is already at the top. No login check is made here.
     */
    public void onEventMainThread(ReleaseCatchesEvent releaseCatchesEvent){
        ReleaseCatchesEvent.CatcheEventEnum eventEnum = releaseCatchesEvent.getEventEnum();
        if (mIsVisibleToUser && mZYFishRecyclerViewRefreshLayout != null && eventEnum == ReleaseCatchesEvent.CatcheEventEnum.NEWEST) {
            if(mPresenter != null) {
                //列表处在顶部时，刷新后才滚动回顶部
                if (!ZYDefaultHandler.canChildScrollUp(mZYFishRecycleView)) {
                    shouldExcuteScroolerToTop = true;
                } else {
                    shouldExcuteScroolerToTop = false;
                }
                mPresenter.doHttpServer(true);
            }
        }
    }

    public void onEventMainThread(DeletePostEvent deletePostEvent){
        super.deleteGeneralHarvestItem(deletePostEvent.getPostId());
    }

    /**
     * Pairs with the registration in onCreate.
     */
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTopDoubleClickCallBack(int position) {
    }

}
