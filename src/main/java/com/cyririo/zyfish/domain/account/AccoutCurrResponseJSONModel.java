/*
 * Wraps the response's entities array, but parses only its first element into an
 * AccoutCurrJSONModel.
 */
package com.cyririo.zyfish.domain.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccoutCurrResponseJSONModel implements Serializable {
    private List<AccoutCurrJSONModel> accoutCurrJSONModels;
    public AccoutCurrResponseJSONModel(JSONObject jsonObject){

        // A null response leaves the list null. A response without entities, or with an empty
        // array, gives an empty list; otherwise the list holds exactly one item.
        if (jsonObject != null){
            accoutCurrJSONModels = new ArrayList<AccoutCurrJSONModel>();

            final JSONArray entities = jsonObject.optJSONArray("entities");
            if (entities != null && entities.length() > 0){
                // If the first element is not an object, optJSONObject returns null, and a model
                // with all-null fields is added.
                JSONObject jsonObject1 = entities.optJSONObject(0);
                accoutCurrJSONModels.add(new AccoutCurrJSONModel(jsonObject1));
            }
        }

    }

    public List<AccoutCurrJSONModel> getAccoutCurrJSONModels() {
        return accoutCurrJSONModels;
    }

    public void setAccoutCurrJSONModels(List<AccoutCurrJSONModel> accoutCurrJSONModels) {
        this.accoutCurrJSONModels = accoutCurrJSONModels;
    }
}
