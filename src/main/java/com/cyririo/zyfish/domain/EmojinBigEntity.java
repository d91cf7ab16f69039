/*
 * Parses a JSON string whose entities array holds emoji entries and builds a list of child
 * entities, each carrying only its emojiImageName value. The outer object keeps the list, and its
 * own name stays null.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmojinBigEntity implements Serializable {

    private String emojinName;

    private List<EmojinBigEntity> emojinList;

    public EmojinBigEntity() {


    }

    public EmojinBigEntity(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing entities key throws JSONException, caught below, which leaves emojinList
            // null; an empty array also leaves it null.
            JSONArray jsonArray = jsonObject.getJSONArray("entities");
            if (jsonArray == null || jsonArray.length() <= 0) {

                return;
            }

            emojinList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject tempSubJsonObject = jsonArray.getJSONObject(i);

                // If an entry lacks emojiImageName, the exception ends the loop and keeps only the
                // entries added before it.
                String emojinName = tempSubJsonObject.getString("emojiImageName");

                EmojinBigEntity tempEntity = new EmojinBigEntity();
                tempEntity.setEmojinName(emojinName);

                emojinList.add(tempEntity);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getEmojinName() {

        return emojinName;
    }

    public void setEmojinName(String emojinName) {

        this.emojinName = emojinName;
    }

    public List<EmojinBigEntity> getEmojinList() {
        return emojinList;
    }

}
