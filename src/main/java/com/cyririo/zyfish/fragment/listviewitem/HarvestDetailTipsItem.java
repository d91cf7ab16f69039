/*
 * List entry holding a catches entity and a tap listener for a tips row; layoutClass ties it to
 * HarvestDetailTipsItemLayout, which reads the entity's default comment and calls the listener on
 * a tap.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class HarvestDetailTipsItem extends ZYListViewBaseItem {
    private CatchesEntity catchesEntity;
    /**
     * May stay null; the layout then ignores taps.
     */
    private HarvestDetailTipsItemLayout.OnHarvestDetailTipClickListener onHarvestDetailTipClickListener;

    public CatchesEntity getCatchesEntity() {
        return catchesEntity;
    }

    public void setCatchesEntity(CatchesEntity catchesEntity) {
        this.catchesEntity = catchesEntity;
    }

    public HarvestDetailTipsItemLayout.OnHarvestDetailTipClickListener getOnHarvestDetailTipClickListener() {
        return onHarvestDetailTipClickListener;
    }

    public void setOnHarvestDetailTipClickListener(HarvestDetailTipsItemLayout.OnHarvestDetailTipClickListener onHarvestDetailTipClickListener) {
        this.onHarvestDetailTipClickListener = onHarvestDetailTipClickListener;
    }

    @Override
    public Class layoutClass() {
        return HarvestDetailTipsItemLayout.class;
    }
}
