/*
 * Holds a single following string, read and written under the JSON key "following" through
 * fastjson.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CatchesFollowingEntity implements Serializable{

  private String following;

  @JSONField(name = "following")
  public String getFollowing() {
    return following;
  }

  @JSONField(name = "following")
  public void setFollowing(String following) {
    this.following = following;
  }
}
