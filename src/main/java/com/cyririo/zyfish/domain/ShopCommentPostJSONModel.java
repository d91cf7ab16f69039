/*
 * Holds an order id and a list of ShopCommentPostModel, which fastjson binds to the keys order_id
 * and comments through annotations on each accessor pair.
 */
package com.cyririo.zyfish.domain;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ShopCommentPostJSONModel implements Serializable {

    private String oderId;//order_id
    private List<ShopCommentPostModel> entities; //comments;

    /**
     * Lets the object be created empty and filled through the setters.
     */
    public ShopCommentPostJSONModel(){}

    public ShopCommentPostJSONModel(String oderId, List<ShopCommentPostModel> entities) {
        this.oderId = oderId;
        this.entities = entities;
    }

    @JSONField(name="order_id")
    public String getOderId () {
        return oderId;
    }

    @JSONField(name="order_id")
    public void setOderId(String oderId) {
        this.oderId = oderId;
    }

    /**
     * The list is written and read under comments, not under the property name entities.
     */
    @JSONField(name="comments")
    public List<ShopCommentPostModel> getEntities() {
        return entities;
    }

    @JSONField(name="comments")
    public void setEntities(List<ShopCommentPostModel> entities) {
        this.entities = entities;
    }
}
