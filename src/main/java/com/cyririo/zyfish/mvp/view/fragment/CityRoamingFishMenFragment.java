/*
 * Shows fish men for a roaming city using the inherited presenter and lists, building a title row
 * and a picture row for each TanSuoJSONModel on refresh and on load more. When the server reports
 * an empty result, an explore footer is added to the footer adapter, and a click on its other-city
 * entry is forwarded to a listener set from outside. setAutoRefresh lets an owner wipe the list
 * and start a new refresh cycle.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mikepenz.fastadapter.IItem;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.mvp.model.TanSuoJSONModel;
import com.cyririo.zyfish.mvp.view.items.GeneraExploreFishmenFootItem;
import com.cyririo.zyfish.mvp.view.items.GeneraMarvellousFishMenPictureItem;
import com.cyririo.zyfish.mvp.view.items.GeneraMarvellousFishMenTitleItem;

import java.util.List;

public class CityRoamingFishMenFragment extends ZYHarvestFishMenBaseFragment implements GeneraExploreFishmenFootItem.OnGeneralExploreFishMenFootItemOtherCityClickListener {

    /**
     * This listener type is shared with CityRoamingHarvestFragment. It may stay null, in which
     * case footer clicks are dropped.
     */
    private CityRoamingHarvestFragment.OnGeneralExploreFootOtherCityClickListener onGeneralExploreFootOtherCityClickListener;
    /**
     * Created once in initialize and then reused, so the contains check in
     * addExploreHarvestFootView can find it and never add a second footer.
     */
    private GeneraExploreFishmenFootItem generaExploreFootItem;


    public void setOnGeneralExploreFootOtherCityClickListener(CityRoamingHarvestFragment.OnGeneralExploreFootOtherCityClickListener onGeneralExploreFootOtherCityClickListener) {
        this.onGeneralExploreFootOtherCityClickListener = onGeneralExploreFootOtherCityClickListener;
    }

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

        generaExploreFootItem = new GeneraExploreFishmenFootItem();
        // The listener is set early so the footer reacts to clicks as soon as it is first added.
        generaExploreFootItem.setOnGeneralExploreFootItemOtherCityClickListener(CityRoamingFishMenFragment.this);

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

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
    public void showEmptyServerUI(CatchesEntityResponse response) {
        // An empty server answer shows the explore footer instead of any rows.
        addExploreHarvestFootView();
    }


    private void addExploreHarvestFootView(){
        List mFooterAdapterItems = otherFooterAdapter.getAdapterItems();
        // This guards the case where the call comes before initialize has created the item.
        if(generaExploreFootItem==null){
            generaExploreFootItem = new GeneraExploreFishmenFootItem();
        }
        generaExploreFootItem.setOnGeneralExploreFootItemOtherCityClickListener(CityRoamingFishMenFragment.this);
        // Because the same instance is reused, repeated empty answers add the footer at most once.
        if(!mFooterAdapterItems.contains(generaExploreFootItem)){
            otherFooterAdapter.add(generaExploreFootItem);
        }
    }


    @Override
    public void showAttetionChangeUI(IItem tempAttetionItem, int state) {

        if(mGeneralHarvestIItems!=null){

            int position = mGeneralHarvestIItems.getPosition(tempAttetionItem);

            // A position of -1 means the item is no longer in the adapter, so the follow change is
            // dropped. Only title rows hold the follow state, and just that row is redrawn.
            if(position>-1){
                if (tempAttetionItem instanceof GeneraMarvellousFishMenTitleItem) {
                    ((GeneraMarvellousFishMenTitleItem)tempAttetionItem).getTanSuoJSONModel().setFollow(state);
                    mGeneralHarvestIItems.notifyItemRangeChanged(position,1);
                }
            }
        }
    }

    @Override
    public void doPrint() {

    }

    @Override
    public void doUIChange() {

    }

    @Override
    public void showTanSuoRefreshHarvestList(List<TanSuoJSONModel> tanSuos) {

        if(mGeneralHarvestIItems!=null){

            // The list is replaced, so 2 models give 4 rows in title, picture, title, picture
            // order.
            mGeneralHarvestIItems.clear();
            canExcuteLoadMore();
            GeneraMarvellousFishMenTitleItem tempItem ;
            GeneraMarvellousFishMenPictureItem tempImageItem;
            for (TanSuoJSONModel tanSuo : tanSuos) {
                tempImageItem = new GeneraMarvellousFishMenPictureItem();
                tempItem = new GeneraMarvellousFishMenTitleItem();
                tempItem.setTanSuoJSONModel(tanSuo);
                tempItem.setHarvestPresenter(mPresenter);
                tempImageItem.setTanSuoJSONModel(tanSuo);
                mGeneralHarvestIItems.add(tempItem);
                mGeneralHarvestIItems.add(tempImageItem);
            }

        }
    }

    @Override
    public void showLoadMoreTanSuoHarvestList(List<TanSuoJSONModel> tanSuos) {

        // New pairs are appended after the existing rows without clearing.
        if(mGeneralHarvestIItems!=null){
            canExcuteLoadMore();
            GeneraMarvellousFishMenTitleItem tempItem ;
            GeneraMarvellousFishMenPictureItem tempImageItem;

            for (TanSuoJSONModel tanSuo : tanSuos) {
                tempItem = new GeneraMarvellousFishMenTitleItem();
                tempImageItem = new GeneraMarvellousFishMenPictureItem();
                tempItem.setTanSuoJSONModel(tanSuo);
                tempImageItem.setTanSuoJSONModel(tanSuo);
                tempItem.setHarvestPresenter(mPresenter);
                mGeneralHarvestIItems.add(tempItem);
                mGeneralHarvestIItems.add(tempImageItem);
            }

        }
    }

    /**
     * Items are removed first so the refresh starts from an empty list. The layout is null before
     * the view exists, and in that case only the removal happens.
     */
    public void setAutoRefresh() {
        super.removeAllItems();

        if(mZYFishRecyclerViewRefreshLayout!=null){
            mZYFishRecyclerViewRefreshLayout.setAutoRefresh();
        }
    }


    @Override
    public void showDoubleKillUI() {

    }

    @Override
    public void onGeneralExploreFishMenFootItemOtherCityClick() {
        // The click is ignored when no outside listener has been set.
        if(onGeneralExploreFootOtherCityClickListener!=null){
            onGeneralExploreFootOtherCityClickListener.onGenralExploreFootOtherCityClick();
        }
    }
}
