/*
 * Holds the data for one push-message row: a FishPushModel plus two flags, one for being selected
 * and one for being in edit mode. layoutClass returns HarvestPushItemLayout as the view class for
 * the row.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class HarvestPushItem extends ZYListViewBaseItem {

    private FishPushModel pushModel;

    /**
     * Both flags default to false until a setter is called.
     */
    public boolean isCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }

    public boolean isEditStatus() {
        return isEditStatus;
    }

    public void setEditStatus(boolean editStatus) {
        isEditStatus = editStatus;
    }

    //是否被选中
    private boolean checkStatus;
    //是否是编辑状态
    private boolean isEditStatus;

    public FishPushModel getPushModel() {
        return pushModel;
    }

    public void setPushModel(FishPushModel pushModel) {
        this.pushModel = pushModel;
    }

    @Override
    public Class layoutClass() {
        return HarvestPushItemLayout.class;
    }
}
