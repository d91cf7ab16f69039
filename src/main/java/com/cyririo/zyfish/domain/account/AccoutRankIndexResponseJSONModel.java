package com.cyririo.zyfish.domain.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ranking overview: one group per "entities" element (new_user, devote, rich).
 */
public class AccoutRankIndexResponseJSONModel implements Serializable {

    private List<AccoutRankIndexJSONModel> accoutRankIndexJSONModelList;

    public AccoutRankIndexResponseJSONModel(JSONObject jsonObject) {
        // The list is created before the null check, so the getter never returns null.
        accoutRankIndexJSONModelList = new ArrayList<AccoutRankIndexJSONModel>();
        if (jsonObject != null) {
            JSONArray entities = jsonObject.optJSONArray("entities");
            if (entities != null) {
                for (int i = 0; i < entities.length(); i++) {
                    // No element is skipped: a non-object element passes null to
                    // AccoutRankIndexJSONModel.
                    accoutRankIndexJSONModelList.add(new AccoutRankIndexJSONModel(entities.optJSONObject(i)));
                }
            }
        }
    }

    public List<AccoutRankIndexJSONModel> getAccoutRankIndexJSONModelList() {
        return accoutRankIndexJSONModelList;
    }
}
