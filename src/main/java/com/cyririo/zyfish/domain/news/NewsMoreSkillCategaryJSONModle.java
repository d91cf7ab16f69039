package com.cyririo.zyfish.domain.news;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One group of a skill category's "more" page: the group's name and its articles ("news").
 */
public class NewsMoreSkillCategaryJSONModle implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Never null; stays empty without a "news" array.
     */
    private List<NewsJSONModel> newsJSONModelList = new ArrayList<NewsJSONModel>();

    /**
     * The object must not be null; a missing name reads as "".
     */
    public NewsMoreSkillCategaryJSONModle(JSONObject jsonObject) {
        this.name = jsonObject.optString("name");
        JSONArray news = jsonObject.optJSONArray("news");
        if (news != null) {
            for (int i = 0; i < news.length(); i++) {
                JSONObject newsObj = news.optJSONObject(i);
                // Entries that are not objects are skipped.
                if (newsObj != null) {
                    newsJSONModelList.add(new NewsJSONModel(newsObj));
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    public List<NewsJSONModel> getNewsJSONModelList() {
        return newsJSONModelList;
    }
}
