/*
 * Reads the entities array of a JSON object into a list of ProductEntityJSOMModel, one model per
 * element, in array order. The no-argument constructor and the setter let it be built by hand.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductResponseJSONModel implements Serializable{
    private List<ProductEntityJSOMModel> entities;

    public ProductResponseJSONModel() {}

    public ProductResponseJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONArray entities = jsonObject.optJSONArray("entities");
            // entities stays null for a null object, a missing key or an empty array, so callers
            // must check for null before use.
            if (entities != null && entities.length() > 0) {
                // The local JSONArray named entities hides the field, so the list is assigned and
                // filled through this.
                this.entities = new ArrayList<ProductEntityJSOMModel>();
                for (int i = 0; i < entities.length(); i++) {
                    // A non-object element reaches the ProductEntityJSOMModel constructor as null.
                    JSONObject productEntityJSOMModeObject = entities.optJSONObject(i);
                    ProductEntityJSOMModel productEntityJSOMModel = new ProductEntityJSOMModel(productEntityJSOMModeObject);
                    this.entities.add(productEntityJSOMModel);
                }
            }
        }
    }
    public List<ProductEntityJSOMModel> getEntities() {
        return entities;
    }

    public void setEntities(List<ProductEntityJSOMModel> entities) {
        this.entities = entities;
    }
}
