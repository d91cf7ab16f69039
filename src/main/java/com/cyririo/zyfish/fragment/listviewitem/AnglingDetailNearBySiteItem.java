/*
 * List-row model for the nearby-sites header. It carries the heading text and a callback for the
 * "more" link, both read by AnglingDetailNearBySiteItemLayout, which layoutClass names as its
 * view.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class AnglingDetailNearBySiteItem extends ZYListViewBaseItem {
    /**
     * Heading shown in the row; a null or empty value leaves the layout's text unchanged.
     */
    private String tipName;
    /**
     * When null, taps on the "more" link are ignored.
     */
    private AnglingDetailNearBySiteItemLayout.OnAnglingDetailNearyByMoreClickListener onAnglingDetailNearyByMoreClickListener;
    public String getTipName() {
        return tipName;
    }

    public void setTipName(String tipName) {
        this.tipName = tipName;
    }

    public AnglingDetailNearBySiteItemLayout.OnAnglingDetailNearyByMoreClickListener getOnAnglingDetailNearyByMoreClickListener() {
        return onAnglingDetailNearyByMoreClickListener;
    }

    public void setOnAnglingDetailNearyByMoreClickListener(AnglingDetailNearBySiteItemLayout.OnAnglingDetailNearyByMoreClickListener onAnglingDetailNearyByMoreClickListener) {
        this.onAnglingDetailNearyByMoreClickListener = onAnglingDetailNearyByMoreClickListener;
    }

    @Override
    public Class layoutClass() {
        return AnglingDetailNearBySiteItemLayout.class;
    }
}
