package com.cyririo.zyfish.event;

/**
 * Posted by a detail screen with the post's current counts; the lists update the post with this id.
 */
public class LookCountEvent {
    private String postId;
    /**
     * A count never set is posted as 0, which a subscriber cannot tell from a real zero.
     */
    private int lookCount;
    private int commentCount;
    private int likeCount;
    private int rewardCount;
    private boolean liked;
    private int shareCout;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getLookCount() {
        return lookCount;
    }

    public void setLookCount(int lookCount) {
        this.lookCount = lookCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setShareCout(int shareCout) {
        this.shareCout = shareCout;
    }
}
