package com.cyririo.zyfish.domain;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One goods category tab (requestNewShopCategare "entities"): its title and the position id that
 * fetches its goods. A null object leaves both "".
 */
public class ShopNewCategareJSONModel implements Serializable {

    private String title = "";
    private String positionId = "";

    public ShopNewCategareJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            // optString returns "" for a missing key, so title and positionId are never null.
            title = jsonObject.optString("title");
            positionId = jsonObject.optString("position_id");
        }
    }

    public String getTitle() {
        return title;
    }

    public String getPositionId() {
        return positionId;
    }
}
