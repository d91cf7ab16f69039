/*
 * An event that carries one CatchesShareResponeEntity; the value stays null until
 * setShareResponeEntity is called, so a receiver should check it first.
 */
package com.cyririo.zyfish.event;

import com.cyririo.zyfish.domain.catches.CatchesShareResponeEntity;

import java.io.Serializable;

public class CatchesShareResponseEvent implements Serializable{
    private CatchesShareResponeEntity shareResponeEntity;

    public CatchesShareResponeEntity getShareResponeEntity() {
        return shareResponeEntity;
    }

    public void setShareResponeEntity(CatchesShareResponeEntity shareResponeEntity) {
        this.shareResponeEntity = shareResponeEntity;
    }
}
