package com.cyririo.zyfish.fragment.listviewitem;

/**
 * The action bar of a catch card (share, comment, like) with its counts.
 */
public class CatchesOtherItem extends CatchesListViewItem {

    /**
     * This identifies the post that the counts and the click listeners act on.
     */
    private String postId;
    private int likeCount;
    private int commentCount;
    private int shareCount;
    /**
     * The count of rewards is kept beside the other counts; the shown code has no other field that
     * reads it.
     */
    private int rewardCount;
    /**
     * This flag says whether the current user already likes the post. The setter is named
     * setIsLiked and the getter isLiked, so bean-style tools may not pair them.
     */
    private boolean liked;
    /**
     * Each action has its own listener. One left null leaves that action without a handler on this
     * card.
     */
    private CatchesOtherLayout.OnCatcheShareClickListener mOnCatcheShareClickListener;
    private CatchesOtherLayout.OnCatcheCommentClickListener mOnCatcheCommentClickListener;
    private CatchesOtherLayout.OnCatchePraiseClickListener mOnCatchePraiseClickListener;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setIsLiked(boolean liked) {
        this.liked = liked;
    }

    public CatchesOtherLayout.OnCatcheShareClickListener getmOnCatcheShareClickListener() {
        return mOnCatcheShareClickListener;
    }

    public void setmOnCatcheShareClickListener(CatchesOtherLayout.OnCatcheShareClickListener mOnCatcheShareClickListener) {
        this.mOnCatcheShareClickListener = mOnCatcheShareClickListener;
    }

    public CatchesOtherLayout.OnCatcheCommentClickListener getmOnCatcheCommentClickListener() {
        return mOnCatcheCommentClickListener;
    }

    public void setmOnCatcheCommentClickListener(CatchesOtherLayout.OnCatcheCommentClickListener mOnCatcheCommentClickListener) {
        this.mOnCatcheCommentClickListener = mOnCatcheCommentClickListener;
    }

    public CatchesOtherLayout.OnCatchePraiseClickListener getmOnCatchePraiseClickListener() {
        return mOnCatchePraiseClickListener;
    }

    public void setmOnCatchePraiseClickListener(CatchesOtherLayout.OnCatchePraiseClickListener mOnCatchePraiseClickListener) {
        this.mOnCatchePraiseClickListener = mOnCatchePraiseClickListener;
    }

    @Override
    public Class layoutClass() {
        return CatchesOtherLayout.class;
    }
}
