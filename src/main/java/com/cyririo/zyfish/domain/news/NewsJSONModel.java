/*
 * Holds one news or ad post for display: counts, title, url, creation time, image urls, the author
 * as an AccountInfoEntity, ad fields and a read flag. One constructor parses a server JSON object
 * and asks NewsModel whether the id was already viewed. The other copies a stored NewsModel and
 * its picture pages. The two constructors fill different subsets of fields. status, postType,
 * adAndId, pop_text, contact_number and is_ad are set only from JSON, so a model built from
 * NewsModel leaves them at default.
 */
package com.cyririo.zyfish.domain.news;

import com.cyririo.zyfish.db.model.news.NewsModel;
import com.cyririo.zyfish.db.model.news.NewsPictureModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsJSONModel implements Serializable{

    private String adAndId;  //广告 替换id
    private int status;
    private int likeCount;
    private String postType;
    private List<String> images;
    private int displayCount;
    private String title;
    private String url;
    /**
     * Stored as the long from optLong, 0 when missing; no unit conversion is done in this class.
     */
    private long created;
    private AccountInfoEntity actor;
    private int commentCount;
    private int shareCount;
    private String id;
    private String type;
    /**
     * From JSON, this is looked up locally by id rather than sent by the server. From a stored
     * row, it is copied from that row.
     */
    private boolean isRead;
    private String pop_text;   //广告
    private String contact_number;
    private boolean is_ad;
    /**
     * Kept as an int, not a boolean. The JSON path defaults it to 0 when "isHot" is missing.
     */
    private int isHot;
    /**
     * Filled from the "new_article_tag" key, not a key named tip.
     */
    private String tip;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getContact_number() {
        return contact_number;
    }

    public String getPop_text() {
        return pop_text;
    }

    public boolean isIs_ad() {
        return is_ad;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public void setPop_text(String pop_text) {
        this.pop_text = pop_text;
    }

    public void setIs_ad(boolean is_ad) {
        this.is_ad = is_ad;
    }

    /**
     * Writes the same field as setIsRead; the two setters are interchangeable.
     */
    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * A null object leaves every field at default, including null images and a null actor.
     */
    public NewsJSONModel(JSONObject jsonObject){
        if (jsonObject != null){
            this.status = jsonObject.optInt("status");
            this.likeCount = jsonObject.optInt("like_count");
            this.postType = jsonObject.optString("post_type");
            this.isHot = jsonObject.optInt("isHot",0);
            // The key is spelled "an_ad_id", and a missing key yields an empty string.
            this.adAndId =  jsonObject.optString("an_ad_id");
            this.tip = jsonObject.optString("new_article_tag");
            JSONArray jsonArray = jsonObject.optJSONArray("images");
            // After a non-null parse, images is always a list, empty when "images" is missing or
            // empty.
            this.images = new ArrayList<>();
            if (jsonArray != null && jsonArray.length() > 0){
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject object = jsonArray.optJSONObject(i);
                    // Each element must be an object carrying image_url. An element without that
                    // key adds an empty string, so the list size still equals the array length.
                    String url = object.optString("image_url");
                    this.images.add(url);
                }
            }
            this.displayCount = jsonObject.optInt("display_count");
            this.title = jsonObject.optString("title");
            this.url = jsonObject.optString("url");
            this.created = jsonObject.optLong("created");
            JSONObject actorObject = jsonObject.optJSONObject("actor");
            // The entity is constructed whatever optJSONObject returns, including null when
            // "actor" is missing. So actor itself is never null after this line.
            this.actor = new AccountInfoEntity(actorObject);
            this.commentCount = jsonObject.optInt("comment_count");
            this.shareCount = jsonObject.optInt("share_count");
            // The id comes from "_id" and must be set before the read-state lookup below.
            this.id = jsonObject.optString("_id");
            this.type = jsonObject.optString("type");
            this.pop_text = jsonObject.optString("pop_text");
            this.contact_number = jsonObject.optString("contact_number");
            this.is_ad = jsonObject.optBoolean("is_ad");

            // Must stay after the id assignment, because the lookup uses this.id. Moving it
            // earlier would query with a null id.
            this.isRead = NewsModel.isLookedNews(this.id);


        }
    }

    /**
     * A null NewsModel leaves every field at default, with images and actor null.
     */
    public NewsJSONModel(NewsModel newsModel){
        if (newsModel != null){
            this.likeCount = newsModel.likeCount;
            // The stored picture pages supply imageUrl values in their returned order. images
            // becomes an empty list when pages() returns null or nothing.
            List<NewsPictureModel> newsPictureModelList = newsModel.pages();
            this.images = new ArrayList<>();
            if (newsPictureModelList != null && newsPictureModelList.size() > 0){
                for (NewsPictureModel model : newsPictureModelList){
                    this.images.add(model.imageUrl);
                }
            }
            this.displayCount = newsModel.displayCount;
            this.title = newsModel.title;
            this.url = newsModel.url;
            this.created = newsModel.created;
            // The stored actor row is converted by AccountInfoEntity.entityWithDBModel, not by the
            // JSON constructor.
            this.actor = AccountInfoEntity.entityWithDBModel(newsModel.actor);
            this.commentCount = newsModel.commentCount;
            this.shareCount = newsModel.shareCount;
            this.id = newsModel._id;
            this.type = newsModel.type;
            // Read state is taken from the stored row, not from the isLookedNews lookup the JSON
            // path uses.
            this.isRead = newsModel.isRead;
            this.isHot = newsModel.isHot;
            this.tip = newsModel.tip;
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public AccountInfoEntity getActor() {
        return actor;
    }

    public void setActor(AccountInfoEntity actor) {
        this.actor = actor;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public String getAdAndId() {
        return adAndId;
    }

    public void setAdAndId(String adAndId) {
        this.adAndId = adAndId;
    }
}
