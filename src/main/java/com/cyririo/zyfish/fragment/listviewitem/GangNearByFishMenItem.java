/*
 * Holds the data for the header row rendered by GangNearByFishMenItemLayout: a new-message count
 * and the click listener that the layout forwards its four sections to. Both are read from the
 * item at bind or tap time.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class GangNearByFishMenItem extends ZYListViewBaseItem{
    private GangNearByFishMenItemLayout.OnNewFisheCommonClickLisener onNewFisheCommonClickLisener;

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    /**
     * Starts at 0, which keeps the count badge hidden until a positive value is set.
     */
    private int messageCount = 0;

    public GangNearByFishMenItemLayout.OnNewFisheCommonClickLisener getOnNewFisheCommonClickLisener() {
        return onNewFisheCommonClickLisener;
    }

    public void setOnNewFisheCommonClickLisener(GangNearByFishMenItemLayout.OnNewFisheCommonClickLisener onNewFisheCommonClickLisener) {
        this.onNewFisheCommonClickLisener = onNewFisheCommonClickLisener;
    }

    @Override
    public Class layoutClass() {
        return GangNearByFishMenItemLayout.class;
    }
}
