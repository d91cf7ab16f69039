/*
 * Holds one comment: its star count, the created value, the text, the author's UserInfo and a list
 * of attached images. The constructor reads these from an org.json object. From the pages array it
 * keeps only the image URLs, each wrapped in a new CatchesPageEntity.
 */
package com.cyririo.zyfish.domain.anglingsite;

import com.cyririo.zyfish.domain.catches.CatchesPageEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentslistJSONModel implements Serializable{
    private int stars;
    private long created;
    private String comment_content;
    private UserInfo userinfo;
    private List<CatchesPageEntity> page;

    /**
     * Leaves page and userinfo null; only the JSONObject constructor creates the page list.
     */
    public CommentslistJSONModel() {
    }

    public CommentslistJSONModel(JSONObject jsonObject) {
        // A null jsonObject leaves every field null or 0, including page.
        if(jsonObject!=null){
            this.comment_content = jsonObject.optString("comment_content");
            this.created = jsonObject.optLong("created");
            this.stars = jsonObject.optInt("stars");
            page = new ArrayList<>();
            JSONArray pagesArray = jsonObject.optJSONArray("pages");
            if (pagesArray != null && pagesArray.length() > 0) {
                for (int i=0; i<pagesArray.length(); i++){
                    CatchesPageEntity catchesPageEntity = new CatchesPageEntity();
                    // Every pages element must be a JSON object, since the result of
                    // optJSONObject(i) is used without a null check.
                    String pageString = pagesArray.optJSONObject(i).optString("image_url");
                    // Entries with a missing or empty image_url are dropped, so three pages with
                    // one blank URL give a two-item list.
                    if (pageString != null && pageString.length()>0){
                        catchesPageEntity.setImageUrl(pageString);
                        page.add(catchesPageEntity);
                    }
                }
            }
            // userinfo is passed on even when absent, so the UserInfo constructor may receive
            // null.
            this.userinfo = new UserInfo(jsonObject.optJSONObject("userinfo"));
        }
    }

    public int getStars() {
        return stars;
    }

    public long getCreated() {
        return created;
    }

    public String getComment_content() {
        return comment_content;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public List<CatchesPageEntity> getPage() {
        return page;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public void setPage(List<CatchesPageEntity> page) {
        this.page = page;
    }
}
