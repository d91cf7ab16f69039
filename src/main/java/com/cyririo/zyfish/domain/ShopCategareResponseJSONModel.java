/*
 * Reads the entities array of a JSON object into a list of ShopCategareJSONModel, one model per
 * element, in array order. The no-argument constructor and the setter let it be built by hand.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCategareResponseJSONModel implements Serializable {

    private List<ShopCategareJSONModel> entities;

    public ShopCategareResponseJSONModel() {}

    public ShopCategareResponseJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONArray entities = jsonObject.optJSONArray("entities");
            // entities stays null for a null object, a missing key or an empty array, so callers
            // must test for null before iterating.
            if (entities != null && entities.length() > 0) {
                // The local JSONArray named entities hides the field, so the new list must go
                // through this.
                this.entities = new ArrayList<ShopCategareJSONModel>();
                for (int i = 0; i < entities.length(); i++) {
                    // A non-object element comes back null here and is still passed on to the
                    // ShopCategareJSONModel constructor.
                    JSONObject shopCategareJSONModelObject = entities.optJSONObject(i);
                    ShopCategareJSONModel currentShopCategareJSONModel = new ShopCategareJSONModel(shopCategareJSONModelObject);
                    this.entities.add(currentShopCategareJSONModel);
                }
            }
        }
    }

    public List<ShopCategareJSONModel> getEntities() {
        return entities;
    }

    public void setEntities(List<ShopCategareJSONModel> entities) {
        this.entities = entities;
    }
}
