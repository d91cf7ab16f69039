/*
 * Plain data holder that fastjson reads from and writes to JSON through its annotated getters and
 * setters. Each getter and setter pair is bound to the same key, and there is no logic beyond
 * storing the six values.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AdvHorn implements Serializable {

    /**
     * Two separate identifiers are kept: this one maps to the JSON key "_id" and id maps to "id".
     * Neither is derived from the other, so either may stay null when its key is absent from the
     * payload.
     */
    private String _id;
    private String id;
    private String url;
    private String icon_url;
    private String content;
    /**
     * Bound to the JSON key "vaild" exactly as spelled here, so a payload keyed any other way
     * leaves it at the primitive default false.
     */
    private boolean vaild;

    @JSONField(name = "vaild")
    public boolean isVaild() {
        return vaild;
    }

    @JSONField(name = "url")
    public String getUrl() {
        return url;
    }

    @JSONField(name = "icon_url")
    public String getIcon_url() {
        return icon_url;
    }

    @JSONField(name = "content")
    public String getContent() {
        return content;
    }

    @JSONField(name = "_id")
    public String get_id() {
        return _id;
    }

    @JSONField(name = "id")
    public String getId() {
        return id;
    }

    @JSONField(name = "vaild")
    public void setVaild(boolean vaild) {
        this.vaild = vaild;
    }

    @JSONField(name = "url")
    public void setUrl(String url) {
        this.url = url;
    }

    @JSONField(name = "icon_url")
    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    @JSONField(name = "content")
    public void setContent(String content) {
        this.content = content;
    }

    @JSONField(name = "_id")
    public void set_id(String _id) {
        this._id = _id;
    }

    @JSONField(name = "id")
    public void setId(String id) {
        this.id = id;
    }
}
