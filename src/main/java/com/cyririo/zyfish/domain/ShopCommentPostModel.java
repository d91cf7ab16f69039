/*
 * One comment entry for fastjson: an int under id_value, an int star count under stars, comment
 * text, and a pages list of ShopCommentPagerModel. Because the field names differ from those keys,
 * the annotations on both accessors set the wire names.
 */
package com.cyririo.zyfish.domain;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ShopCommentPostModel implements Serializable {

    /**
     * Primitive int, so an entry read without id_value or stars holds 0 rather than null.
     */
    private int idValue;//id_value;
    private int starts;//stars
    private String comment;//comment
    private List<ShopCommentPagerModel> pagerModel;//pages

    public ShopCommentPostModel(){}

    public ShopCommentPostModel(int idValue, int starts, String comment, List<ShopCommentPagerModel> pagerModel) {
        this.idValue = idValue;
        this.starts = starts;
        this.comment = comment;
        this.pagerModel = pagerModel;
    }

    @JSONField(name = "id_value")
    public int getIdValue() {
        return idValue;
    }
    @JSONField(name = "id_value")
    public void setIdValue(int idValue) {
        this.idValue = idValue;
    }
    /**
     * The key is stars although the field and accessors are spelled starts; renaming the accessors
     * keeps the key only if this annotation stays.
     */
    @JSONField(name="stars")
    public int getStarts() {
        return starts;
    }
    @JSONField(name="stars")
    public void setStarts(int starts) {
        this.starts = starts;
    }
    @JSONField(name = "comment")
    public String getComment() {
        return comment;
    }
    @JSONField(name = "comment")
    public void setComment(String comment) {
        this.comment = comment;
    }
    /**
     * Each element is a ShopCommentPagerModel, written and read under the pages key.
     */
    @JSONField(name = "pages")
    public List<ShopCommentPagerModel> getPagerModel() {
        return pagerModel;
    }
    @JSONField(name = "pages")
    public void setPagerModel(List<ShopCommentPagerModel> pagerModel) {
        this.pagerModel = pagerModel;
    }

}
