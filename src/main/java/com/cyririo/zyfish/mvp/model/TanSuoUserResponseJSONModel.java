/*
 * Parses one page of the user list into a "cursor" string and one TanSuoJSONModel per element of
 * the "entities" array. A null response leaves both fields null. Otherwise the list is non-null,
 * and the cursor is an empty string when the key is missing.
 */
package com.cyririo.zyfish.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TanSuoUserResponseJSONModel implements Serializable {


    private String cursor;

    private List<TanSuoJSONModel> tanSuoJSONModels;

    public TanSuoUserResponseJSONModel(JSONObject mJsonUserResponse) {
        if (mJsonUserResponse != null) {
            JSONArray mJSONArrayEntities = mJsonUserResponse.optJSONArray("entities");

            cursor = mJsonUserResponse.optString("cursor");

            tanSuoJSONModels = new ArrayList<TanSuoJSONModel>();
            if (mJSONArrayEntities != null && mJSONArrayEntities.length() > 0) {
                for (int i = 0; i < mJSONArrayEntities.length(); i++) {
                    JSONObject mJSONObjectEntities = mJSONArrayEntities.optJSONObject(i);
                    // Elements that are not objects become null and yield a user model with null
                    // fields, which still counts as an entry in the list.
                    tanSuoJSONModels.add(new TanSuoJSONModel(mJSONObjectEntities));
                }
            }
        }
    }

    public List<TanSuoJSONModel> getTanSuoJSONModels() {
        return tanSuoJSONModels;
    }

    public void setTanSuoJSONModels(List<TanSuoJSONModel> tanSuoJSONModels) {
        this.tanSuoJSONModels = tanSuoJSONModels;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
