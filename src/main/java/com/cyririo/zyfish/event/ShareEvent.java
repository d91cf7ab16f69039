/*
 * Serializable holder of a channel string, a post id string and a list item, each null until its
 * setter runs.
 */
package com.cyririo.zyfish.event;

import com.cyririo.zyfish.fragment.listviewitem.CatchesNewOtherItem;

import java.io.Serializable;

public class ShareEvent implements Serializable {

    private String channel;
    private String postId ;
    /**
     * The given CatchesNewOtherItem reference is stored as is, so later changes to that object
     * show through getOtherItem.
     */
    private CatchesNewOtherItem otherItem ;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public CatchesNewOtherItem getOtherItem() {
        return otherItem;
    }

    public void setOtherItem(CatchesNewOtherItem otherItem) {
        this.otherItem = otherItem;
    }
}
