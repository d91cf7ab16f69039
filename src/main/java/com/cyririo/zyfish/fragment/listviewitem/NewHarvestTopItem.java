/*
 * Data holder for the harvest top row. It carries a HarvestShortcutEntity and a click listener,
 * and layoutClass names NewHarvestTopItemLayout as the view that reads both when it binds and when
 * it handles taps.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.catches.HarvestShortcutEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class NewHarvestTopItem extends ZYListViewBaseItem {

    /**
     * When this is null, the layout leaves all five tiles as they were.
     */
    private HarvestShortcutEntity harvestShortcutEntity;
    /**
     * When this is null, taps on the tiles do nothing.
     */
    private NewHarvestTopItemLayout.OnNewHarvestTopItemClickListener onNewHarvestTopItemClickListener;

    public HarvestShortcutEntity getHarvestShortcutEntity() {
        return harvestShortcutEntity;
    }

    public void setHarvestShortcutEntity(HarvestShortcutEntity harvestShortcutEntity) {
        this.harvestShortcutEntity = harvestShortcutEntity;
    }

    public NewHarvestTopItemLayout.OnNewHarvestTopItemClickListener getOnNewHarvestTopItemClickListener() {
        return onNewHarvestTopItemClickListener;
    }

    public void setOnNewHarvestTopItemClickListener(NewHarvestTopItemLayout.OnNewHarvestTopItemClickListener onNewHarvestTopItemClickListener) {
        this.onNewHarvestTopItemClickListener = onNewHarvestTopItemClickListener;
    }

    @Override
    public Class layoutClass() {
        return NewHarvestTopItemLayout.class;
    }
}
