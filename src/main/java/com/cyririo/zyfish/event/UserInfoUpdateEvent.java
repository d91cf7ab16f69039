package com.cyririo.zyfish.event;

/**
 * Posted after the profile of the user with this name changed.
 */
public class UserInfoUpdateEvent {
    /**
     * Null unless setUsername is called before posting.
     */
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
