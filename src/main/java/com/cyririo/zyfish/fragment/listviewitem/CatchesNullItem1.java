package com.cyririo.zyfish.fragment.listviewitem;

/**
 * The empty-state row of the catch lists in site and shop details.
 */
public class CatchesNullItem1 extends CatchesListViewItem {

    /**
     * These fields are the same as in CatchesNullItem; only the layout class it names is
     * different.
     */
    private String uuid;
    private int backGroudColor;
    private int nullViewHeight;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getBackGroudColor() {
        return backGroudColor;
    }

    public void setBackGroudColor(int backGroudColor) {
        this.backGroudColor = backGroudColor;
    }

    public int getNullViewHeight() {
        return nullViewHeight;
    }

    public void setNullViewHeight(int nullViewHeight) {
        this.nullViewHeight = nullViewHeight;
    }

    @Override
    public Class layoutClass() {
        // This is a separate layout class, so these lists can show an empty state of their own.
        return CatchesNullLayout1.class;
    }
}
