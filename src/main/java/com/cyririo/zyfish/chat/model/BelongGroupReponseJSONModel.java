/*
 * Parses a response listing the groups a user has joined and the groups they own. The constructor
 * walks the "entities" array and, for each object in it, builds GroupJSONModel lists from its
 * "joined" and "owned" arrays. Either list stays null when no entity supplies a non-empty array,
 * so callers of both getters must handle null.
 */
package com.cyririo.zyfish.chat.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BelongGroupReponseJSONModel implements Serializable {
    private List<GroupJSONModel> joinedList;

    private List<GroupJSONModel> ownedList;

    public List<GroupJSONModel> getJoinedList() {
        return joinedList;
    }



    public List<GroupJSONModel> getOwned() {
        return ownedList;
    }

    public BelongGroupReponseJSONModel(JSONObject jsonObject){
        JSONArray jsonArray = jsonObject.optJSONArray("entities");
        if(jsonArray!=null&&jsonArray.length()>0){
            // Elements that are not objects are skipped, and an entity whose arrays are missing or
            // empty leaves the matching list as it was.
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                if(jsonObject1!=null){
                   JSONArray array1 = jsonObject1.optJSONArray("joined");
                    JSONArray array2 = jsonObject1.optJSONArray("owned");
                    if(array1!=null&&array1.length()>0){
                        joinedList = new ArrayList<GroupJSONModel>();
                        for(int j=0;j<array1.length();j++){
                            // optJSONObject gives null for an element that is not an object, and
                            // GroupJSONModel then keeps all its defaults, so such elements still
                            // add an entry.
                            joinedList.add(new GroupJSONModel(array1.optJSONObject(j)));
                        }
                    }
                    if(array2!=null&&array2.length()>0){
                        ownedList = new ArrayList<GroupJSONModel>();
                        for(int j=0;j<array2.length();j++){
                            ownedList.add(new GroupJSONModel(array2.optJSONObject(j)));
                        }
                    }
                }
            }
        }
    }
}
