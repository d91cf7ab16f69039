/*
 * Wraps the response's entities array, but parses only its first element into an
 * AccoutScoreTaskJSONModel.
 */
package com.cyririo.zyfish.domain.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccoutScoreTaskResponseJSONModel implements Serializable {
    private List<AccoutScoreTaskJSONModel> accoutScoreTaskJSONModels;
    public AccoutScoreTaskResponseJSONModel(JSONObject jsonObject){
        // A null response leaves the list null. A missing or empty entities array gives an empty
        // list; otherwise the list holds one item.
        if (jsonObject != null){
            accoutScoreTaskJSONModels = new ArrayList<AccoutScoreTaskJSONModel>();

            final JSONArray entities = jsonObject.optJSONArray("entities");
            if (entities != null && entities.length() > 0){
                // A first element that is not an object reaches the constructor as null.
                JSONObject jsonObject1 = entities.optJSONObject(0);
                accoutScoreTaskJSONModels.add(new AccoutScoreTaskJSONModel(jsonObject1));
            }
        }
    }

    public List<AccoutScoreTaskJSONModel> getAccoutScoreTaskJSONModels() {
        return accoutScoreTaskJSONModels;
    }

    public void setAccoutScoreTaskJSONModels(List<AccoutScoreTaskJSONModel> accoutScoreTaskJSONModels) {
        this.accoutScoreTaskJSONModels = accoutScoreTaskJSONModels;
    }
}
