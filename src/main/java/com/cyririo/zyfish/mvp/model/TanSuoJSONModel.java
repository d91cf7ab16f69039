/*
 * Represents one user entry, built from a JSON object with a name, nickname, avatar, follow value,
 * search string, a list of fishing skills and the images of recent posts. The constructor fills
 * everything once, and afterwards getters and setters read or replace fields.
 * getThumbnailAvatorUrl derives a 100 by 100 image URL from the stored avatar. Each element of the
 * user response's "entities" array becomes one instance.
 */
package com.cyririo.zyfish.mvp.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TanSuoJSONModel implements Serializable {
    private String userName;
    private String nick;
    private List<String> fishingSkill;
    private String avatarUrl;
    private List<TanSuoPostImageJSONModel> tanSuoPostImageJSONModels;
    /**
     * Read with optInt, so a missing "follow" member reads as 0.
     */
    private int follow;

    private String searchStr;

    public TanSuoJSONModel(JSONObject mJsonObjectTanSuo) {
        if (mJsonObjectTanSuo != null) {
            userName = mJsonObjectTanSuo.optString("username");
            nick = mJsonObjectTanSuo.optString("nick");
            avatarUrl = mJsonObjectTanSuo.optString("avatar_url");
            follow = mJsonObjectTanSuo.optInt("follow");
            searchStr = mJsonObjectTanSuo.optString("search_str");

            // Both lists are created only when the object is non-null. For a null object they stay
            // null, like the string fields.
            fishingSkill = new ArrayList<String>();
            // This key is the camel-case "fishingSkill", unlike the snake-case keys used for the
            // other members.
            JSONArray mJSONArrayFishingSkill = mJsonObjectTanSuo.optJSONArray("fishingSkill");
            if (mJSONArrayFishingSkill != null && mJSONArrayFishingSkill.length() > 0) {
                for (int i = 0; i < mJSONArrayFishingSkill.length(); i++) {
                    // optString turns each element into text, so a numeric skill such as 3 is
                    // stored as "3", and the list keeps one string per array element.
                    String mJsonObjectFishingSkill = mJSONArrayFishingSkill.optString(i);
                    fishingSkill.add(mJsonObjectFishingSkill);
                }
            }

            JSONArray mJsonArrayLastPostImages = mJsonObjectTanSuo.optJSONArray("last_post_images");
            tanSuoPostImageJSONModels = new ArrayList<TanSuoPostImageJSONModel>();
            if (mJsonArrayLastPostImages != null && mJsonArrayLastPostImages.length() > 0) {
                for (int i = 0; i < mJsonArrayLastPostImages.length(); i++) {
                    JSONObject mJsonObjectPostImages = mJsonArrayLastPostImages.optJSONObject(i);
                    // Each image model parses its own object. A non-object element arrives as null
                    // and leaves that model with default fields.
                    tanSuoPostImageJSONModels.add(new TanSuoPostImageJSONModel(mJsonObjectPostImages));

                }
            }


        }

    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public List<String> getFishingSkill() {
        return fishingSkill;
    }

    public void setFishingSkill(List<String> fishingSkill) {
        this.fishingSkill = fishingSkill;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public List<TanSuoPostImageJSONModel> getTanSuoPostImageJSONModels() {
        return tanSuoPostImageJSONModels;
    }

    public void setTanSuoPostImageJSONModels(List<TanSuoPostImageJSONModel> tanSuoPostImageJSONModels) {
        this.tanSuoPostImageJSONModels = tanSuoPostImageJSONModels;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public String getThumbnailAvatorUrl() {
        // TextUtils.isEmpty covers both null and empty strings, and in that case the avatar value
        // is returned unchanged. Otherwise the fixed suffix is appended, so "a.jpg" becomes
        // "a.jpg?imageView2/1/w/100/h/100".
        if (!TextUtils.isEmpty(avatarUrl)) {
            return avatarUrl + "?imageView2/1/w/100/h/100";
        } else {
            return avatarUrl;
        }
    }
}
