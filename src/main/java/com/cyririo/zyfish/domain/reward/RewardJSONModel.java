/*
 * Holds one reward record: the credits, a text, a creation time as a long, the post it belongs to,
 * and the account that acted. It can be filled from a server JSON object or built directly, and
 * its setters let either form be changed afterwards.
 */
package com.cyririo.zyfish.domain.reward;

import com.cyririo.zyfish.domain.account.AccountInfoEntity;

import java.io.Serializable;

import org.json.JSONObject;

public class RewardJSONModel implements Serializable{
    private int rewardCredites;
    private String rewardText;
    private long rewardCreated;
    private AccountInfoEntity actor;
    private String postId;
    public RewardJSONModel(){}
    /**
     * Leaves postId null, so only the JSON constructor or setPostId supplies it.
     */
    public RewardJSONModel(int rewardCredites, String rewardText,
                           long rewardCreated, AccountInfoEntity accountInfoEntity){
        this.rewardCredites = rewardCredites;
        this.rewardText = rewardText;
        this.rewardCreated = rewardCreated;
        this.actor = accountInfoEntity;
    }
    /**
     * Given a null object, every field keeps its Java default: 0 for the numbers, null for the
     * text, post id and actor. Otherwise each key is read with org.json opt methods, which never
     * throw, so a missing key falls back to that library's default, for example 0 for
     * reward_credits.
     */
    public RewardJSONModel(JSONObject object){
        if(null != object) {
            rewardCredites = object.optInt("reward_credits");
            rewardText = object.optString("reward_text");
            rewardCreated = object.optLong("reward_created");
            postId = object.optString("post_id");
            JSONObject actorObject = object.optJSONObject("actor");
            // The actor is always built once the object is non-null, even when there is no "actor"
            // key and actorObject is null.
            actor = new AccountInfoEntity(actorObject);
        }
    }
    public int getRewardCredites() {
        return rewardCredites;
    }

    public void setRewardCredites(int rewardCredites) {
        this.rewardCredites = rewardCredites;
    }

    public String getRewardText() {
        return rewardText;
    }

    public void setRewardText(String rewardText) {
        this.rewardText = rewardText;
    }

    public long getRewardCreated() {
        return rewardCreated;
    }

    public void setRewardCreated(long rewardCreated) {
        this.rewardCreated = rewardCreated;
    }

    public AccountInfoEntity getActor() {
        return actor;
    }

    public void setActor(AccountInfoEntity actor) {
        this.actor = actor;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
