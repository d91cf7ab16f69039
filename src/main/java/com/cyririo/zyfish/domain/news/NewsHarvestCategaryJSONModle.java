package com.cyririo.zyfish.domain.news;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One category section of the harvest tab's skill feed: its id, title, name, tip and articles
 * ("news").
 */
public class NewsHarvestCategaryJSONModle implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String name;
    private String tip;
    /**
     * Never null: stays empty when "news" is missing.
     */
    private List<NewsJSONModel> newsJSONModelList = new ArrayList<NewsJSONModel>();

    /**
     * The object must not be null; missing string keys read as "".
     */
    public NewsHarvestCategaryJSONModle(JSONObject jsonObject) {
        this.id = jsonObject.optString("id");
        this.title = jsonObject.optString("title");
        this.name = jsonObject.optString("name");
        this.tip = jsonObject.optString("tip");
        JSONArray news = jsonObject.optJSONArray("news");
        if (news != null) {
            for (int i = 0; i < news.length(); i++) {
                JSONObject newsObj = news.optJSONObject(i);
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array.
                if (newsObj != null) {
                    newsJSONModelList.add(new NewsJSONModel(newsObj));
                }
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getTip() {
        return tip;
    }

    public List<NewsJSONModel> getNewsJSONModelList() {
        return newsJSONModelList;
    }
}
