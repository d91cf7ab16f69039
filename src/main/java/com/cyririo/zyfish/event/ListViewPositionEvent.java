/*
 * An event that carries a list scroll position: the index of the first visible item and its top Y
 * offset. Both default to 0 until set.
 */
package com.cyririo.zyfish.event;

import java.io.Serializable;

public class ListViewPositionEvent implements Serializable{
    private int listViewFirstIndex;
    /**
     * Used together with listViewFirstIndex; an offset only has meaning relative to that item.
     */
    private int listViewFirstTopY;
    public int getListViewFirstIndex() {
        return listViewFirstIndex;
    }

    public void setListViewFirstIndex(int listViewFirstIndex) {
        this.listViewFirstIndex = listViewFirstIndex;
    }

    public int getListViewFirstTopY() {
        return listViewFirstTopY;
    }

    public void setListViewFirstTopY(int listViewFirstTopY) {
        this.listViewFirstTopY = listViewFirstTopY;
    }

}
