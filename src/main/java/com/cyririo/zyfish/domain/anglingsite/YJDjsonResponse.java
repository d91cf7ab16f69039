package com.cyririo.zyfish.domain.anglingsite;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The server's answer to a place or shop submission (new place, photos, review, correction):
 * a result type and the message shown to the user. Missing keys stay null.
 */
public class YJDjsonResponse implements Serializable {

    private String type;
    private String info;

    public YJDjsonResponse(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Checking has and isNull keeps both a missing key and a JSON null as null. optString
            // alone would give a string instead.
            if (jsonObject.has("type") && !jsonObject.isNull("type")) {
                type = jsonObject.optString("type");
            }
            if (jsonObject.has("info") && !jsonObject.isNull("info")) {
                info = jsonObject.optString("info");
            }
        }
    }

    public String getType() {
        return type;
    }

    public String getInfo() {
        return info;
    }
}
