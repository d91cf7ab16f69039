package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

/**
 * One choice of the order type or time drop-down of DingDanActivty; the row shows the type text.
 */
public class DingdanTypeItem extends ZYListViewBaseItem {

    /**
     * The type text is both what the row shows and the value the drop-down hands back when it is
     * chosen.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public Class layoutClass() {
        return DingdanTypeItemLayout.class;
    }
}
