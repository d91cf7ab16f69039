/*
 * Shows nearby anglers as a two-row-per-entry list on top of ZYHarvestFishMenBaseFragment.
 * initialize builds a ZYHarvestPresenter of type EXPLORE_TAN_SUO_MAP_FISHMEN_HARVEST, passes it
 * the stored LatLng and starts an auto refresh. So setPointLatLng must be called before initialize
 * for the presenter to get coordinates. The TanSuo list callbacks turn each TanSuoJSONModel into a
 * title item followed by a picture item in mGeneralHarvestIItems. showAttetionChangeUI updates the
 * follow state on one title row, and several view callbacks are left empty.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.mikepenz.fastadapter.IItem;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.mvp.model.TanSuoJSONModel;
import com.cyririo.zyfish.mvp.presenter.ZYHarvestPresenter;
import com.cyririo.zyfish.mvp.view.items.GeneraMarvellousFishMenPictureItem;
import com.cyririo.zyfish.mvp.view.items.GeneraMarvellousFishMenTitleItem;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TanSuoFishMenNearByFragment extends ZYHarvestFishMenBaseFragment {
    private  LatLng pointLatLng;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            // Logs an analytics event each time this page becomes visible to the user.
            MobclickAgent.onEvent(getContext(), "explore_present", "钓友-附近");

        }
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
            super.initialize(savedInstanceState);
        // The presenter receives this fragment as its view; pointLatLng is whatever setPointLatLng
        // stored before this runs, or null.
        ZYHarvestPresenter presenter = new ZYHarvestPresenter(this, ControllerHarvestFragment.HarvestType.EXPLORE_TAN_SUO_MAP_FISHMEN_HARVEST);
        presenter.changeCurrentLangLng(pointLatLng);
        // The refresh layout may not exist yet, hence the null check before auto-refreshing.
        if (mZYFishRecyclerViewRefreshLayout != null)
                mZYFishRecyclerViewRefreshLayout.setAutoRefresh();
    }
     @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean isActive() {
        // Reports the view as active only while the fragment is attached, so late results can be
        // checked against it.
        return isAdded();
    }

    @Override
    public Context getViewContent() {
        return  mContext;
    }

    @Override
    public void showDoubleKillUI() {

    }

    @Override
    public void showRefreshHarvestList(List<CatchesEntity> responseEntityArrayList, int refreshDirection, int size, int max) {

    }

    @Override
    public void showEmptyServerUI(CatchesEntityResponse catchesEntityResponse) {
        addExploreHarvestFootView();
    }

    private void addExploreHarvestFootView() {

    }


    public void setAutoRefresh() {
        // Clears the current rows before refreshing, so the new results do not append to the old
        // ones.
        super.removeAllItems();
        if (mZYFishRecyclerViewRefreshLayout != null)
            mZYFishRecyclerViewRefreshLayout.setAutoRefresh();
    }

    @Override
    public void showLoadMoreHarvestList(List<CatchesEntity> mHarvestResponseEntities, int refreshDirection, int size, int max) {

    }

    @Override
    public void showTanSuoRefreshHarvestList(List<TanSuoJSONModel> mHarvestResponseEntities) {
        if (mGeneralHarvestIItems != null) {
            // A refresh clears the list first. Each model then adds two adjacent rows: a title
            // row, which also gets mPresenter, and a picture row. For example, 5 models produce 10
            // rows.
            mGeneralHarvestIItems.clear();
            canExcuteLoadMore();
            for (TanSuoJSONModel mReuslt : mHarvestResponseEntities) {
                GeneraMarvellousFishMenTitleItem titleItem = new GeneraMarvellousFishMenTitleItem();
                GeneraMarvellousFishMenPictureItem pictureItem = new GeneraMarvellousFishMenPictureItem();
                titleItem.setTanSuoJSONModel(mReuslt);
                titleItem.setHarvestPresenter(mPresenter);
                pictureItem.setTanSuoJSONModel(mReuslt);
                mGeneralHarvestIItems.add(titleItem);
                mGeneralHarvestIItems.add(pictureItem);
            }
        }

    }

    @Override
    public void showLoadMoreTanSuoHarvestList(List<TanSuoJSONModel> tanSuoJSONModels) {
        if (mGeneralHarvestIItems != null) {
            // Same row pairing as the refresh path, but appended without clearing.
            canExcuteLoadMore();
            for (TanSuoJSONModel mReuslt : tanSuoJSONModels) {
                GeneraMarvellousFishMenTitleItem titleItem = new GeneraMarvellousFishMenTitleItem();
                GeneraMarvellousFishMenPictureItem pictureItem = new GeneraMarvellousFishMenPictureItem();
                titleItem.setTanSuoJSONModel(mReuslt);
                pictureItem.setTanSuoJSONModel(mReuslt);

                titleItem.setHarvestPresenter(mPresenter);
                mGeneralHarvestIItems.add(titleItem);
                mGeneralHarvestIItems.add(pictureItem);
            }
        }
    }

    @Override
    public void showAttetionChangeUI(IItem iItem, int isFollow) {
        if (mGeneralHarvestIItems != null) {
            // position > -1 skips items no longer in the list. Only title rows hold the follow
            // flag, so only those are updated and redrawn in place.
            int position = mGeneralHarvestIItems.getPosition(iItem);
            if (position > -1 && iItem instanceof GeneraMarvellousFishMenTitleItem) {
                ((GeneraMarvellousFishMenTitleItem) iItem).getTanSuoJSONModel().setFollow(isFollow);
                mGeneralHarvestIItems.notifyItemRangeChanged(position, 1);
            }
        }
    }

    @Override
    public void doUIChange() {
    }

    @Override
    public void doPrint() {

    }

    /**
     * Stores the location for the next initialize; the presenter already created is not updated
     * here.
     */
    public void setPointLatLng(LatLng pointLatLng) {
        this.pointLatLng = pointLatLng;
    }
}
