package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A product link posted with a catch.
 */
public class CatchesPostUrlEntity implements Serializable {
    private String url;

    /**
     * fastjson builds instances through this no-arg constructor.
     */
    public CatchesPostUrlEntity() {
    }

    @JSONField(name = "url")
    public String getUrl() {
        return url;
    }

    @JSONField(name = "url")
    public void setUrl(String url) {
        this.url = url;
    }

}
