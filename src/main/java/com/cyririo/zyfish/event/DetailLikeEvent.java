package com.cyririo.zyfish.event;

/**
 * Posted by a detail screen after a like or unlike of the post with this id.
 */
public class DetailLikeEvent {
    /**
     * Same fields as LikeEvent but a separate type, so EventBus delivers it only to subscribers of
     * DetailLikeEvent.
     */
    private String id;
    private boolean liked;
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
