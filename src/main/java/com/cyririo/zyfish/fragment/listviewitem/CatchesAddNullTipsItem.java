/*
 * Plain holder of a tip string and its color int, paired with CatchesAddNullTipsItemLayout as its
 * view.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class CatchesAddNullTipsItem extends ZYListViewBaseItem {

    private String nullViewTpis;

    public String getNullViewTpis() {
        return nullViewTpis;
    }

    public void setNullViewTpis(String nullViewTpis) {
        this.nullViewTpis = nullViewTpis;
    }

    @Override
    public Class layoutClass() {
        return CatchesAddNullTipsItemLayout.class;
    }

    /**
     * A color int that stays 0 until it is set.
     */
    private int nullViewTipsColor;

    public int getNullViewTipsColor() {
        return nullViewTipsColor;
    }

    public void setNullViewTipsColor(int nullViewTipsColor) {
        this.nullViewTipsColor = nullViewTipsColor;
    }
}
