package com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer with a group's banners: one ClubeGroupAdBaseJSONModel per "entities" element.
 */
public class ClubeCreateGroupAdReponseJSONModel implements Serializable {
    /**
     * The list the constructor fills. The getter hands out this same list, not a copy.
     */
    private List<ClubeGroupAdBaseJSONModel> createGroupAdList = new ArrayList<ClubeGroupAdBaseJSONModel>();

    /**
     * A null object, a missing "entities" key or an element that is not an object yields no
     * banner, so the list can be empty but is never null. Banners keep the server's order.
     */
    public ClubeCreateGroupAdReponseJSONModel(JSONObject jsonObject) {
        JSONArray entities = jsonObject == null ? null : jsonObject.optJSONArray("entities");
        if (entities != null) {
            for (int i = 0; i < entities.length(); i++) {
                JSONObject entity = entities.optJSONObject(i);
                if (entity != null) {
                    createGroupAdList.add(new ClubeGroupAdBaseJSONModel(entity));
                }
            }
        }
    }

    public List<ClubeGroupAdBaseJSONModel> getCreateGroupAdList() {
        return createGroupAdList;
    }
}
