/*
 * Holds created, image_url and post_id with no fastjson annotations, so the JSON keys come from
 * the accessor names. getImage_url and getPost_id yield image_url and post_id, which match the
 * field names.
 */
package com.cyririo.zyfish.domain.catches;

import java.io.Serializable;

public class EntitiesEntity implements Serializable {

    private long created;
    private String image_url;
    private String post_id;

    public void setCreated(long created) {
        this.created = created;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public long getCreated() {
        return created;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getPost_id() {
        return post_id;
    }
}
