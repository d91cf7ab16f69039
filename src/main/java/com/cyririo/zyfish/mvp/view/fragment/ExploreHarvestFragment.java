/*
 * Shows the explore feed of catch posts in a refreshable list, turning each CatchesEntity the
 * presenter delivers into a GeneralHarvestItem tagged TANSUO_TYPE and stamped with the current
 * location. Refresh batches are reversed and each item is inserted at index 0, so a batch keeps
 * its server order ahead of older items, while load-more batches are appended. EventBus events and
 * top-tab taps scroll the list back to the top and start an auto refresh. A release event first
 * records whether the list is at the top, so the refresh that follows knows whether to scroll.
 * Tapping a filter tag posts a TanSuoInterestListJSONModel, points harvestPresenter at the tag's
 * URL, resets its paging state and refreshes.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.domain.catches.HarvestFilterEntity;
import com.cyririo.zyfish.event.DeletePostEvent;
import com.cyririo.zyfish.event.HarvestRefreshEvent;
import com.cyririo.zyfish.event.ReleaseCatchesEvent;
import com.cyririo.zyfish.mvp.model.TanSuoInterestListJSONModel;
import com.cyririo.zyfish.mvp.presenter.ZYHarvestPresenter;
import com.cyririo.zyfish.mvp.view.items.GeneraExploreFootItem;
import com.cyririo.zyfish.mvp.view.items.GeneralHarvestItem;
import com.cyririo.zyfish.mvp.view.widget.ZYHarvestHorzeSingleLayout;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

public class ExploreHarvestFragment extends ZYHarvestBaseFragment implements GeneraExploreFootItem.OnGeneralExploreFootItemOtherCityClickListener,ZYHarvestHorzeSingleLayout.OnZYHarvestHorzeSingleClickListener{

    /**
     * Filled by the generated ExploreHarvestFragment_ViewBinding, which fails at bind time if the
     * layout has no view with this id.
     */
    @BindView(R.id.double_kill_tip_tv)
    public TextView doubleKillTipIv;
    /**
     * Footer shown when the server returns nothing; it is built in onActivityCreated and rebuilt
     * on demand in addExploreHarvestFootView if it is still null there.
     */
    private GeneraExploreFootItem generaExploreFootItem;

    private ZYHarvestPresenter harvestPresenter;

    /**
     * Last value passed to setUserVisibleHint; the refresh and release event handlers act only
     * while it is true.
     */
    private boolean mIsVisibleToUser;

    //当前是否是探索的fragment
    private boolean isShowFragment = false;
    //是否是滑动到了顶部
    private boolean shouldExcuteScroolerToTop = true;
    /**
     * Registers with EventBus here and unregisters in onDestroy, so the onEventMainThread handlers
     * receive events only between these two calls.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Sets the feed type and starts an auto refresh as soon as the activity exists, so the explore
     * list loads without waiting for the tab to become visible.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHarvestType = HarvestType.EXPLORE_HARVEST_TYPE;
        mZYFishRecyclerViewRefreshLayout.setAutoRefresh();
        generaExploreFootItem =new GeneraExploreFootItem();
        generaExploreFootItem.setOnGeneralExploreFootItemOtherCityClickListener(this);
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Logs an analytics event on each switch to visible; isShowFragment is latched to true the
     * first time.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if(isVisibleToUser){
            MobclickAgent.onEvent(getActivity(), "grid_explore");
        }
        if(!isShowFragment && isVisibleToUser){
            isShowFragment = true;

        }
    }

    @OnClick(R.id.map_iv)
    public void onMapIv(){
    }

    @Override
    public void doPrint() {

    }

    @Override
    public void doUIChange() {

    }

    /**
     * Keeps this presenter in harvestPresenter so a later filter tap can change its type and fetch
     * URL.
     */
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        harvestPresenter = new ZYHarvestPresenter(this, ControllerHarvestFragment.HarvestType.EXPLORE_HARVEST);
    }

    public boolean isActive() {
        return isAdded();
    }

    public Context getViewContent() {
        return mContext;
    }

    /**
     * Reverses the caller's list in place, then inserts each item at index 0: for a server order
     * of A, B, C the loop sees C, B, A and the list ends up as A, B, C followed by the older
     * items. Nothing happens while mGeneralHarvestIItems is null.
     */
    @Override
    public void showRefreshHarvestList(List<CatchesEntity> catchesEntityList, int requestId, int addNumber,int showType) {
        if(mGeneralHarvestIItems != null){
            canExcuteLoadMore();
            Collections.reverse(catchesEntityList);
            // Location is read once per batch, so every item in the batch shares the same LatLng,
            // which may be null.
            LatLng currentLatLng = getLatLng();
            for(CatchesEntity catchesEntity:catchesEntityList){
                GeneralHarvestItem generalHarvestItem = new GeneralHarvestItem();
                generalHarvestItem.setmCachesEntity(catchesEntity);
                generalHarvestItem.setCurrentLatLng(currentLatLng);
                generalHarvestItem.setShowType(showType);
                generalHarvestItem.setHarvestEnumType(GeneralHarvestItem.HarvestEnumType.TANSUO_TYPE);
                // The ad is fetched asynchronously, so the item is added first and receives its ad
                // response later, when the callback fires.
                loadAdHub(generalHarvestItem,catchesEntity.getAnAdId(),mContext);
                mGeneralHarvestIItems.add(0, generalHarvestItem);
            }

            // When a release event found the list scrolled down, the flag is false: this refresh
            // skips the scroll once and resets the flag, so later refreshes scroll to the top
            // again.
            if(shouldExcuteScroolerToTop){
                mZYFishRecycleView.scrollToPosition(0);
            }else{
                shouldExcuteScroolerToTop = true;
            }
        }
    }

    /**
     * Skips posts whose ad id is null or empty and uses a new AdHubViewModel per post. A failed
     * load leaves the item without an ad.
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

    @Nullable
    private LatLng getLatLng() {
        LatLng currentLatLng = null;
        if(mPresenter != null) {
            currentLatLng = mPresenter.backCurrentLatLng();
        }
        return currentLatLng;
    }

    /**
     * Same insertion and scroll rules as showRefreshHarvestList, except that the base class
     * handles the response first and the filter bar is filled before the items are added.
     */
    @Override
    public void showNewTunSuoRefreshHarvestList(List<CatchesEntity> catchesEntityList, List<HarvestFilterEntity> filterEntityList,int requestId, int addNumber,int showType){
        super.showNewTunSuoRefreshHarvestList(catchesEntityList, filterEntityList, requestId, addNumber,showType);
        if(mGeneralHarvestIItems != null){
            canExcuteLoadMore();
            Collections.reverse(catchesEntityList);
            LatLng currentLatLng = getLatLng();
            addHarvestFilterLayout(filterEntityList);
            for(CatchesEntity catchesEntity:catchesEntityList){
                GeneralHarvestItem generalHarvestItem = new GeneralHarvestItem();
                generalHarvestItem.setmCachesEntity(catchesEntity);
                generalHarvestItem.setCurrentLatLng(currentLatLng);
                generalHarvestItem.setShowType(showType);
                generalHarvestItem.setHarvestEnumType(GeneralHarvestItem.HarvestEnumType.TANSUO_TYPE);
                loadAdHub(generalHarvestItem,catchesEntity.getAnAdId(),mContext);
                mGeneralHarvestIItems.add(0, generalHarvestItem);
            }
            if(shouldExcuteScroolerToTop){
                mZYFishRecycleView.scrollToPosition(0);
            }else{
                shouldExcuteScroolerToTop = true;
            }
        }

    }

    /**
     * Fills the filter bar only when the list has entries, the scroll view exists, and its first
     * child is a LinearLayout with no children yet. Once tags are shown, later calls change
     * nothing, so the first response's tags stay.
     */
    private void addHarvestFilterLayout(List<HarvestFilterEntity> filterEntityList){
        if(filterEntityList != null && !filterEntityList.isEmpty() && mZYHarvestHorzeScollView != null){
            View linearLayout = mZYHarvestHorzeScollView.getChildAt(0);
            if(linearLayout instanceof LinearLayout && ((LinearLayout) linearLayout).getChildCount() == 0) {
                mZYHarvestHorzeScollView.setVisibility(View.VISIBLE);
                mZYHarvestHorzeScollView.setOnHarvestHorzeSingleClickListner(this);
                mZYHarvestHorzeScollView.setHarvestFilterEntity(filterEntityList);
                mZYHarvestHorzeScollView.requestUpdateUI();
            }
        }
    }

    /**
     * Appends in server order with no reversal and no scrolling, so the current position is kept
     * while paging.
     */
    @Override
    public void showLoadMoreHarvestList(List<CatchesEntity> catchesEntityList, int requestId, int addNumber,int showType) {
        if(mGeneralHarvestIItems != null){
            canExcuteLoadMore();
            LatLng currentLatLng = getLatLng();
            for(CatchesEntity catchesEntity:catchesEntityList){
                GeneralHarvestItem generalHarvestItem = new GeneralHarvestItem();
                generalHarvestItem.setmCachesEntity(catchesEntity);
                generalHarvestItem.setCurrentLatLng(currentLatLng);
                generalHarvestItem.setShowType(showType);
                generalHarvestItem.setHarvestEnumType(GeneralHarvestItem.HarvestEnumType.TANSUO_TYPE);
                loadAdHub(generalHarvestItem,catchesEntity.getAnAdId(),mContext);
                mGeneralHarvestIItems.add(generalHarvestItem);
            }
        }

    }

    /**
     * An empty server response adds the "other city" footer instead of changing the list items.
     */
    @Override
    public void showEmptyServerUI(CatchesEntityResponse catchesEntityList) {
        addExploreHarvestFootView();
    }

    @Override
    public void showDoubleKillUI() {
        super.showDoubleKillUI();
    }

    /**
     * The contains check keeps the footer in the adapter at most once across repeated empty
     * responses, while the click listener is set again on each call.
     */
    private void addExploreHarvestFootView() {
        List adapterItems = otherFooterAdapter.getAdapterItems();
        if(generaExploreFootItem == null){
            generaExploreFootItem =new GeneraExploreFootItem();
        }
        generaExploreFootItem.setOnGeneralExploreFootItemOtherCityClickListener(this);
        if(!adapterItems.contains(generaExploreFootItem)){
            otherFooterAdapter.add(generaExploreFootItem);
        }
    }

    @Override
    public void addOtherFooterView() {

    }



    /**
     * A tap on the footer goes through the same handler as the map icon, then logs its own
     * analytics event.
     */
    @Override
    public void onGeneralExploreFootItemOtherCityClick() {
        onMapIv();
        MobclickAgent.onEvent(mContext, "explore_b_city_tap");
    }

    /**
     * Only a double tap on tab position 1 is handled here; other positions are ignored.
     */
    @Override
    public void onTopDoubleClickCallBack(int position) {
        if (position == 1) {
            onMapIv();
            MobclickAgent.onEvent(getContext(), "explore_hd_tap");
        }
    }

    @Override
    public void onTopSingleClickCallBack(int position) {
        // A single tap on tab position 1 scrolls to the top and refreshes; other positions are
        // ignored.
        if (position == 1) {
            excuteExploreHarvestRefreshUI();
        }
    }

    /**
     * Null-checked because this can run from a tab tap or a filter tap when the refresh layout is
     * not bound.
     */
    public void excuteExploreHarvestRefreshUI() {
        if (mZYFishRecyclerViewRefreshLayout != null) {
            mZYFishRecyclerViewRefreshLayout.startQuickBackToTop();
            mZYFishRecyclerViewRefreshLayout.setAutoRefresh();
        }
    }


    /**
     * Refresh broadcasts are ignored while this tab is not visible.
     */
    public void onEventMainThread(HarvestRefreshEvent harvestRefreshEvent){
        if(mIsVisibleToUser && mZYFishRecyclerViewRefreshLayout != null){
            mZYFishRecyclerViewRefreshLayout.startQuickBackToTop();
            mZYFishRecyclerViewRefreshLayout.setAutoRefresh();
        }
    }
    /**
     * Removes the post with this id from the list through the base class.
     */
    public void onEventMainThread(DeletePostEvent deletePostEvent){
        super.deleteGeneralHarvestItem(deletePostEvent.getPostId());
    }
    /**
     * Reacts only to NEWEST events while the tab is visible. If the list cannot scroll up, it is
     * at the top, so the flag stays true and the refresh scrolls to index 0; otherwise the flag is
     * set false and the user's position is kept once.
     */
    public void onEventMainThread(ReleaseCatchesEvent releaseCatchesEvent) {
        ReleaseCatchesEvent.CatcheEventEnum eventEnum = releaseCatchesEvent.getEventEnum();
        if (mIsVisibleToUser && mZYFishRecyclerViewRefreshLayout != null && eventEnum == ReleaseCatchesEvent.CatcheEventEnum.NEWEST ) {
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

    /**
     * Pairs with the registration in onCreate so the bus stops delivering events to this fragment
     * after it is destroyed.
     */
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles only HarvestFilterEntity tags. It logs the tag name, posts the tag's URL and name on
     * EventBus for other subscribers, then switches this feed to that URL.
     */
    @Override
    public void onHarvestHorzeSingleClick(Object object,ZYHarvestHorzeSingleLayout zyHarvestHorzeSingleLayout) {
        if(object != null && object instanceof HarvestFilterEntity){
            HarvestFilterEntity harvestFilterEntity = (HarvestFilterEntity)object;
            String baseFetchUrl = harvestFilterEntity.getUrl();
            String tagName = harvestFilterEntity.getName();
            MobclickAgent.onEvent(getContext(),"explore_h_t_t",""+tagName);
            TanSuoInterestListJSONModel tanSuoInterestListJSONModel = new TanSuoInterestListJSONModel(baseFetchUrl,tagName);
            EventBus.getDefault().post(tanSuoInterestListJSONModel);
            updateExploreHarvestNewInfo(baseFetchUrl);
        }
    }

    /**
     * Switches harvestPresenter to EXPLORE_TYPE_HARVEST with the new URL and calls
     * removeAllCursorAndTime before refreshing, so paging does not carry over from the previous
     * feed. The refresh still runs when harvestPresenter is null.
     */
    private void updateExploreHarvestNewInfo(String baseFechUrl){
        if(harvestPresenter != null){
            harvestPresenter.setmHarvestType(ControllerHarvestFragment.HarvestType.EXPLORE_TYPE_HARVEST);
            harvestPresenter.setBackFeachUrl(baseFechUrl);
            harvestPresenter.removeAllCursorAndTime();
        }
        excuteExploreHarvestRefreshUI();
    }
}
