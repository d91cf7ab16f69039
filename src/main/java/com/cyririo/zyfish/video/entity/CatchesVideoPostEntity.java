package com.cyririo.zyfish.video.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.catches.CatchesPostEntity;

/**
 * Body of a new video post: a post (text, place, cover picture as its one page, products, @users)
 * with the uploaded video.
 */
public class CatchesVideoPostEntity extends CatchesPostEntity {

    private VideoEntity video;

    public CatchesVideoPostEntity() {
        // Every instance is typed as a video post from the start.
        setType("video");
    }

    /**
     * Sent under the JSON key "video".
     */
    @JSONField(name = "video")
    public VideoEntity getVideo() {
        return video;
    }

    @JSONField(name = "video")
    public void setVideo(VideoEntity video) {
        this.video = video;
    }
}
