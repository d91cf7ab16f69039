/*
 * An event that reports a like or unlike on one harvest. isLiked defaults to false, and the entity
 * is null until set.
 */
package com.cyririo.zyfish.event;

import com.cyririo.zyfish.domain.catches.CatchesEntity;

import java.io.Serializable;

public class HarvestLikeEvent implements Serializable{
    boolean isLiked;
    CatchesEntity mCatchesEntity;
    public CatchesEntity getmCatchesEntity() {
        return mCatchesEntity;
    }
    public void setmCatchesEntity(CatchesEntity mCatchesEntity) {
        this.mCatchesEntity = mCatchesEntity;
    }
    public boolean isLiked() {
        return isLiked;
    }
    public void setLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }
}
