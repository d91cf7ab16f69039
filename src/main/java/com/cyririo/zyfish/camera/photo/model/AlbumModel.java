package com.cyririo.zyfish.camera.photo.model;

/**
 * An album of the picker: its name, how many photos it holds, the newest photo (its cover) and
 * whether it is the album shown now.
 */
public class AlbumModel {

    private String name;
    private int count;
    private String photo;
    private boolean isCheck;

    public AlbumModel(String name, int count, String photo, boolean isCheck) {
        this.name = name;
        this.count = count;
        this.photo = photo;
        this.isCheck = isCheck;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    /**
     * One more photo in this album.
     */
    public void increaseCount() {
        // The count is the only value besides the check mark that changes after construction; the
        // name and cover path stay as given.
        count++;
    }

    /**
     * Path of the cover photo.
     */
    public String getPhoto() {
        return photo;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
