/*
 * Row item that carries a group model and a validate-change listener for the toggle row. The
 * layout class it names reads both fields when it binds and when the toggle changes.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel.ClubeGroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class ClubeGroupDetailValidateItem extends ZYListViewBaseItem{
    /**
     * Read by the layout to set the toggle; when null, the layout leaves the toggle's checked
     * state as it was.
     */
    private ClubeGroupsModel groupsModel;
    /**
     * May stay null; the layout then ignores toggle changes.
     */
    private ClubeGroupDetailValidateItemLayout.OnValidateChangeListener onValidateChangeListener;

    public ClubeGroupDetailValidateItemLayout.OnValidateChangeListener getOnValidateChangeListener() {
        return onValidateChangeListener;
    }

    public void setOnValidateChangeListener(ClubeGroupDetailValidateItemLayout.OnValidateChangeListener onValidateChangeListener) {
        this.onValidateChangeListener = onValidateChangeListener;
    }

    @Override
    public Class layoutClass() {
        // Names the view class used to draw this item.
        return ClubeGroupDetailValidateItemLayout.class;
    }

    public ClubeGroupsModel getGroupsModel() {
        return groupsModel;
    }

    public void setGroupsModel(ClubeGroupsModel groupsModel) {
        this.groupsModel = groupsModel;
    }
}
