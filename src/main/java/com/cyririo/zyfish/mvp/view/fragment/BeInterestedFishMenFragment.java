/*
 * Shows the list of fish men the user may be interested in. A presenter of the
 * BE_INTERESTED_HARVEST kind is built in initialize, and an automatic refresh starts once the
 * activity exists. Results come back through showTanSuoRefreshHarvestList and
 * showLoadMoreTanSuoHarvestList, which turn each TanSuoJSONModel into a title row followed by a
 * picture row. Follow changes come back through showAttetionChangeUI, which updates a single title
 * row in place.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mikepenz.fastadapter.IItem;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.mvp.model.TanSuoJSONModel;
import com.cyririo.zyfish.mvp.presenter.ZYHarvestPresenter;
import com.cyririo.zyfish.mvp.view.items.GeneraBeInterestedFishMenPictureItem;
import com.cyririo.zyfish.mvp.view.items.GeneraBeInterestedFishMenTitleItem;

import java.util.List;

public class BeInterestedFishMenFragment extends ZYHarvestFishMenBaseFragment{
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
    }

    @Override
    protected void initialize(Bundle bundle) {
        super.initialize(bundle);

        // The presenter is not kept in a field here, and the mPresenter later handed to the title
        // items is the inherited one.
        new ZYHarvestPresenter(BeInterestedFishMenFragment.this, ControllerHarvestFragment.HarvestType.BE_INTERESTED_HARVEST);
        mZYFishRecyclerViewRefreshLayout.setFishRefreshLayoutBackgroudColor(0xF2F2F2);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This is placed here rather than in initialize because onActivityCreated follows
        // onCreateView, so the refresh layout set up by super.initialize already exists.
        mZYFishRecyclerViewRefreshLayout.setAutoRefresh();

    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showRefreshHarvestList(List<CatchesEntity> harvests, int posts, int recordId, int action) {

    }

    @Override
    public void showLoadMoreHarvestList(List<CatchesEntity> harvests, int posts, int recordId, int action) {

    }

    @Override
    public Context getViewContent() {
        return mContext;
    }

    @Override
    public void showTanSuoRefreshHarvestList(List<TanSuoJSONModel> tanSuos) {

        // Nothing happens while the inherited item adapter is null.
        if(mGeneralHarvestIItems!=null){

            canExcuteLoadMore();
            // A refresh replaces the whole list. For 3 models the adapter ends with 6 rows, a
            // title then a picture for each, so titles sit at even positions.
            mGeneralHarvestIItems.clear();
            GeneraBeInterestedFishMenTitleItem tempItem = null;
            GeneraBeInterestedFishMenPictureItem tempImageItem;
            for (TanSuoJSONModel tanSuo : tanSuos) {
                tempItem = new GeneraBeInterestedFishMenTitleItem();
                tempItem.setTanSuoJSONModel(tanSuo);
                tempItem.setHarvestPresenter(mPresenter);

                tempImageItem = new GeneraBeInterestedFishMenPictureItem();
                tempImageItem.setTanSuoJSONModel(tanSuo);
                mGeneralHarvestIItems.add(tempItem);
                mGeneralHarvestIItems.add(tempImageItem);
            }

        }

    }

    @Override
    public void showLoadMoreTanSuoHarvestList(List<TanSuoJSONModel> tanSuos) {

        // Unlike the refresh path, nothing is cleared, so the new pairs are appended after the
        // rows already shown.
        if(mGeneralHarvestIItems!=null){
            canExcuteLoadMore();
            GeneraBeInterestedFishMenTitleItem tempItem = null;
            GeneraBeInterestedFishMenPictureItem tempImageItem;
            for (TanSuoJSONModel tanSuo : tanSuos) {
                tempItem = new GeneraBeInterestedFishMenTitleItem();
                tempItem.setTanSuoJSONModel(tanSuo);
                tempItem.setHarvestPresenter(mPresenter);

                tempImageItem = new GeneraBeInterestedFishMenPictureItem();
                tempImageItem.setTanSuoJSONModel(tanSuo);
                mGeneralHarvestIItems.add(tempItem);
                mGeneralHarvestIItems.add(tempImageItem);
            }
        }

    }

    @Override
    public void showAttetionChangeUI(IItem tempAttetionItem, int state) {

        if(mGeneralHarvestIItems!=null){

            int position = mGeneralHarvestIItems.getPosition(tempAttetionItem);

            // getPosition gives -1 when the item is no longer in the adapter, for example after a
            // refresh cleared it, and then nothing changes.
            if(position>-1){
                // Only title rows carry the follow state, so picture rows are ignored. The model
                // is updated and just that one row is redrawn.
                if (tempAttetionItem instanceof GeneraBeInterestedFishMenTitleItem) {
                    ((GeneraBeInterestedFishMenTitleItem)tempAttetionItem).getTanSuoJSONModel().setFollow(state);
                    mGeneralHarvestIItems.notifyItemRangeChanged(position,1);
                }
            }
        }
    }

    @Override
    public void showDoubleKillUI() {

    }

    @Override
    public void doPrint() {

    }

    @Override
    public void doUIChange() {

    }

}
