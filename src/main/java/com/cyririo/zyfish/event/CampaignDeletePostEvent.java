package com.cyririo.zyfish.event;

/**
 * Posted after the campaign with this id was deleted; the campaign lists drop it.
 */
public class CampaignDeletePostEvent {
    /**
     * Null unless setPostId is called before posting.
     */
    private String postId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
