/*
 * Holds the data of one gold tips row, a title plus a count and a finished count, and names
 * EarmGoldTipsItemLayout as its view. The layout shown here reads only the title.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class EarmGoldTipsItem extends ZYListViewBaseItem {
    private String title;
    private int count;
    private int finishCount;

    @Override
    public Class layoutClass() {
        return EarmGoldTipsItemLayout.class;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
