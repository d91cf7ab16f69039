package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the blocks of the skill-post editor (text section, picture, video) that
 * WriteEquitmentLinearLayout adds, orders and removes; each keeps the text, picture or video it shows.
 */
public class WriteEquitmentLayout extends LinearLayout {

    /** What the block holds, read back by WriteEquitmentEntity.convertoWriteEquitmentEntity. */
    private String content;
    /**
     * Unset fields stay null or 0, and the getters return them as they are. Nothing here keeps a
     * block to one kind of content.
     */
    private String imagePath;
    private String imageUrl;
    private String sightUrl;
    private String videoUrl;
    /**
     * Width and height are stored as strings, just as they are set. Nothing here parses them.
     */
    private String imageWidth;
    private String imageHeight;
    private int duration;
    private long fileSize;

    /**
     * These are the three standard View constructors, so a block can be built in code or inflated
     * from XML, with or without a default style.
     */
    public WriteEquitmentLayout(Context context) {
        super(context);
    }

    public WriteEquitmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WriteEquitmentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSightUrl() {
        return sightUrl;
    }

    public void setSightUrl(String sightUrl) {
        this.sightUrl = sightUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
