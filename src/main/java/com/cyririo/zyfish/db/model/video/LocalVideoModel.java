/*
 * Keeps metadata about videos on the device in the "local_video" table, with the local file path
 * as the lookup key. insertWithEntity uses findVideoWithModel to find a row with the same path and
 * reuses it, or creates a new model if none is found. It then calls updateWithEntity, which
 * overwrites every copied column and saves. Inserting the same path again therefore updates that
 * row instead of adding another. queryAllLocalVideo and deleteVideoWithVideoPath list rows and
 * remove them by path.
 */
package com.cyririo.zyfish.db.model.video;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.cyririo.zyfish.video.entity.VideoThumbnailEntity;

import java.io.Serializable;
import java.util.List;

@Table(name = "local_video")
public class LocalVideoModel extends Model implements Serializable{

    public static final String COLUMN_VIDEO_LOCAL_PATH = "video_local_path";
    public static final String COLUMN_THUMBNAIL_LOCAL_PATH = "thumbnail_local_path";
    public static final String COLUMN_THUMBNAIL_LOCAL_NAME = "thumbnail_local_name";
    public static final String COLUMN_VIDEO_LOCAL_NAME = "video_local_name";
    public static final String COLUMN_VIDEO_TYPE = "video_type";
    public static final String COLUMN_VIDEO_SIZE = "video_size";
    public static final String COLUMN_VIDEO_DURATION = "video_duration";
    public static final String COLUMN_VIDEO_DELETE = "isDelete";
    public static final String COLUMN_VIDEO_WIDTH = "video_width";
    public static final String COLUMN_VIDEO_HEIGHT = "video_height";

    @Column(name = COLUMN_VIDEO_LOCAL_PATH)
    public String videoLocalPath;

    @Column(name = COLUMN_THUMBNAIL_LOCAL_PATH)
    public String thumbnailLocalPath;

    @Column(name = COLUMN_THUMBNAIL_LOCAL_NAME)
    public String thumbnailLocalName;

    @Column(name = COLUMN_VIDEO_LOCAL_NAME)
    public String videoLocalName;

    @Column(name = COLUMN_VIDEO_TYPE)
    public String videoType;

    @Column(name = COLUMN_VIDEO_SIZE)
    public long videoSize;

    @Column(name = COLUMN_VIDEO_DURATION)
    public int videoDuration;

    /**
     * Stored in the column named "isDelete". updateWithEntity never assigns it, so a new row keeps
     * false and a reused row keeps its earlier stored value.
     */
    @Column(name = COLUMN_VIDEO_DELETE)
    public boolean isAllowDelte;

    @Column(name = COLUMN_VIDEO_WIDTH)
    public int videoWidth;

    @Column(name = COLUMN_VIDEO_HEIGHT)
    public int videoHeight;


    /**
     * Returns null for a null entity. Otherwise it returns a model that has already been saved.
     */
    public static LocalVideoModel insertWithEntity(VideoThumbnailEntity entity){
        LocalVideoModel loadModel = null;
        if (entity != null){
            loadModel = findVideoWithModel(entity.getVideoPath());
            if (loadModel == null){
                loadModel = new LocalVideoModel();
            }
            loadModel.updateWithEntity(entity);
        }
        return loadModel;
    }

    private static LocalVideoModel findVideoWithModel(String path){
        // executeSingle returns the first matching row or null. If several rows share a path, only
        // that first one is reused and updated.
        return new Select().from(LocalVideoModel.class).where(COLUMN_VIDEO_LOCAL_PATH+" = ?",path).executeSingle();
    }

    /**
     * The entity must be non-null. All nine copied columns are overwritten from it, and the row is
     * saved at the end.
     */
    public void updateWithEntity(VideoThumbnailEntity entity){
        int videoH = entity.getVideoHeight();
        int videoW = entity.getVideoWidth();
        int videoDuration = entity.getVideoLong();
        long videoSize = entity.getVideoSize();
        String videoType = entity.getVideoType();
        String thumbNailName = entity.getVideoThumbnailName();
        String thumbNailPath = entity.getVideoThumbnailPath();
        String videoName = entity.getVideoName();
        String videoPath = entity.getVideoPath();

        this.videoHeight = videoH;
        this.videoWidth = videoW;
        this.videoDuration = videoDuration;
        this.videoSize = videoSize;
        this.videoType = videoType;
        this.thumbnailLocalName = thumbNailName;
        this.thumbnailLocalPath = thumbNailPath;
        this.videoLocalName = videoName;
        this.videoLocalPath = videoPath;
        this.save();
    }

    public static List<LocalVideoModel> queryAllLocalVideo(){
        return new Select().from(LocalVideoModel.class).execute();
    }

    /**
     * Removes every row whose path equals the argument, not just the first one.
     */
    public static void deleteVideoWithVideoPath(String videoPath){
        new Delete().from(LocalVideoModel.class).where(COLUMN_VIDEO_LOCAL_PATH+" = ?",videoPath).execute();
    }

}
