package com.cyririo.zyfish.domain.account;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One angler on a ranking row: name, nick, avatar, level, role badge and credits.
 */
public class AccoutRankIndexAccoutJSONModel implements Serializable {

    private String userName;
    private String nick;
    private String avatarUrl;
    private String userLevel;
    private String actorRoleImage;
    private int credits;

    /**
     * A null object gives an empty entry.
     */
    public AccoutRankIndexAccoutJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            userName = jsonObject.optString("username");
            nick = jsonObject.optString("nick");
            avatarUrl = jsonObject.optString("avatar_url");
            userLevel = jsonObject.optString("user_level");
            actorRoleImage = jsonObject.optString("actor_role_image");
            // credits is 0 when the key is missing or not a number.
            credits = jsonObject.optInt("credits", 0);
        }
    }

    public String getUserName() {
        return userName;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * The avatar as a 100x100 thumbnail.
     */
    public String getThumbnailAvatorUrl() {
        // Appends the resize query for a 100x100 thumbnail. For example, a.jpg becomes
        // a.jpg?imageView2/1/w/100/h/100. A null or "" avatar is returned unchanged.
        if (!TextUtils.isEmpty(avatarUrl)) {
            return avatarUrl + "?imageView2/1/w/100/h/100";
        }
        return avatarUrl;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getActorRoleImage() {
        return actorRoleImage;
    }

    public int getCredits() {
        return credits;
    }
}
