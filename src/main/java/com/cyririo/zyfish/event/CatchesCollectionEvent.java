/*
 * An event that carries one CatchesEntityResponse; the field is null until setEntityResponse is
 * called, so receivers should check it.
 */
package com.cyririo.zyfish.event;

import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;

import java.io.Serializable;

public class CatchesCollectionEvent implements Serializable{
    private CatchesEntityResponse entityResponse;

    public CatchesEntityResponse getEntityResponse() {
        return entityResponse;
    }

    public void setEntityResponse(CatchesEntityResponse entityResponse) {
        this.entityResponse = entityResponse;
    }
}
