/*
 * Carries one FishPushModel together with edit and check flags for a list row, and returns
 * MasterPushItemLayout as the class that draws it. Both flags are false until their setters are
 * called.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class MasterPushItem extends ZYListViewBaseItem {

    private boolean isEditStatus;
    private boolean checkStatus;
    private FishPushModel pushModel;

    public FishPushModel getPushModel() {
        return pushModel;
    }

    public void setPushModel(FishPushModel pushModel) {
        this.pushModel = pushModel;
    }

    @Override
    public Class layoutClass() {
        return MasterPushItemLayout.class;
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
