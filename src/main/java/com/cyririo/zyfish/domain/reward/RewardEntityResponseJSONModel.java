package com.cyririo.zyfish.domain.reward;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of rewards (tips) of a catch: the "entities" array and the cursor of the next page.
 */
public class RewardEntityResponseJSONModel implements Serializable {
    private List<RewardJSONModel> entities;
    private String cursor;

    public RewardEntityResponseJSONModel(JSONObject object) {
        if (null != object) {
            // "" when there is no cursor.
            cursor = object.optString("cursor");
            JSONArray array = object.optJSONArray("entities");
            // Without an "entities" array the list stays null, not empty.
            if (null != array) {
                entities = new ArrayList<RewardJSONModel>();
                for (int i = 0; i < array.length(); i++) {
                    // Each slot gives one model; a slot that is not an object is passed on as
                    // null.
                    entities.add(new RewardJSONModel(array.optJSONObject(i)));
                }
            }
        }
    }

    public List<RewardJSONModel> getEntities() {
        return entities;
    }

    public String getCursor() {
        return cursor;
    }
}
