/*
 * Like-list row item that carries one like entry and the listener for taps on the liker's avatar.
 * CatchesLikeItemLayout draws it. A null entry makes that layout show its empty placeholder.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.catches.CatchesAdapterLikeEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class CatchesLikeItem extends ZYListViewBaseItem {
    private CatchesAdapterLikeEntity mCatchesLikeEntity;
    /**
     * Read by the layout at tap time, so it can be set before or after binding.
     */
    private CatchesLikeItemLayout.OnLikeAvatarClickListener onLikeClickListener;
    public CatchesLikeItemLayout.OnLikeAvatarClickListener getOnLikeClickListener() {
        return onLikeClickListener;
    }

    public void setOnLikeClickListener(CatchesLikeItemLayout.OnLikeAvatarClickListener onLikeClickListener) {
        this.onLikeClickListener = onLikeClickListener;
    }

    public CatchesAdapterLikeEntity getmCatchesLikeEntity() {
        return mCatchesLikeEntity;
    }

    public void setmCatchesLikeEntity(CatchesAdapterLikeEntity mCatchesLikeEntity) {
        this.mCatchesLikeEntity = mCatchesLikeEntity;
    }

    @Override
    public Class layoutClass() {
        return CatchesLikeItemLayout.class;
    }
}
