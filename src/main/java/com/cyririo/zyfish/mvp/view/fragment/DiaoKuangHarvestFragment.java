/*
 * Shows the catches feed for one map point, newest first, on top of ZYHarvestBaseFragment's list
 * and refresh layout. The caller sets the point, and initialize hands it to an EXPLORE_MAP_HARVEST
 * presenter. onActivityCreated starts an automatic refresh. The presenter's results come back
 * through showRefreshHarvestList and showLoadMoreHarvestList, which wrap each entity in a
 * GeneralHarvestItem and start an ad load when the entity carries an ad id.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.mvp.presenter.ZYHarvestPresenter;
import com.cyririo.zyfish.mvp.view.items.GeneralHarvestItem;
import com.cyririo.zyfish.viewModel.AdHubViewModel;

import java.util.Collections;
import java.util.List;

public class DiaoKuangHarvestFragment extends ZYHarvestBaseFragment {

    /**
     * Must be set before initialize runs, because the presenter receives it only there; a later
     * call has no effect on that presenter.
     */
    private LatLng pointLatLng;

    public void setPointLatLng(LatLng latLng){
        this.pointLatLng = latLng;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Triggers the first load once the activity exists, so the feed fills without a user pull.
        mZYFishRecyclerViewRefreshLayout.setAutoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initialize(Bundle savedInstance) {
        super.initialize(savedInstance);
        new ZYHarvestPresenter(this, ControllerHarvestFragment.HarvestType.EXPLORE_MAP_HARVEST).changeCurrentLangLng(pointLatLng);
    }

    @Override
    public void onTopSingleClickCallBack(int position) {

    }

    @Override
    public void onTopDoubleClickCallBack(int position) {

    }

    @Override
    public void doUIChange() {

    }

    @Override
    public boolean isActive() {
        // Reports the view as active only while the fragment is attached.
        return isAdded();
    }

    @Override
    public void doPrint() {
    }

    @Override
    public Context getViewContent() {
        return mContext;
    }

    @Override
    public void showRefreshHarvestList(List<CatchesEntity> catchesEntities, int regionLevel, int maxRegionLevel, int exploreMapActivityTool) {
        // Items are added only when the base list exists; otherwise the results are dropped.
        if(mGeneralHarvestIItems != null){
            canExcuteLoadMore();
            // Reversing and then inserting each item at index 0 keeps the server order: [A,B,C]
            // becomes [C,B,A], and the inserts leave A,B,C at the top, ahead of any existing
            // items. The caller's list is reversed in place.
            Collections.reverse(catchesEntities);
            LatLng currentLatLng = getLatLng();

            for (CatchesEntity catchesEntity : catchesEntities) {
                GeneralHarvestItem generalHarvestItem = new GeneralHarvestItem();
                generalHarvestItem.setmCachesEntity(catchesEntity);
                generalHarvestItem.setCurrentLatLng(currentLatLng);
                generalHarvestItem.setShowType(exploreMapActivityTool);
                generalHarvestItem.setHarvestEnumType(GeneralHarvestItem.HarvestEnumType.TANSUO_TYPE);
                String adId = catchesEntity.getAnAdId();
                loadAdHub(generalHarvestItem,adId,mContext);
                mGeneralHarvestIItems.add(0,generalHarvestItem);
            }
            // Jumps to the top so the newly inserted items are visible.
            mZYFishRecycleView.scrollToPosition(0);
        }
    }

    /**
     * The ad request is asynchronous; when it succeeds, the response is attached to an item that
     * may already be on screen. A failure leaves the item without an ad.
     */
    private void loadAdHub(GeneralHarvestItem generalHarvestItem, String adId, Context context){
        if(adId != null && !"".equals(adId)){
            AdHubViewModel adHubViewModel = new AdHubViewModel();
            adHubViewModel.getAdHubServer(context, 1, adId, new AdHubViewModel.ADHubListener() {
                @Override
                public void onAdLoaded(AdHubViewModel.NBNativeAdResponse nbNativeAdResponse) {
                    generalHarvestItem.setNativeAdResponse(nbNativeAdResponse);
                }

                @Override
                public void onAdFailed(int i) {

                }
            });
        }
    }

    @Nullable
    private LatLng getLatLng(){
        // Null when no presenter is available, and items then carry a null location.
        return mPresenter != null?mPresenter.backCurrentLatLng():null;
    }


    @Override
    public void showLoadMoreHarvestList(List<CatchesEntity> catchesEntities, int regionLevel, int maxRegionLevel, int exploreMapActivityTool) {
        if (mGeneralHarvestIItems != null) {
            canExcuteLoadMore();
            LatLng currentLatLng = getLatLng();
            for (CatchesEntity catchesEntity : catchesEntities) {
                GeneralHarvestItem generalHarvestItem = new GeneralHarvestItem();
                generalHarvestItem.setmCachesEntity(catchesEntity);
                generalHarvestItem.setCurrentLatLng(currentLatLng);
                generalHarvestItem.setShowType(exploreMapActivityTool);
                generalHarvestItem.setHarvestEnumType(GeneralHarvestItem.HarvestEnumType.TANSUO_TYPE);
                String adId = catchesEntity.getAnAdId();
                loadAdHub(generalHarvestItem,adId,mContext);
                // Load-more results are appended at the end in the order given.
                mGeneralHarvestIItems.add(generalHarvestItem);
            }
        }
    }

    @Override
    public void showEmptyServerUI(CatchesEntityResponse catchesEntityResponse) {
        addExploreHarvestFootView();
        return;
    }

    @Override
    public void addOtherFooterView() {}

    private void addExploreHarvestFootView() {
        return;
    }

    /**
     * Clears the list, lets the presenter drop its cursor according to the flag, then refreshes.
     * The null checks allow a call before the presenter or the views exist.
     */
    public void setAutoRefresh(boolean isRemoveCursor){
        super.removeAllItems();
        if(mPresenter != null)
            mPresenter.doRemoveCursorAndLastTime(isRemoveCursor);
        if(mZYFishRecyclerViewRefreshLayout != null)
            mZYFishRecyclerViewRefreshLayout.setAutoRefresh();
    }


}
