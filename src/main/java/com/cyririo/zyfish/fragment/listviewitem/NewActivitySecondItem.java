/*
 * State for a row of three tabs (hot, new, nearby): which tab is selected and the listener told
 * about taps. NewActivitySecondItemLayout reads the selection on bind and the listener on click.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.CampaignFragment;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class NewActivitySecondItem extends ZYListViewBaseItem {
    private NewActivitySecondItemLayout.OnNewActivitySecondClickListener onNewActivitySecondClickListener;
    /**
     * Null, or any value other than the three checked by the layout, leaves the tab highlight
     * unchanged on bind.
     */
    private CampaignFragment.CurrentCheck currentCheck;
    public NewActivitySecondItemLayout.OnNewActivitySecondClickListener getOnNewActivitySecondClickListener() {
        return onNewActivitySecondClickListener;
    }

    public void setOnNewActivitySecondClickListener(NewActivitySecondItemLayout.OnNewActivitySecondClickListener onNewActivitySecondClickListener) {
        this.onNewActivitySecondClickListener = onNewActivitySecondClickListener;
    }

    public CampaignFragment.CurrentCheck getCurrentCheck() {
        return currentCheck;
    }

    public void setCurrentCheck(CampaignFragment.CurrentCheck currentCheck) {
        this.currentCheck = currentCheck;
    }

    @Override
    public Class layoutClass() {
        return NewActivitySecondItemLayout.class;
    }

}
