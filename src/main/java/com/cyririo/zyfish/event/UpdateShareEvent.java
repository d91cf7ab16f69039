package com.cyririo.zyfish.event;

/**
 * Posted after a post with this id was shared, so its share count is fetched again.
 */
public class UpdateShareEvent {
    /**
     * Subscribers fetch the share count of this post again.
     */
    private String postId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
