package com.cyririo.zyfish.domain;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One block of a skill post: type "text", "image" or "sight" (video). In the app a "sight" block keeps
 * its cover in sightUrl and its video in videoUrl; in the server's JSON the video is "sight_url" and the
 * cover is "image_url" (see WriteEquitmentEntity.convertoJSONObject).
 */
public class WriteEquitmentContent implements Serializable {

    private String type;
    private String text;
    private String imagePath;
    private String imageName;
    private String imageUrl;
    private String sightUrl;
    private String sightName;
    private String videoUrl;
    private String imageWidth;
    private String imageHeight;
    private int videoWidth;
    private int videoHeight;
    private int duration;
    private long fileSize;

    /**
     * This constructor is for blocks built up through the setters.
     */
    public WriteEquitmentContent() {
    }

    /**
     * imagePath, imageName, sightName, videoWidth and videoHeight are never read from JSON here.
     * They stay null or 0 unless a setter fills them.
     */
    public WriteEquitmentContent(JSONObject jsonObject) {
        if (jsonObject != null) {
            type = jsonObject.optString("type");
            text = jsonObject.optString("text");
            // Image sizes come as text. A missing key gives "".
            imageWidth = jsonObject.optString("image_width");
            imageHeight = jsonObject.optString("image_height");
            // duration is 0 when missing.
            duration = jsonObject.optInt("duration");
            // This key is camel-case "fileSize", unlike the snake-case keys around it. It is 0
            // when missing.
            fileSize = jsonObject.optLong("fileSize");
            // The type is compared with equalsIgnoreCase, so "Sight" also counts. For a sight
            // block, imageUrl stays null; for any other type, sightUrl and videoUrl stay null.
            // Code that writes the block back must swap the two URLs the same way.
            if ("sight".equalsIgnoreCase(type)) {
                sightUrl = jsonObject.optString("image_url");
                videoUrl = jsonObject.optString("sight_url");
            } else {
                imageUrl = jsonObject.optString("image_url");
            }
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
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

    public String getSightName() {
        return sightName;
    }

    public void setSightName(String sightName) {
        this.sightName = sightName;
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

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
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
