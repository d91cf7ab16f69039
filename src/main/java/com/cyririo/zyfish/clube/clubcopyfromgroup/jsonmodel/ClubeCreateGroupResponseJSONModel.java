/*
 * Wraps the "entities" array of a club-creation response as a list of ClubeGroupJSONModel, one per
 * array item, built in array order.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClubeCreateGroupResponseJSONModel implements Serializable {

    private List<ClubeGroupJSONModel> clubeGroupJsonModelList;

    public ClubeCreateGroupResponseJSONModel(JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray("entities");
        // The list stays null when "entities" is missing or empty; callers must check for null
        // before iterating.
        if(array != null && array.length() > 0){
            int length = array.length();
            clubeGroupJsonModelList = new ArrayList<ClubeGroupJSONModel>();
            for(int i = 0; i < length ; i++){
                clubeGroupJsonModelList.add(new ClubeGroupJSONModel(array.optJSONObject(i)));
            }
        }
    }


    public List<ClubeGroupJSONModel> getClubeGroupJsonModelList() {
        return clubeGroupJsonModelList;
    }

    public void setClubeGroupJsonModelList(List<ClubeGroupJSONModel> clubeGroupJsonModelList) {
        this.clubeGroupJsonModelList = clubeGroupJsonModelList;
    }
}
