/*
 * Parses the response listing the clubs the user belongs to into two lists, clubs joined and clubs
 * owned. Each object in the "entities" array may hold a "joined" and an "owned" array, and each
 * item in them becomes a ClubeGroupJSONModel.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取用户参与的所有俱乐部（自己创建/别人的俱乐部）数据对象
 */
public class ClubeBelongGroupReponseJSONModel implements Serializable {

    /**
     * Both lists stay null unless some entity has a non-empty array, so callers must null-check.
     */
    private List<ClubeGroupJSONModel> joinedList;
    private List<ClubeGroupJSONModel> ownedList;

    public ClubeBelongGroupReponseJSONModel(JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray("entities");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    JSONArray joinedArray = object.optJSONArray("joined");
                    JSONArray ownedArray = object.optJSONArray("owned");
                    // A new list is created for every entity with a non-empty array, so when
                    // several entities have one, the last entity replaces the earlier lists.
                    if (joinedArray != null && joinedArray.length() > 0) {
                        joinedList = new ArrayList<ClubeGroupJSONModel>();
                        for (int j = 0; j < joinedArray.length(); j++) {
                            ClubeGroupJSONModel groupModel = new ClubeGroupJSONModel(joinedArray.optJSONObject(j));
                            joinedList.add(groupModel);
                        }
                    }

                    if (ownedArray != null && ownedArray.length() > 0) {
                        ownedList = new ArrayList<ClubeGroupJSONModel>();
                        for (int j = 0; j < ownedArray.length(); j++) {
                            ClubeGroupJSONModel groupModel = new ClubeGroupJSONModel(ownedArray.optJSONObject(j));
                            ownedList.add(groupModel);
                        }
                    }
                }
            }
        }
    }


    public List<ClubeGroupJSONModel> getJoinedList() {
        return joinedList;
    }

    /**
     * Returns the owned list built from the "owned" arrays.
     */
    public List<ClubeGroupJSONModel> getOwned() {
        return ownedList;
    }
}
