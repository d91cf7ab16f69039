// Stand-in for the RD video SDK's com.rd.veuisdk.manager.VideoMetadataRetriever (not served): reads a
// video's width (key 2), height (key 3) and duration in seconds (key 5) with Android's
// MediaMetadataRetriever; a value it cannot read is "0".
package com.rd.veuisdk.manager;

import android.media.MediaMetadataRetriever;

public class VideoMetadataRetriever {

    public static final int METADATA_KEY_VIDEO_WIDTH = 2;
    public static final int METADATA_KEY_VIDEO_HEIGHT = 3;
    public static final int METADATA_KEY_VIDEO_DURATION = 5;

    private String width;
    private String height;
    private String durationMs;

    public void setDataSource(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            width = null;
            height = null;
            durationMs = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public String extractMetadata(int key) {
        switch (key) {
            case METADATA_KEY_VIDEO_WIDTH:
                return number(width);
            case METADATA_KEY_VIDEO_HEIGHT:
                return number(height);
            case METADATA_KEY_VIDEO_DURATION:
                try {
                    return String.valueOf(Long.parseLong(durationMs) / 1000f);
                } catch (RuntimeException e) {
                    return "0";
                }
            default:
                return null;
        }
    }

    private static String number(String value) {
        try {
            return String.valueOf(Integer.parseInt(value));
        } catch (RuntimeException e) {
            return "0";
        }
    }
}
