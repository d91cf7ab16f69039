package com.cyririo.zyfish.video.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import com.cyririo.zyfish.db.model.video.VideoModel;

/**
 * The video of a catch or post as the server sends and takes it.
 */
public class VideoEntity implements Serializable {
    /**
     * JSON keys come from the accessor annotations, not from these field names.
     */
    private String videoUrl;
    private int videoWidth;
    private int videoHeight;
    private int videoLong;
    private long videoSize;
    private String videoType;

    public VideoEntity() {
    }

    @JSONField(name = "video_url")
    public String getVideoUrl() {
        return videoUrl;
    }

    @JSONField(name = "video_url")
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @JSONField(name = "width")
    public int getVideoWidth() {
        return videoWidth;
    }

    @JSONField(name = "width")
    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    @JSONField(name = "height")
    public int getVideoHeight() {
        return videoHeight;
    }

    @JSONField(name = "height")
    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * The length is sent as "duration". RecentRecorderVideoActivity fills it in seconds.
     */
    @JSONField(name = "duration")
    public int getVideoLong() {
        return videoLong;
    }

    @JSONField(name = "duration")
    public void setVideoLong(int videoLong) {
        this.videoLong = videoLong;
    }

    @JSONField(name = "size")
    public long getVideoSize() {
        return videoSize;
    }

    @JSONField(name = "size")
    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    @JSONField(name = "video_type")
    public String getVideoType() {
        return videoType;
    }

    @JSONField(name = "video_type")
    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    /** The entity of a cached video, or null for none. */
    public static VideoEntity entityWithDBModel(VideoModel model) {
        // Null in gives null out, so callers can pass a missing cache row directly.
        if (model == null) {
            return null;
        }
        // Copies every field the server exchanges, so the entity matches the cached row.
        VideoEntity entity = new VideoEntity();
        entity.setVideoUrl(model.videoUrl);
        entity.setVideoWidth(model.video_width);
        entity.setVideoHeight(model.video_height);
        entity.setVideoLong(model.videoDuration);
        entity.setVideoSize(model.videoSize);
        entity.setVideoType(model.videoType);
        return entity;
    }

}
