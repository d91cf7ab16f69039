/*
 * Parses the response to a group creation call into a list of GroupJSONModel, one per element of
 * the "entities" array.
 */
package com.cyririo.zyfish.chat.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateGroupResponseJSONModel implements Serializable {
    private List<GroupJSONModel>groupJsonModelList;

    public List<GroupJSONModel> getGroupJsonModelList() {
        return groupJsonModelList;
    }

    public void setGroupJsonModelList(List<GroupJSONModel> groupJsonModelList) {
        this.groupJsonModelList = groupJsonModelList;
    }

    public CreateGroupResponseJSONModel(JSONObject jsonObject){
        JSONArray jsonArray = jsonObject.optJSONArray("entities");
        // The list stays null when "entities" is absent or empty, so getGroupJsonModelList can
        // return null.
        if(jsonArray!=null&&jsonArray.length()>0){
            int length = jsonArray.length();
            groupJsonModelList = new ArrayList<GroupJSONModel>();
            for(int i=0;i<length;i++){
                // Elements that are not objects become null here and yield a GroupJSONModel with
                // default fields.
                JSONObject json = jsonArray.optJSONObject(i);
                groupJsonModelList.add(new GroupJSONModel(json));
            }
        }
    }
}
