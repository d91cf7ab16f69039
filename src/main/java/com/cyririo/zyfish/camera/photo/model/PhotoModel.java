package com.cyririo.zyfish.camera.photo.model;

import java.io.Serializable;

/**
 * A photo of the picker (or its take-photo cell): its file path, whether it is checked, and
 * whether it can be checked.
 * Two models are equal when they name the same file.
 */
public class PhotoModel implements Serializable {

    /**
     * Models are passed between screens as a Serializable list, such as the "photos" extra of
     * PhotoPreviewActivity.
     */
    private static final long serialVersionUID = 1L;

    private String originalPath;
    private boolean isChecked;
    private boolean isEnabled;
    private boolean isTakePhoto;
    private int width;
    private int hegith;

    public PhotoModel() {
    }

    /** The picture's size as the server gave it, for the viewer's layout. */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHegith() {
        return hegith;
    }

    public void setHegith(int hegith) {
        this.hegith = hegith;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * The grid's take-photo cell rather than a photo.
     */
    public boolean isTakePhoto() {
        return isTakePhoto;
    }

    public void setTakePhoto(boolean isTakePhoto) {
        this.isTakePhoto = isTakePhoto;
    }

    /**
     * The hash uses the path alone, matching equals. Changing the flags or the size never changes
     * the hash, so a model stays findable in a hash set.
     */
    @Override
    public int hashCode() {
        return originalPath == null ? 0 : originalPath.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhotoModel)) {
            return false;
        }
        PhotoModel other = (PhotoModel) obj;
        // Two models with null paths are equal to each other, and a null path hashes to 0.
        return originalPath == null ? other.originalPath == null : originalPath.equals(other.originalPath);
    }
}
