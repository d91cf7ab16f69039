package com.cyririo.zyfish.event;

/**
 * Posted when the open post has been collected (isCollect true) or uncollected.
 */
public class CollectEvent {
    /**
     * No post id is carried; subscribers apply it to the post they have open.
     */
    private boolean isCollect;

    public boolean isCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }
}
