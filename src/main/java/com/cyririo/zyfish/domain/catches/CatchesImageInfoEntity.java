package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Size and thumbnail of a catch's cover picture.
 */
public class CatchesImageInfoEntity implements Serializable {
    /**
     * Width and height are 0 when missing, so guard before dividing by either of them for an
     * aspect ratio.
     */
    private int width;
    private int height;
    private String thumbnailPostImageUrl;

    public CatchesImageInfoEntity() {
    }

    @JSONField(name = "width")
    public int getWidth() {
        return width;
    }

    @JSONField(name = "width")
    public void setWidth(int width) {
        this.width = width;
    }

    @JSONField(name = "height")
    public int getHeight() {
        return height;
    }

    @JSONField(name = "height")
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The snake_case key must stay in the annotation if the field is renamed.
     */
    @JSONField(name = "thumbnail_post_image_url")
    public String getThumbnailPostImageUrl() {
        return thumbnailPostImageUrl;
    }

    @JSONField(name = "thumbnail_post_image_url")
    public void setThumbnailPostImageUrl(String thumbnailPostImageUrl) {
        this.thumbnailPostImageUrl = thumbnailPostImageUrl;
    }

}
