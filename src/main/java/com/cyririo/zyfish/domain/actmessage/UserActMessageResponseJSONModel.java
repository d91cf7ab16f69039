package com.cyririo.zyfish.domain.actmessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of activity messages for a place of the app (location: ziya_index, shop_index or
 * activity_index): the messages, how many seconds each stays (frequency), and the cursor of the
 * next page when there is more.
 */
public class UserActMessageResponseJSONModel implements Serializable {

    private String location;
    private int frequency;
    private String mCursor;
    private boolean hasMore;
    private List<UserActMessageJSONModel> userActMessageJSONModelList;

    public UserActMessageResponseJSONModel(JSONObject jsonObject) {
        // Created before the null check, so the getter never returns null, even for a null object.
        userActMessageJSONModelList = new ArrayList<>();
        if (jsonObject == null) {
            return;
        }
        location = jsonObject.optString("location");
        // A missing frequency shows each message for 5 seconds.
        frequency = jsonObject.optInt("frequency", 5);
        // optString gives "" when the key is missing, so check for an empty cursor, not for null.
        mCursor = jsonObject.optString("cursor");
        // Without the key, hasMore is false and paging stops.
        hasMore = jsonObject.optBoolean("has_more");
        JSONArray array = jsonObject.optJSONArray("entities");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array.
                if (item != null) {
                    userActMessageJSONModelList.add(new UserActMessageJSONModel(item));
                }
            }
        }
    }

    public String getLocation() {
        return location;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getmCursor() {
        return mCursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<UserActMessageJSONModel> getUserActMessageJSONModelList() {
        return userActMessageJSONModelList;
    }
}
