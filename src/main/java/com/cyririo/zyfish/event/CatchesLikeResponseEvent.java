/*
 * An event that carries one CatchesAdapterLikeResponeEntity in a field named shareResponeEntity;
 * the value is null until its setter is called.
 */
package com.cyririo.zyfish.event;

import com.cyririo.zyfish.domain.catches.CatchesAdapterLikeResponeEntity;

import java.io.Serializable;

public class CatchesLikeResponseEvent implements Serializable{
    private CatchesAdapterLikeResponeEntity shareResponeEntity;

    public CatchesAdapterLikeResponeEntity getShareResponeEntity() {
        return shareResponeEntity;
    }

    public void setShareResponeEntity(CatchesAdapterLikeResponeEntity shareResponeEntity) {
        this.shareResponeEntity = shareResponeEntity;
    }
}
