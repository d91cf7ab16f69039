/*
 * Maps the size, duration, dimensions, type and URL of a VideoEntity onto a row model for the
 * "video" table. Unlike the other models, updateWithEntity only copies fields and never calls
 * save. As a result, the model returned by insertWithEntity is not yet in the database, and a
 * caller must save it.
 */
package com.cyririo.zyfish.db.model.video;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.cyririo.zyfish.video.entity.VideoEntity;

import java.io.Serializable;

@Table(name = "video")
public class VideoModel extends Model implements Serializable{


    public static final String COLUMN_VIDEO_URL = "video_url";
    public static final String COLUMN_VIDEO_SIZE = "video_size";
    public static final String COLUMN_VIDEO_DURATION = "video_duration";
    public static final String COLUMN_VIDEO_HEIGHT = "video_height";
    public static final String COLUMN_VIDEO_WIDTH = "video_width";
    public static final String COLUMN_VIDEO_TYPE = "video_type";
    public static final String COLUMN_ALBUM = "from_album";


    @Column(name = COLUMN_VIDEO_URL)
    public String videoUrl;

    @Column(name = COLUMN_VIDEO_HEIGHT)
    public int video_height;

    @Column(name = COLUMN_VIDEO_WIDTH)
    public int video_width;

    @Column(name = COLUMN_VIDEO_SIZE)
    public long videoSize;

    @Column(name = COLUMN_VIDEO_DURATION)
    public int videoDuration;

    @Column(name = COLUMN_VIDEO_TYPE)
    public String videoType;

    /**
     * Not assigned anywhere in this class, so it stays false unless a caller sets it before
     * saving.
     */
    @Column(name = COLUMN_ALBUM)
    public boolean album;



    /**
     * Returns null for a null entity. Each call builds a fresh model without looking for an
     * existing row and without persisting it.
     */
    public static VideoModel insertWithEntity(VideoEntity entity){
        VideoModel videoModel = null;
        if (entity != null){
            videoModel = new VideoModel();
            videoModel.updateWithEntity(entity);
        }
        return videoModel;
    }

    /**
     * The entity must be non-null. Its getVideoLong value is the one stored as the duration.
     */
    public void updateWithEntity(VideoEntity entity){
        int videoH = entity.getVideoHeight();
        int videoW = entity.getVideoWidth();
        int videoDuration = entity.getVideoLong();
        long videoSize = entity.getVideoSize();
        String videoType = entity.getVideoType();
        String videoUrl = entity.getVideoUrl();

        this.video_height = videoH;
        this.video_width = videoW;
        this.videoDuration = videoDuration;
        this.videoSize = videoSize;
        this.videoType = videoType;
        this.videoUrl = videoUrl;
    }

}
