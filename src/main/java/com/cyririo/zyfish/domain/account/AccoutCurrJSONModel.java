/*
 * Builds the current user's profile summary from an org.json object. Counts and score are kept as
 * text, and a nested AccoutCurrOrderJSONModel holds the pending activity-order counts. The second
 * constructor sets every field directly for callers that already have the values.
 */
package com.cyririo.zyfish.domain.account;

import java.io.Serializable;

import org.json.JSONObject;

public class AccoutCurrJSONModel implements Serializable {
    private String avatarurl;
    private String actorRoleImage;
    private String nick;
    private String inviteCode;
    /**
     * Counts and score are strings because they are read with optString, so a numeric 12 becomes
     * "12" and a missing key becomes "".
     */
    private String followedNum;
    private String followingNum;
    private String postCout;
    private String score;
    private String userLevel;

    private AccoutCurrOrderJSONModel accoutCurrOrderJSONModel;


    /**
     * A null argument leaves every field null, including the order model; otherwise each string
     * field is "" when its key is missing.
     */
    public AccoutCurrJSONModel(JSONObject jsonObject){
        if (jsonObject != null){

            avatarurl = jsonObject.optString("avatar_url");
            actorRoleImage = jsonObject.optString("actor_role_image");
            nick = jsonObject.optString("nick");
            inviteCode = jsonObject.optString("invite_code");
            followedNum = jsonObject.optString("followed_num");
            followingNum = jsonObject.optString("following_num");
            // Reads post_count into a field named postCout; the spelling differs from the key.
            postCout = jsonObject.optString("post_count");
            score = jsonObject.optString("score");

            userLevel = jsonObject.optString("user_level");

            // The order model is always created for non-null input. When activity_order is absent
            // or not an object, the nested constructor receives null and keeps all four counts at
            // 0.
            final JSONObject activityOrder = jsonObject.optJSONObject("activity_order");
            accoutCurrOrderJSONModel = new AccoutCurrOrderJSONModel(activityOrder);
        }
    }


    /**
     * Takes fields in declaration order with the order model last; nothing is validated or
     * defaulted.
     */
    public AccoutCurrJSONModel(String avatarurl, String actorRoleImage, String nick, String inviteCode, String followedNum, String followingNum, String postCout, String score, String userLevel, AccoutCurrOrderJSONModel accoutCurrOrderJSONModel) {
        this.avatarurl = avatarurl;
        this.actorRoleImage = actorRoleImage;
        this.nick = nick;
        this.inviteCode = inviteCode;
        this.followedNum = followedNum;
        this.followingNum = followingNum;
        this.postCout = postCout;
        this.score = score;
        this.userLevel = userLevel;
        this.accoutCurrOrderJSONModel = accoutCurrOrderJSONModel;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public String getActorRoleImage() {
        return actorRoleImage;
    }

    public void setActorRoleImage(String actorRoleImage) {
        this.actorRoleImage = actorRoleImage;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getFollowedNum() {
        return followedNum;
    }

    public void setFollowedNum(String followedNum) {
        this.followedNum = followedNum;
    }

    public String getFollowingNum() {
        return followingNum;
    }

    public void setFollowingNum(String followingNum) {
        this.followingNum = followingNum;
    }

    public String getPostCout() {
        return postCout;
    }

    public void setPostCout(String postCout) {
        this.postCout = postCout;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public AccoutCurrOrderJSONModel getAccoutCurrOrderJSONModel() {
        return accoutCurrOrderJSONModel;
    }

    public void setAccoutCurrOrderJSONModel(AccoutCurrOrderJSONModel accoutCurrOrderJSONModel) {
        this.accoutCurrOrderJSONModel = accoutCurrOrderJSONModel;
    }
}
