/*
 * Item for one follow-push row. It holds the FishPushModel, a listener of the type declared by
 * FollowPushItemLayout and two boolean flags, and layoutClass names FollowPushItemLayout as its
 * view.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class FollowPushItem extends ZYListViewBaseItem {

    private FishPushModel pushModel ;

    /**
     * The listener is held on the item rather than the view, and is null until
     * setOnFollowAttentionClickListener is called.
     */
    private FollowPushItemLayout.onFollowAttentionClickListener onFollowAttentionClickListener ;

    public FollowPushItemLayout.onFollowAttentionClickListener getOnFollowAttentionClickListener() {
        return onFollowAttentionClickListener;
    }

    public void setOnFollowAttentionClickListener(FollowPushItemLayout.onFollowAttentionClickListener onFollowAttentionClickListener) {
        this.onFollowAttentionClickListener = onFollowAttentionClickListener;
    }

    public FishPushModel getPushModel() {
        return pushModel;
    }

    public void setPushModel(FishPushModel pushModel) {
        this.pushModel = pushModel;
    }

    @Override
    public Class layoutClass() {
        return FollowPushItemLayout.class ;
    }
    /**
     * Both flags default to false and are only stored and returned here, so their meaning comes
     * from the code that sets and reads them.
     */
    private boolean checkStatus;
    private boolean isEditStatus ;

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
}
