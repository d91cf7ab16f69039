/*
 * An event that carries a single CatchesEntity; the field stays null until setCatchesEntity is
 * called by the poster.
 */
package com.cyririo.zyfish.event;

import com.cyririo.zyfish.domain.catches.CatchesEntity;

import java.io.Serializable;

public class CatchesDetailEvent implements Serializable{
    private CatchesEntity catchesEntity;

    public CatchesEntity getCatchesEntity() {
        return catchesEntity;
    }

    public void setCatchesEntity(CatchesEntity catchesEntity) {
        this.catchesEntity = catchesEntity;
    }
}
