package com.cyririo.zyfish.xpksdk;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.cyririo.zyfish.utils.BitmapUtils;
import com.cyririo.zyfish.video.entity.VideoThumbnailEntity;
import com.rd.veuisdk.ISdkCallBack;
import com.rd.veuisdk.SdkEntry;

import java.io.File;

/**
 * Receives each video the SDK (or the old recorder) finishes, describes it (size, length, first
 * frame) and hands it to the screen that registered itself, which opens the post screen.
 */
public class SdkHandler implements ISdkCallBack {

    /**
     * One handler for the whole process, shared by the SDK and every screen.
     */
    private static SdkHandler instance;

    /**
     * Only one screen is registered at a time. A new registration replaces the old one, and the
     * singleton keeps it reachable until then.
     */
    private SdkHandleInterfaceCallBack sdkHandleInterfaceCallBack;

    public interface SdkHandleInterfaceCallBack {
        void sdkHandleCallBack(VideoThumbnailEntity videoThumbnailEntity);
    }

    private SdkHandler() {
    }

    public static synchronized SdkHandler getInstance() {
        if (instance == null) {
            instance = new SdkHandler();
        }
        return instance;
    }

    public void setSdkHandleInterfaceCallBack(SdkHandleInterfaceCallBack callBack) {
        this.sdkHandleInterfaceCallBack = callBack;
    }

    @Override
    public void onGetVideo(Context context, int exportType, String videoPath) {
        // Only the editor's export is handled. Other export types are ignored.
        if (exportType == SdkEntry.EDIT_EXPORT) {
            onVideoExport(context, videoPath);
        }
    }

    /**
     * Describes the video at videoPath and hands it to the registered screen. Width and height are
     * as shown, so a video recorded upright (rotated 90 or 270 degrees) swaps them.
     */
    public void onVideoExport(Context context, String videoPath) {
        // With no path, no callback is made at all.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        File file = new File(videoPath);
        VideoThumbnailEntity entity = new VideoThumbnailEntity();
        entity.setVideoPath(videoPath);
        entity.setVideoName(file.getName());
        entity.setVideoSize(file.length());
        int dot = file.getName().lastIndexOf('.');
        // The type is the text after the last dot, e.g. "a.b.mov" gives "mov". A name without a
        // dot counts as mp4.
        entity.setVideoType(dot >= 0 ? file.getName().substring(dot + 1) : "mp4");

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Missing or non-numeric metadata reads as 0 through parse.
            int width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            int duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // e.g. a 1920x1080 frame with rotation 90 is reported as 1080 wide and 1920 high.
            if (rotation == 90 || rotation == 270) {
                int swap = width;
                width = height;
                height = swap;
            }
            entity.setVideoWidth(width);
            entity.setVideoHeight(height);
            entity.setDuration(duration);
            // Duration is in milliseconds and videoLong in whole seconds: 15999 ms gives 15.
            entity.setVideoLong(duration / 1000);
        } catch (RuntimeException e) {
            // not a readable video: sizes stay 0
        } finally {
            try {
                // Released on every path. Its own failure is ignored so it cannot replace the
                // result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }

        // The thumbnail is taken even when reading the metadata failed. A null path leaves its
        // fields unset.
        String thumbnailPath = BitmapUtils.saveFirstCapture(videoPath);
        if (thumbnailPath != null) {
            entity.setVideoThumbnailPath(thumbnailPath);
            entity.setVideoThumbnailName(new File(thumbnailPath).getName());
        }

        // With no screen registered, the described video is dropped.
        if (sdkHandleInterfaceCallBack != null) {
            sdkHandleInterfaceCallBack.sdkHandleCallBack(entity);
        }
    }

    private static int parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
