package com.cyririo.zyfish.fragment.listviewitem;

/**
 * The place line of a catch card with its look and like counts.
 */
public class CatchesLocationItem extends CatchesListViewItem {

    /**
     * This identifies the post the counts belong to; the layout only shows the counts as they are
     * set here.
     */
    private String postId;
    private int lookCount;
    private int likeCount;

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

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    @Override
    public Class layoutClass() {
        return CatchesLocationLayout.class;
    }
}
