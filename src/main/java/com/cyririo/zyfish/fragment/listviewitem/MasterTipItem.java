package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

/**
 * A row with one tip line, shown by MasterTipItemLayout.
 */
public class MasterTipItem extends ZYListViewBaseItem {

    /**
     * This is the single line of tip text the row shows.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public Class layoutClass() {
        // The layout reads only the content from this item.
        return MasterTipItemLayout.class;
    }
}
