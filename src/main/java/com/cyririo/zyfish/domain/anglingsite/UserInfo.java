package com.cyririo.zyfish.domain.anglingsite;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The author of a site or shop comment ("userinfo": avatar, nickname).
 */
public class UserInfo implements Serializable {

    private String avatar;
    private String nickname;

    public UserInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            // The null fallback keeps a missing avatar or nickname null rather than "", unlike
            // most models here.
            this.avatar = jsonObject.optString("avatar", null);
            this.nickname = jsonObject.optString("nickname", null);
        }
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
