/*
 * Shows catch posts for a roaming city as GeneralHarvestItem rows of the TANSUO_TYPE kind. Each
 * row is tagged with the current position taken from the presenter and, when the catch names an ad
 * id, later filled with a loaded native ad. Refresh results go in front of the rows already shown
 * and the list scrolls to the top, while load-more results go at the end. An empty server answer
 * adds an explore footer whose other-city click is passed to an outside listener, and
 * setAutoRefresh resets the presenter's paging state before pulling again.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.mvp.view.items.GeneraExploreHarvestFootItem;
import com.cyririo.zyfish.mvp.view.items.GeneralHarvestItem;
import com.cyririo.zyfish.viewModel.AdHubViewModel;

import java.util.Collections;
import java.util.List;

public class CityRoamingHarvestFragment extends ZYHarvestBaseFragment implements GeneraExploreHarvestFootItem.OnGeneralExploreHarvestFootItemOtherCityClickListener {

    /**
     * Set by the owner. It may stay null, in which case footer clicks are ignored.
     */
    private OnGeneralExploreFootOtherCityClickListener onGeneralExploreFootOtherCityClickListener;
    private GeneraExploreHarvestFootItem generaExploreFootItem;


    public void setOnGeneralExploreFootOtherCityClickListener(OnGeneralExploreFootOtherCityClickListener onGeneralExploreFootOtherCityClickListener) {
        this.onGeneralExploreFootOtherCityClickListener = onGeneralExploreFootOtherCityClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
    protected void initialize(Bundle bundle) {
        super.initialize(bundle);
        generaExploreFootItem = new GeneraExploreHarvestFootItem();
        generaExploreFootItem.setOnGeneralExploreFootItemOtherCityClickListener(CityRoamingHarvestFragment.this);

    }


    /**
     * Adds the footer at most once, since the same item instance is reused and checked with
     * contains. The item is created here if initialize has not run yet.
     */
    private void addExploreHarvestFootView(){
        List mFooterAdapterItems = otherFooterAdapter.getAdapterItems();
        if(generaExploreFootItem==null){
            generaExploreFootItem = new GeneraExploreHarvestFootItem();
        }
        generaExploreFootItem.setOnGeneralExploreFootItemOtherCityClickListener(CityRoamingHarvestFragment.this);
        if(!mFooterAdapterItems.contains(generaExploreFootItem)){
            otherFooterAdapter.add(generaExploreFootItem);
        }
    }


    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showRefreshHarvestList(List<CatchesEntity> harvests, int posts, int recordId, int action) {

        if(mGeneralHarvestIItems!=null){
            canExcuteLoadMore();
            // This reverses the caller's list in place, and each item is then inserted at 0, so
            // the original order comes back. For example, [A, B, C] becomes [C, B, A], and
            // inserting C, B, A at the front leaves A, B, C ahead of the older rows.
            Collections.reverse(harvests);
            GeneralHarvestItem tempHarvestItem;
            // The position is looked up once, so every item in this batch shares it. It is null
            // when there is no presenter.
            LatLng latLng = getLatLng();
            for (CatchesEntity mCatch : harvests) {
                tempHarvestItem = new GeneralHarvestItem();
                tempHarvestItem.setmCachesEntity(mCatch);
                tempHarvestItem.setCurrentLatLng(latLng);
                tempHarvestItem.setShowType(action);
                tempHarvestItem.setHarvestEnumType(GeneralHarvestItem.HarvestEnumType.TANSUO_TYPE);
                // The ad is requested before the item is added, so it may arrive after the row is
                // already shown.
                loadAdHub(tempHarvestItem,mCatch.getAnAdId(),mContext);
                mGeneralHarvestIItems.add(0,tempHarvestItem);
            }
            // Scrolls so the newly prepended rows are in view.
            mZYFishRecycleView.scrollToPosition(0);

        }
    }

    private void loadAdHub(final GeneralHarvestItem generalHarvestItem,String adID,Context context){
        // A null or empty id means the catch has no ad, so no request is made.
        if(adID==null||"".equals(adID)){
            return ;
        }
        AdHubViewModel adHubViewModel = new AdHubViewModel();
        adHubViewModel.getAdHubServer(context, 1, adID, new AdHubViewModel.ADHubListener() {
            @Override
            public void onAdLoaded(AdHubViewModel.NBNativeAdResponse resource) {
                // Only the item's data is set here; the row is not refreshed from this callback. A
                // failed load leaves the item without an ad.
                generalHarvestItem.setNativeAdResponse(resource);

            }

            @Override
            public void onAdFailed(int failes) {

            }
        });
    }

    @Nullable
    private LatLng getLatLng() {
        LatLng latLng = null;
        if(mPresenter!=null){
            latLng = mPresenter.backCurrentLatLng();
        }
        return latLng;
    }

    @Override
    public void showLoadMoreHarvestList(List<CatchesEntity> harvests, int posts, int recordId, int action) {
        if(mGeneralHarvestIItems!=null){
            canExcuteLoadMore();
            GeneralHarvestItem tempHarvestItem;
            LatLng latLng = getLatLng();
            // Items are appended in the order received, without reversing.
            for (CatchesEntity mCatch : harvests) {
                tempHarvestItem = new GeneralHarvestItem();
                tempHarvestItem.setmCachesEntity(mCatch);
                tempHarvestItem.setCurrentLatLng(latLng);
                tempHarvestItem.setShowType(action);
                tempHarvestItem.setHarvestEnumType(GeneralHarvestItem.HarvestEnumType.TANSUO_TYPE);
                loadAdHub(tempHarvestItem,mCatch.getAnAdId(),mContext);
                mGeneralHarvestIItems.add(tempHarvestItem);
            }

        }
    }

    @Override
    public Context getViewContent() {
        return mContext;
    }

    @Override
    public void showEmptyServerUI(CatchesEntityResponse response) {
        addExploreHarvestFootView();
    }

    public void setAutoRefresh(boolean hasRecordId){
        super.removeAllItems();

        // The presenter's paging state is reset before the refresh starts, with hasRecordId passed
        // through unchanged. Each step is skipped while its presenter or layout is still null.
        if(mPresenter!=null){
            mPresenter.doRemoveCursorAndLastTime(hasRecordId);
        }

        if(mZYFishRecyclerViewRefreshLayout!=null){
            mZYFishRecyclerViewRefreshLayout.setAutoRefresh();
        }

    }

    @Override
    public void doUIChange() {

    }

    @Override
    public void onGeneralExploreHarvestFootItemOtherCityClick() {

        if(onGeneralExploreFootOtherCityClickListener!=null){
            onGeneralExploreFootOtherCityClickListener.onGenralExploreFootOtherCityClick();
        }
    }

    @Override
    public void onTopSingleClickCallBack(int position) {

    }

    @Override
    public void onTopDoubleClickCallBack(int position) {

    }

    @Override
    public void addOtherFooterView() {

    }

    /**
     * Callback type used by this fragment and by CityRoamingFishMenFragment for the footer's
     * other-city click.
     */
    public interface OnGeneralExploreFootOtherCityClickListener{
        void onGenralExploreFootOtherCityClick();
    }

    @Override
    public void doPrint() {

    }
}
