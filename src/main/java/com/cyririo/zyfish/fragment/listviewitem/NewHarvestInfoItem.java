/*
 * Holds the data for one row listing the latest harvest notices, together with the click listener
 * that row uses; layoutClass names NewHarvestInfoItemLayout as the view that renders it. Both
 * fields stay null until their setters are called.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.catches.HarvestLatestNotice;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

import java.util.List;

public class NewHarvestInfoItem extends ZYListViewBaseItem {

    /**
     * The notice list is stored as given and returned as is by the getter.
     */
    private List<HarvestLatestNotice> harvestLatestNotice;

    private NewHarvestInfoItemLayout.OnNewHarvestInfoItemClickListener onNewHarvestInfoItemClickListener;

    public NewHarvestInfoItemLayout.OnNewHarvestInfoItemClickListener getOnNewHarvestInfoItemClickListener() {
        return onNewHarvestInfoItemClickListener;
    }

    public void setOnNewHarvestInfoItemClickListener(NewHarvestInfoItemLayout.OnNewHarvestInfoItemClickListener onNewHarvestInfoItemClickListener) {
        this.onNewHarvestInfoItemClickListener = onNewHarvestInfoItemClickListener;
    }

    @Override
    public Class layoutClass() {
        return NewHarvestInfoItemLayout.class;
    }

    public void setHarvestLatestNotice(List<HarvestLatestNotice> harvestLatestNotice) {
        this.harvestLatestNotice = harvestLatestNotice;
    }

    public List<HarvestLatestNotice> getHarvestLatestNotice() {
        return harvestLatestNotice;
    }
}
