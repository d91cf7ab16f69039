/*
 * Parses a response with search words, a category list from "entities" and a filter list from
 * "filter". Each element is passed to NewsHarvestCategaryJSONModle or SkillFilterEntity in array
 * order.
 */
package com.cyririo.zyfish.domain.news;

import com.cyririo.zyfish.domain.SkillFilterEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsHarvestResponseJSONModle implements Serializable {
    private String search_words;
    private List<NewsHarvestCategaryJSONModle> entities;
    private List<SkillFilterEntity> skillFilterEntityList;


    public NewsHarvestResponseJSONModle(JSONObject jsonObject){
        // A null input leaves search_words and both lists null.
        if (jsonObject != null){
            this.search_words = jsonObject.optString("search_words");
            JSONArray entities = jsonObject.optJSONArray("entities");
            // Unlike the credits response, both lists are created before the array is checked. So
            // after a non-null parse they are empty, never null, when a key is missing or its
            // array is empty.
            this.entities = new ArrayList<>();
            if (entities != null && entities.length() > 0){
                for (int i = 0; i < entities.length(); i++){
                    JSONObject entitieObj = entities.optJSONObject(i);
                    // Each element is passed on as optJSONObject returns it, which is null for a
                    // non-object entry.
                    this.entities.add(new NewsHarvestCategaryJSONModle(entitieObj));
                }
            }

            this.skillFilterEntityList = new ArrayList<>();
            JSONArray filter = jsonObject.optJSONArray("filter");
            if (filter != null && filter.length() > 0){
                for (int i = 0; i < filter.length(); i++){
                    JSONObject obj = filter.optJSONObject(i);
                    // SkillFilterEntity receives the raw element, so any null handling is left to
                    // its constructor.
                    this.skillFilterEntityList.add(new SkillFilterEntity(obj));
                }
            }
        }
    }

    public String getSearch_words() {
        return search_words;
    }

    public void setSearch_words(String search_words) {
        this.search_words = search_words;
    }

    public List<NewsHarvestCategaryJSONModle> getEntities() {
        return entities;
    }

    public void setEntities(List<NewsHarvestCategaryJSONModle> entities) {
        this.entities = entities;
    }

    public List<SkillFilterEntity> getSkillFilterEntityList() {
        return skillFilterEntityList;
    }

    public void setSkillFilterEntityList(List<SkillFilterEntity> skillFilterEntityList) {
        this.skillFilterEntityList = skillFilterEntityList;
    }
}
