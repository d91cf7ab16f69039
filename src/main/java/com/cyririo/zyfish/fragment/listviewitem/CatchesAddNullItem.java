/*
 * Catches row model for a blank filler row. It carries the height and background color that
 * CatchesAddNullItemLayout applies.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class CatchesAddNullItem extends CatchesListViewItem {


    private int nullViewHeight;
    /**
     * The layout treats 0 as unset and falls back to the white color resource.
     */
    private int backGroudColor;

    public int getNullViewHeight() {
        return nullViewHeight;
    }

    public void setNullViewHeight(int nullViewHeight) {
        this.nullViewHeight = nullViewHeight;
    }

    @Override
    public Class layoutClass() {
        return CatchesAddNullItemLayout.class;
    }

    public int getBackGroudColor() {
        return backGroudColor;
    }

    public void setBackGroudColor(int backGroudColor) {
        this.backGroudColor = backGroudColor;
    }
}
