/*
 * Holds one gold task row's data, a task model and whether it is the last task, and names
 * EarmGoldTaskItemLayout as the view that draws it. The last-item flag sets the height of that
 * layout's vertical line.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.gold.GoldTaskJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class EarmGoldTaskItem extends ZYListViewBaseItem {
    private GoldTaskJSONModle goldTaskJSONModle;
    private boolean isLastItem;

    @Override
    public Class layoutClass() {
        return EarmGoldTaskItemLayout.class;
    }


    public void setGoldTaskJSONModle(GoldTaskJSONModle goldTaskJSONModle) {
        this.goldTaskJSONModle = goldTaskJSONModle;
    }

    public GoldTaskJSONModle getGoldTaskJSONModle() {
        return goldTaskJSONModle;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setIsLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }
}
