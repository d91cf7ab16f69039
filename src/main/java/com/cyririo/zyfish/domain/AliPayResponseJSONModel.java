/*
 * Pulls a payment string out of a server response: payUrl gets orderInfo from the first element of
 * the entities array.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class AliPayResponseJSONModel implements Serializable {

    public String payUrl;

    public AliPayResponseJSONModel(JSONObject jsonObject) {

        if (jsonObject != null) {
            JSONArray entitesArray = jsonObject.optJSONArray("entities");
            // If the object or the array is missing, or the array is empty, payUrl stays null.
            if (entitesArray != null) {
                if (entitesArray.length() > 0) {
                    JSONObject entitySubItemObject = entitesArray.optJSONObject(0);
                    payUrl = entitySubItemObject.optString("orderInfo");
                }
            }
        }

    }

}
