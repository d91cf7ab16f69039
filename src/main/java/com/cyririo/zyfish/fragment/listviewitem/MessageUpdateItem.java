/*
 * Item that carries an update tip string and pairs with MessageUpdateLayout as its view.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class MessageUpdateItem extends ZYListViewBaseItem {

    private String updateTip;

    public String getUpdateTip() {
        return updateTip;
    }

    public void setUpdateTip(String updateTip) {
        this.updateTip = updateTip;
    }

    @Override
    public Class layoutClass() {
        return MessageUpdateLayout.class;
    }
}
