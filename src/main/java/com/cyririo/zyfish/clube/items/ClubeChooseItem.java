/*
 * Data for a row with two options: it records which option is selected and the listener to notify
 * on a tap. ClubeChooseItemLayout, named as its view class, reads both fields.
 */
package com.cyririo.zyfish.clube.items;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class ClubeChooseItem extends ZYListViewBaseItem {

    /**
     * These are the two options; the layout highlights whichever one is stored in
     * clubeChooseStatus.
     */
    public static enum ClubeChooseStatus {
        YUHUO_ENUM, ZHUANGBEI_ENUM,
    }

    @Override
    public Class layoutClass() {
        return ClubeChooseItemLayout.class;
    }

    /**
     * While this is null, binding leaves the layout's colors and visibility as they were.
     */
    private ClubeChooseStatus clubeChooseStatus;
    private ClubeChooseItemLayout.OnClubeChooseClickListener onClubeChooseClickListener;

    public ClubeChooseStatus getClubeChooseStatus() {
        return clubeChooseStatus;
    }

    public void setClubeChooseStatus(ClubeChooseStatus clubeChooseStatus) {
        this.clubeChooseStatus = clubeChooseStatus;
    }

    public ClubeChooseItemLayout.OnClubeChooseClickListener getOnClubeChooseClickListener() {
        return onClubeChooseClickListener;
    }

    public void setOnClubeChooseClickListener(ClubeChooseItemLayout.OnClubeChooseClickListener onClubeChooseClickListener) {
        this.onClubeChooseClickListener = onClubeChooseClickListener;
    }
}
