package com.cyririo.zyfish.event;

/**
 * Posted after a comment on a post: its new comment count.
 */
public class ComentEvent {
    private String postId;
    /**
     * The post's total after the comment, not a change of one.
     */
    private int commentCount;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
