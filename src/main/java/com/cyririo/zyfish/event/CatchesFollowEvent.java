/*
 * An event that carries one CatchesFollowingEntityResponse; it stays null until
 * setFollowingEntityResponse is called, so a receiver should check before reading it.
 */
package com.cyririo.zyfish.event;

import com.cyririo.zyfish.domain.catches.CatchesFollowingEntityResponse;

import java.io.Serializable;

public class CatchesFollowEvent implements Serializable{
    private CatchesFollowingEntityResponse followingEntityResponse;

    public CatchesFollowingEntityResponse getFollowingEntityResponse() {
        return followingEntityResponse;
    }

    public void setFollowingEntityResponse(CatchesFollowingEntityResponse followingEntityResponse) {
        this.followingEntityResponse = followingEntityResponse;
    }
}
