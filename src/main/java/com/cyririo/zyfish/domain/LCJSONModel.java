package com.cyririo.zyfish.domain;

import android.support.annotation.NonNull;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One matched phone contact from the phone-book answer: the contact's local id, the account's
 * user name, nick and avatar, the name in the phone book, and the follow state (0 none, 1 I follow,
 * 2 mutual, 3 they follow me). Sorted by the phone-book name.
 */
public class LCJSONModel implements Serializable, Comparable<LCJSONModel> {
    private int id;
    private String userName;
    private String name;
    private String phoneName;
    private String avatar;
    private int follow;

    /**
     * Missing keys give "" for strings and 0 for numbers. A null object leaves the strings null
     * and both ints 0.
     */
    public LCJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            id = jsonObject.optInt("id");
            userName = jsonObject.optString("userName");
            name = jsonObject.optString("name");
            phoneName = jsonObject.optString("phoneName");
            avatar = jsonObject.optString("avatar");
            follow = jsonObject.optInt("follow");
        }
    }

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    /**
     * A null phone name sorts as "", so such contacts come first. The order is String.compareTo:
     * case-sensitive and by UTF-16 code units, not by locale or pinyin. "Zoe" sorts before "amy".
     */
    @Override
    public int compareTo(@NonNull LCJSONModel other) {
        String mine = phoneName == null ? "" : phoneName;
        String theirs = other.phoneName == null ? "" : other.phoneName;
        return mine.compareTo(theirs);
    }
}
