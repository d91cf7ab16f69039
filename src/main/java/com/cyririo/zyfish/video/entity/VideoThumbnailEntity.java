package com.cyririo.zyfish.video.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A video just recorded or exported on this device: its file and first-frame thumbnail, with the
 * size, length and type that are posted with it. Only the VideoEntity part goes to the server.
 */
public class VideoThumbnailEntity extends VideoEntity {

    private static final long serialVersionUID = 1L;

    private String videoPath;
    private String videoName;
    private String videoThumbnailPath;
    private String videoThumbnailName;
    /* length in milliseconds */
    private int duration;

    /**
     * Local only: excluded when serialized, so the server receives just the VideoEntity fields.
     */
    @JSONField(serialize = false)
    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @JSONField(serialize = false)
    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    @JSONField(serialize = false)
    public String getVideoThumbnailPath() {
        return videoThumbnailPath;
    }

    public void setVideoThumbnailPath(String videoThumbnailPath) {
        this.videoThumbnailPath = videoThumbnailPath;
    }

    @JSONField(serialize = false)
    public String getVideoThumbnailName() {
        return videoThumbnailName;
    }

    public void setVideoThumbnailName(String videoThumbnailName) {
        this.videoThumbnailName = videoThumbnailName;
    }

    /**
     * Must stay excluded. It is in milliseconds and would otherwise clash with the inherited
     * "duration" key that getVideoLong writes in its own unit.
     */
    @JSONField(serialize = false)
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
