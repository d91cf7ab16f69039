/*
 * Holds the data for the top row of the harvest list: a filter list and a listener for selection
 * taps. layoutClass returns HarvestTopItemLayout as the row's view class.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import java.util.List;

public class HarvestTopItem extends CatchesListViewItem {

    /**
     * The wildcard type means readers get elements only as Object, which matches the listener's
     * Object parameter.
     */
    private List<?> filterEntity;
    private OnSelectHarvestItemClickListener onSelectHarvestItemClickListener;

    public OnSelectHarvestItemClickListener getOnSelectHarvestItemClickListener() {
        return onSelectHarvestItemClickListener;
    }

    public void setOnSelectHarvestItemClickListener(OnSelectHarvestItemClickListener onSelectHarvestItemClickListener) {
        this.onSelectHarvestItemClickListener = onSelectHarvestItemClickListener;
    }

    @Override
    public Class layoutClass() {
        return HarvestTopItemLayout.class;

    }

    public List<?> getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(List<?> filterEntity) {
        this.filterEntity = filterEntity;
    }

    //选钓点击监听
    public interface OnSelectHarvestItemClickListener{
        /**
         * Receives the chosen value as a plain Object, so the implementer must cast it to the type
         * it expects.
         */
        void onSelectHarvestItemClick(Object object);
    }
}
