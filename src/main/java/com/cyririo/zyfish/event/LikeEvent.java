package com.cyririo.zyfish.event;

/**
 * Posted after a like or unlike of the catch with this id, with its new like count.
 */
public class LikeEvent {
    private String id;
    private boolean liked;
    /**
     * The count after the like or unlike, to be shown as it is.
     */
    private int likeCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
