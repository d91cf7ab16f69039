/*
 * An event that carries one FishMenAccoutInfoRepsonseEntity; the accessors keep the field's
 * spelling, and the value is null until the setter is called.
 */
package com.cyririo.zyfish.event;

import com.cyririo.zyfish.domain.fishmen.FishMenAccoutInfoRepsonseEntity;

import java.io.Serializable;

public class FansAndAttetionEvent implements Serializable{
    private FishMenAccoutInfoRepsonseEntity infoRepsonseEntity;

    public FishMenAccoutInfoRepsonseEntity getInfoRepsonseEntity() {
        return infoRepsonseEntity;
    }

    public void setInfoRepsonseEntity(FishMenAccoutInfoRepsonseEntity infoRepsonseEntity) {
        this.infoRepsonseEntity = infoRepsonseEntity;
    }
}
