package com.cyririo.zyfish.domain.atuser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The users recently @-mentioned: the "entities" array and the paging cursor.
 */
public class AtUserResonpseJSONModel implements Serializable {
    private List<AtJSONModel> atUserJSONModels;
    private String cursor;

    public AtUserResonpseJSONModel(JSONObject object) {
        if (null != object) {
            // Without the key, the cursor is "", not null.
            cursor = object.optString("cursor");
            JSONArray entities = object.optJSONArray("entities");
            // The list stays null when entities is missing, unlike the other list models, so check
            // for null.
            if (null != entities) {
                atUserJSONModels = new ArrayList<AtJSONModel>();
                for (int i = 0; i < entities.length(); i++) {
                    // Every entry is passed on, including ones that are not objects, so the size
                    // equals the array length.
                    atUserJSONModels.add(new AtJSONModel(entities.optJSONObject(i)));
                }
            }
        }
    }

    public List<AtJSONModel> getAtUserJSONModels() {
        return atUserJSONModels;
    }

    public String getCursor() {
        return cursor;
    }
}
