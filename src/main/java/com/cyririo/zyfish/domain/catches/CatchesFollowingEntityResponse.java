/*
 * Maps one follow record between two users to JSON with fastjson. It holds the record's own id
 * under "_id", the following and followed strings, an int follow flag and a long creation time.
 * Each field sits behind a getter and setter annotated with its key, and the class adds no logic.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 用户关注另外一个用户的 Relationship 对象
 */

public class CatchesFollowingEntityResponse implements Serializable {

  private String id;                                    // _id

  private String following;                               // 关注者
  /**
   * follow is an int flag, so its JSON value is a number.
   */
  private int follow;                                     // 是否关注

  private String followed;                                // 被关注者
  private long created;                                  // 创建时间

  /**
   * The record id is read and written as "_id", so JSON with a plain "id" key leaves this field
   * null.
   */
  @JSONField(name = "_id")
  public String getId() {
    return id;
  }

  @JSONField(name = "_id")
  public void setId(String id) {
    this.id = id;
  }

  @JSONField(name = "following")
  public String getFollowing() {
    return following;
  }

  @JSONField(name = "following")
  public void setFollowing(String following) {
    this.following = following;
  }

  @JSONField(name = "follow")
  public int getFollow() {
    return follow;
  }

  @JSONField(name = "follow")
  public void setFollow(int follow) {
    this.follow = follow;
  }

  @JSONField(name = "followed")
  public String getFollowed() {
    return followed;
  }

  @JSONField(name = "followed")
  public void setFollowed(String followed) {
    this.followed = followed;
  }

  @JSONField(name = "created")
  public long getCreated() {
    return created;
  }

  @JSONField(name = "created")
  public void setCreated(long created) {
    this.created = created;
  }
}
