/*
 * Holds one page of account entries with its paging values count, cursor and max. fastjson fills
 * and reads it through the getters and setters, and @JSONField pins the JSON key names for count,
 * cursor and max.
 */
package com.cyririo.zyfish.domain.fishmen;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;

import java.io.Serializable;
import java.util.List;

public class FishMenResponseEntity implements Serializable{
    private List<AccountInfoEntity> entities;
    private int count;
    private String cursor;

    private int max;

    private int refreshDirection;

    /**
     * The list is returned and stored as given, with no copy made here.
     */
    public List<AccountInfoEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<AccountInfoEntity> entities) {
        this.entities = entities;
    }

    @JSONField(name="count")
    public int getCount() {
        return count;
    }

    @JSONField(name="count")
    public void setCount(int count) {
        this.count = count;
    }
    @JSONField(name="cursor")
    public String getCursor() {
        return cursor;
    }

    @JSONField(name="cursor")
    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public int getRefreshDirection() {
        return refreshDirection;
    }

    public void setRefreshDirection(int refreshDirection) {
        this.refreshDirection = refreshDirection;
    }

    @JSONField(name="max")
    public int getMax() {
        return max;
    }

    @JSONField(name="max")
    public void setMax(int max) {
        this.max = max;
    }
}
