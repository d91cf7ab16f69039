package com.cyririo.zyfish.event;

/**
 * Posted after a post was deleted; the lists drop the post with this id.
 */
public class DeletePostEvent {
    /**
     * Lists match on this id to remove the post.
     */
    private String postId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
