/*
 * A list item for one group push notice. It holds the push model, a listener for accept and refuse
 * taps, and two flags for edit mode and checked state. GroupPushItemLayout reads all of these when
 * it draws the row.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class GroupPushItem extends ZYListViewBaseItem {

    /**
     * Called from GroupPushItemLayout's accept and refuse buttons, passing this item.
     */
    public interface OnGroupPushActionListener {
        public void onGroupPushAccept(GroupPushItem item);

        public void onGroupPushRefuse(GroupPushItem item);
    }

    private OnGroupPushActionListener actionListener;
    /**
     * The checked state is drawn only while isEditStatus is true; outside edit mode it has no
     * visible effect.
     */
    private boolean checkStatus;
    private boolean isEditStatus;

    public OnGroupPushActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(OnGroupPushActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private FishPushModel pushModel;

    public FishPushModel getPushModel() {
        return pushModel;
    }

    public void setPushModel(FishPushModel pushModel) {
        this.pushModel = pushModel;
    }

    public Class layoutClass(){
        return GroupPushItemLayout.class;
    }

    public boolean isCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }

    public boolean isEditStatus() {
        return isEditStatus;
    }

    public void setEditStatus(boolean isEditStatus) {
        this.isEditStatus = isEditStatus;
    }
}
