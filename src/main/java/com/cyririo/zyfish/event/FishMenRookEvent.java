/*
 * An event that carries one FishMenResponseEntity; the field is null until setResponseEntity is
 * called, so receivers should check it.
 */
package com.cyririo.zyfish.event;

import com.cyririo.zyfish.domain.fishmen.FishMenResponseEntity;

import java.io.Serializable;

public class FishMenRookEvent implements Serializable{
    private FishMenResponseEntity responseEntity;

    public FishMenResponseEntity getResponseEntity() {
        return responseEntity;
    }

    public void setResponseEntity(FishMenResponseEntity responseEntity) {
        this.responseEntity = responseEntity;
    }
}
