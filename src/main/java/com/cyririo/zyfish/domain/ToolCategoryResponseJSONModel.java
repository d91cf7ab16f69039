/*
 * Turns a tool category response into a list of ToolCategoryEntityJSOMModel, one per element of
 * the entities array.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToolCategoryResponseJSONModel implements Serializable{

    private List<ToolCategoryEntityJSOMModel> entities;

    public List<ToolCategoryEntityJSOMModel> getEntities() {
        return entities;
    }

    public void setEntities(List<ToolCategoryEntityJSOMModel> entities) {
        this.entities = entities;
    }

    public ToolCategoryResponseJSONModel() {

    }

    public ToolCategoryResponseJSONModel(JSONObject json) {

        if (json != null) {

            JSONArray array = json.optJSONArray("entities");
            // entities stays null, not empty, when the object is null or the array is missing or
            // has length 0. Each element goes to ToolCategoryEntityJSOMModel in array order.
            if (array != null && array.length() > 0) {
                entities = new ArrayList<ToolCategoryEntityJSOMModel>();
                for (int i = 0;i < array.length();i ++) {
                    JSONObject object = array.optJSONObject(i);
                    ToolCategoryEntityJSOMModel model = new ToolCategoryEntityJSOMModel(object);
                    entities.add(model);
                }
            }

        }
    }
}
