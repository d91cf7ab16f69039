package com.cyririo.zyfish.event;

/**
 * Posted after a follow or unfollow with the server's answer: the following and followed user
 * names and the follow state.
 */
public class AttentionEvent {
    private String userName;
    private String followedName;
    /**
     * The server's follow state as an int; 0 when never set.
     */
    private int follow;

    /**
     * Filled through the setters before posting.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFollowedName() {
        return followedName;
    }

    public void setFollowedName(String followedName) {
        this.followedName = followedName;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }
}
