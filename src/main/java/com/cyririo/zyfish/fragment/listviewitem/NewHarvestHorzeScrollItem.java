/*
 * Holds the data for one horizontally scrolling row: the filter list to show, the click listener
 * for single entries, a second NewHarvestHorzeScrollView to keep in step, and the last horizontal
 * scroll offset. NewHarvestHorzeScrollItemLayout, named by layoutClass, reads all four on bind and
 * writes the offset back on each scroll. A rebuilt row can therefore return to where the user left
 * it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;
import com.cyririo.zyfish.fragment.widget.NewHarvestHorzeScrollView;
import com.cyririo.zyfish.fragment.widget.NewHarvestHorzeSingleLayout;

import java.util.List;

public class NewHarvestHorzeScrollItem extends ZYListViewBaseItem {

    /**
     * The layout registers a scroll listener on this view without a null check, so it must be set
     * before the item is bound.
     */
    private NewHarvestHorzeScrollView newHarvestHorzeScrollView;

    private NewHarvestHorzeSingleLayout.OnHarvestHorzeSingleClickListener onHarvestHorzeSingleClickListener;

    private List<?> harvestFilterEntity;

    /**
     * Last x offset in pixels, written from onScrollChange; it starts at 0, so a fresh row shows
     * its start.
     */
    private int lastScroolX;

    public int getLastScroolX() {
        return lastScroolX;
    }

    public void setLastScroolX(int lastScroolX) {
        this.lastScroolX = lastScroolX;
    }

    public NewHarvestHorzeScrollView getNewHarvestHorzeScrollView() {
        return newHarvestHorzeScrollView;
    }

    public void setNewHarvestHorzeScrollView(NewHarvestHorzeScrollView newHarvestHorzeScrollView) {
        this.newHarvestHorzeScrollView = newHarvestHorzeScrollView;
    }

    public NewHarvestHorzeSingleLayout.OnHarvestHorzeSingleClickListener getOnHarvestHorzeSingleClickListener() {
        return onHarvestHorzeSingleClickListener;
    }

    public void setOnHarvestHorzeSingleClickListener(NewHarvestHorzeSingleLayout.OnHarvestHorzeSingleClickListener onHarvestHorzeSingleClickListener) {
        this.onHarvestHorzeSingleClickListener = onHarvestHorzeSingleClickListener;
    }

    @Override
    public Class layoutClass() {
        return NewHarvestHorzeScrollItemLayout.class;
    }

    public void setHarvestFilterEntity(List<?> harvestFilterEntity) {
        this.harvestFilterEntity = harvestFilterEntity;
    }

    public List<?> getHarvestFilterEntity() {
        return harvestFilterEntity;
    }
}
