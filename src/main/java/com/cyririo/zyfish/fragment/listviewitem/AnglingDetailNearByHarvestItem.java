/*
 * List-row model for the nearby-harvest row that carries only a click callback;
 * AnglingDetailNearByHarvestItemLayout reads it when its "more" link is tapped.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class AnglingDetailNearByHarvestItem extends ZYListViewBaseItem {
    /**
     * May be left null, in which case taps on the row's "more" link do nothing.
     */
    private AnglingDetailNearByHarvestItemLayout.OnAnglingDetailNearyByHarestClickListener onAnglingDetailNearyByHarestClickListener;

    public AnglingDetailNearByHarvestItemLayout.OnAnglingDetailNearyByHarestClickListener getOnAnglingDetailNearyByHarestClickListener() {
        return onAnglingDetailNearyByHarestClickListener;
    }

    public void setOnAnglingDetailNearyByHarestClickListener(AnglingDetailNearByHarvestItemLayout.OnAnglingDetailNearyByHarestClickListener onAnglingDetailNearyByHarestClickListener) {
        this.onAnglingDetailNearyByHarestClickListener = onAnglingDetailNearyByHarestClickListener;
    }

    @Override
    public Class layoutClass() {
        return AnglingDetailNearByHarvestItemLayout.class;
    }
}
