/*
 * An event that carries one CatchesPictureEntityResponse; the field is null until
 * setEntityResponse is called, so receivers should check for null.
 */
package com.cyririo.zyfish.event;

import com.cyririo.zyfish.domain.catches.CatchesPictureEntityResponse;

import java.io.Serializable;

public class CatchesPictureEvent implements Serializable{
    private CatchesPictureEntityResponse entityResponse;

    public CatchesPictureEntityResponse getEntityResponse() {
        return entityResponse;
    }

    public void setEntityResponse(CatchesPictureEntityResponse entityResponse) {
        this.entityResponse = entityResponse;
    }
}
