/*
 * Holds the tip text for one list row and returns LocationChooseTipsItemLayout as the class that
 * draws it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class LocationChooseTipsItem extends ZYListViewBaseItem {

    private String tipName;

    @Override
    public Class layoutClass() {
        return LocationChooseTipsItemLayout.class;
    }

    public void setTipName(String tipName) {
        this.tipName = tipName;
    }

    public String getTipName() {
        return tipName;
    }
}
