package com.cyririo.zyfish.domain.anglingsite;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The sites near a detail page ("place_near": {"entities": [...]}). The list is empty when the key is absent.
 */
public class AnglingPlaceNearJSONModel implements Serializable {

    /**
     * Created at declaration, so the getter never returns null, even when the object is null.
     */
    private List<AnglingSiteJSONModel> anglingSiteJSONModelList = new ArrayList<AnglingSiteJSONModel>();

    public AnglingPlaceNearJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONArray entities = jsonObject.optJSONArray("entities");
            if (entities != null) {
                for (int i = 0; i < entities.length(); i++) {
                    JSONObject entity = entities.optJSONObject(i);
                    // Entries that are not objects are skipped, so the list can be shorter than
                    // the array.
                    if (entity != null) {
                        anglingSiteJSONModelList.add(new AnglingSiteJSONModel(entity));
                    }
                }
            }
        }
    }

    public List<AnglingSiteJSONModel> getAnglingSiteJSONModelList() {
        return anglingSiteJSONModelList;
    }
}
