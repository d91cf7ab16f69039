/*
 * Carries a page of picture entities together with a cursor string and an integer refresh
 * direction. With no JSONField annotations, fastjson binds each property under its own name.
 * refreshDirection is only stored and returned here, never interpreted.
 */
package com.cyririo.zyfish.domain.catches;

import java.io.Serializable;
import java.util.List;

public class CatchesPictureEntityResponse implements Serializable {

    private String cursor;
    private int refreshDirection;
    private List<EntitiesEntity> entities;

    public int getRefreshDirection() {
        return refreshDirection;
    }

    public void setRefreshDirection(int refreshDirection) {
        this.refreshDirection = refreshDirection;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setEntities(List<EntitiesEntity> entities) {
        this.entities = entities;
    }

    public String getCursor() {
        return cursor;
    }

    public List<EntitiesEntity> getEntities() {
        return entities;
    }

}
