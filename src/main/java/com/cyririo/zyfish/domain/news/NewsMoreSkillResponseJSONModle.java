package com.cyririo.zyfish.domain.news;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A skill category's "more" page: how many articles each group shows folded ("num") and the groups
 * ("entities").
 */
public class NewsMoreSkillResponseJSONModle implements Serializable {

    private static final long serialVersionUID = 1L;

    private int num;
    private List<NewsMoreSkillCategaryJSONModle> entities = new ArrayList<NewsMoreSkillCategaryJSONModle>();

    public NewsMoreSkillResponseJSONModle(JSONObject jsonObject) {
        // A null object leaves num 0 and entities empty, not null.
        if (jsonObject == null) {
            return;
        }
        // 0 when "num" is missing or not a number.
        this.num = jsonObject.optInt("num");
        JSONArray array = jsonObject.optJSONArray("entities");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // Entries that are not objects are skipped, so there can be fewer groups than
                // array slots.
                if (obj != null) {
                    entities.add(new NewsMoreSkillCategaryJSONModle(obj));
                }
            }
        }
    }

    public int getNum() {
        return num;
    }

    public List<NewsMoreSkillCategaryJSONModle> getEntities() {
        return entities;
    }
}
