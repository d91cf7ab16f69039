/*
 * Holds one named entry parsed from a JSON object: username, nick, id, first letter, avatar,
 * redirect url, title, follow state, article count and a creation value. Each field has a getter
 * and a setter.
 */
package com.cyririo.zyfish.domain.news;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 媒体名
 */
public class NewsNameJSONModel implements Serializable {

    private String username;
    private String nick;
    private String _id;
    private String firstLetter;
    private String avatar_url;
    private String redirectUrl;
    private String title;
    /**
     * A primitive int, so it can never be null; optInt gives 0 when "follow" is missing or not
     * numeric.
     */
    private int follow;
    /**
     * Boxed Integer, but optInt returns an int, so after a JSON parse it is never null. A missing
     * article_num becomes 0. It is null only when the input object was null or a setter passes
     * null.
     */
    private Integer articleNum;
    /**
     * Boxed Double filled by optDouble, which gives NaN, not null, when "created" is missing or
     * not numeric. A null input object leaves it null.
     */
    private Double created;

    /**
     * Reads only a non-null input. Otherwise follow stays 0 and all other fields, including the
     * boxed ones, stay null.
     */
    public NewsNameJSONModel(JSONObject jsonObject){
        if (jsonObject != null){
            this.username = jsonObject.optString("username");
            this.nick = jsonObject.optString("nick");
            this._id = jsonObject.optString("_id");
            // Taken as sent under "first_letter", not computed from nick or username.
            this.firstLetter = jsonObject.optString("first_letter");
            this.avatar_url = jsonObject.optString("avatar_url");
            // Read from "redirect_url"; a missing key yields an empty string.
            this.redirectUrl = jsonObject.optString("redirect_url");
            this.title = jsonObject.optString("title");
            this.follow = jsonObject.optInt("follow",0);
            this.articleNum = jsonObject.optInt("article_num");
            this.created = jsonObject.optDouble("created");
        }
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getArticleNum() {
        return articleNum;
    }

    public void setArticleNum(Integer articleNum) {
        this.articleNum = articleNum;
    }

    public Double getCreated() {
        return created;
    }

    public void setCreated(Double created) {
        this.created = created;
    }
}
