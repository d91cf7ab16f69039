/*
 * Reads the goods array of a JSON object into a list of ShopCommentJSONModel, one model per
 * element, in array order. The list is exposed as entities even though its source key is goods.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCommentResponseJSONModel implements Serializable {

    private List<ShopCommentJSONModel> entities;

    public ShopCommentResponseJSONModel() {}

    public ShopCommentResponseJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONArray entities = jsonObject.optJSONArray("goods");
            // entities stays null for a null object, a missing goods key or an empty array, so
            // callers must null-check it.
            if (entities != null && entities.length() > 0) {
                // The local JSONArray named entities hides the field, so the new list is created
                // and filled through this.
                this.entities = new ArrayList<ShopCommentJSONModel>();
                for (int i = 0; i < entities.length(); i++) {
                    // A non-object element comes back null here and is still passed to the
                    // ShopCommentJSONModel constructor.
                    JSONObject shopCommentJSONModelObject = entities.optJSONObject(i);
                    ShopCommentJSONModel currentShopCommentJSONModel = new ShopCommentJSONModel(shopCommentJSONModelObject);
                    this.entities.add(currentShopCommentJSONModel);
                }
            }
        }
    }

    public List<ShopCommentJSONModel> getEntities() {
        return entities;
    }

    public void setEntities(List<ShopCommentJSONModel> entities) {
        this.entities = entities;
    }
}
