package com.cyririo.zyfish.chat.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer with a group's banners: one GroupAdBaseJSONModel per "entities" element.
 */
public class CreateGroupAdReponseJSONModel implements Serializable {
    private List<GroupAdBaseJSONModel> createGroupAdList = new ArrayList<GroupAdBaseJSONModel>();

    public CreateGroupAdReponseJSONModel(JSONObject jsonObject) {
        // A null response, or one without an "entities" array, gives an empty list.
        JSONArray entities = jsonObject == null ? null : jsonObject.optJSONArray("entities");
        if (entities != null) {
            for (int i = 0; i < entities.length(); i++) {
                JSONObject entity = entities.optJSONObject(i);
                // Elements that are not objects are skipped, so the list can be shorter than the
                // array.
                if (entity != null) {
                    createGroupAdList.add(new GroupAdBaseJSONModel(entity));
                }
            }
        }
    }

    public List<GroupAdBaseJSONModel> getCreateGroupAdList() {
        return createGroupAdList;
    }
}
