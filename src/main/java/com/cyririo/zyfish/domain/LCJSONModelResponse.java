/*
 * Wraps a JSON array as a list of LCJSONModel, one model per array element, in array order.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LCJSONModelResponse implements Serializable {
    private List<LCJSONModel> entities;

    /**
     * Leaves entities null when the array is null or empty, so callers must test for null rather
     * than an empty list. optJSONObject yields null for an element that is not an object, and that
     * null is still passed to the LCJSONModel constructor.
     */
    public LCJSONModelResponse(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray != null && jsonArray.length() > 0) {
            entities = new ArrayList<LCJSONModel>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                LCJSONModel catchJSONModel = new LCJSONModel(jsonObject);
                entities.add(catchJSONModel);
            }
        }
    }
    public List<LCJSONModel> getEntities() {
        return entities;
    }

    public void setEntities(List<LCJSONModel> entities) {
        this.entities = entities;
    }
}
