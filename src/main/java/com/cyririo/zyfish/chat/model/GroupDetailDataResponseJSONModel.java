/*
 * Parses a group detail response into GroupJSONModel entries, one per element of "entities".
 */
package com.cyririo.zyfish.chat.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupDetailDataResponseJSONModel implements Serializable{
    private List<GroupJSONModel>groupJsonModelList;

    public GroupDetailDataResponseJSONModel(JSONObject jsonObject){
        JSONArray jsonArray = jsonObject.optJSONArray("entities");
        // An absent or empty "entities" array leaves the list null, so a caller must check before
        // reading the first group.
        if(jsonArray!=null&&jsonArray.length()>0){
            int length = jsonArray.length();
            groupJsonModelList = new ArrayList<GroupJSONModel>();
            for(int i=0;i<length;i++){
                // An element that is not an object is passed as null and yields a model with
                // default fields.
                JSONObject json = jsonArray.optJSONObject(i);
                groupJsonModelList.add(new GroupJSONModel(json));
            }

        }

    }

    public List<GroupJSONModel> getGroupJsonModelList() {
        return groupJsonModelList;
    }

    public void setGroupJsonModelList(List<GroupJSONModel> groupJsonModelList) {
        this.groupJsonModelList = groupJsonModelList;
    }
}
