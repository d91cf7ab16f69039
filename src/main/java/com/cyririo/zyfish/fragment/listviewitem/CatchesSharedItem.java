/*
 * Holds the data for one share entry: the share entity to display and the avatar click listener.
 * layoutClass tells the list to render it with CatchesSharedItemLayout. A null entity makes that
 * layout show its empty state.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.catches.CatchesShareEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class CatchesSharedItem extends ZYListViewBaseItem{

    private CatchesShareEntity mCatchesShareEntity;

    /**
     * Read by CatchesSharedItemLayout when the filled row is tapped; it may stay null, and then
     * the tap does nothing.
     */
    private CatchesSharedItemLayout.OnShareItemAvatarClickListener onShareItemAvatarClickListener;
    public CatchesSharedItemLayout.OnShareItemAvatarClickListener getOnShareItemAvatarClickListener() {
        return onShareItemAvatarClickListener;
    }

    public void setOnShareItemAvatarClickListener(CatchesSharedItemLayout.OnShareItemAvatarClickListener onShareItemAvatarClickListener) {
        this.onShareItemAvatarClickListener = onShareItemAvatarClickListener;
    }

    public CatchesShareEntity getmCatchesShareEntity() {
        return mCatchesShareEntity;
    }

    public void setmCatchesShareEntity(CatchesShareEntity mCatchesShareEntity) {
        this.mCatchesShareEntity = mCatchesShareEntity;
    }

    @Override
    public Class layoutClass() {
        return CatchesSharedItemLayout.class;
    }
}
