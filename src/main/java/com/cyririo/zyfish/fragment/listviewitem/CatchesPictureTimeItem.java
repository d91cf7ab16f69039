/*
 * List item that carries one time string and maps to CatchesPictureTimeItemLayout, which displays
 * it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class CatchesPictureTimeItem extends ZYListViewBaseItem {
    public String getTextTime() {
        return textTime;
    }

    public void setTextTime(String textTime) {
        this.textTime = textTime;
    }

    private String textTime;

    @Override
    public Class layoutClass() {
        return CatchesPictureTimeItemLayout.class;
    }
}
