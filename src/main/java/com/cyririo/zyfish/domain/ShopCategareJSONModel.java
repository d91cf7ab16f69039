/*
 * Reads one category entry from JSON. position_id and navigation_url are taken as strings, and the
 * nested image object is passed to ShopCategarePagerJSONModel.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class ShopCategareJSONModel implements Serializable {
    private String positionId;
    private String navigationUrl;
    private ShopCategarePagerJSONModel shopCategarePagerJSONModel;

    public ShopCategareJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.positionId = jsonObject.optString("position_id");
            this.navigationUrl = jsonObject.optString("navigation_url");
            // optJSONObject returns null when image is missing or not an object.
            JSONObject image = jsonObject.optJSONObject("image");
            // The pager model is built even when that happens, and its constructor then receives
            // null; a null outer object instead leaves all three fields null.
            this.shopCategarePagerJSONModel = new ShopCategarePagerJSONModel(image);
        }
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getNavigationUrl() {
        return navigationUrl;
    }

    public void setNavigationUrl(String navigationUrl) {
        this.navigationUrl = navigationUrl;
    }

    public ShopCategarePagerJSONModel getShopCategarePagerJSONModel() {
        return shopCategarePagerJSONModel;
    }

    public void setShopCategarePagerJSONModel(ShopCategarePagerJSONModel shopCategarePagerJSONModel) {
        this.shopCategarePagerJSONModel = shopCategarePagerJSONModel;
    }
}
