/*
 * Wraps the "entities" array of a club detail response as a list of ClubeGroupJSONModel, one per
 * array item, in array order.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClubeGroupDetailDataResponseJSONModel implements Serializable {
    private List<ClubeGroupJSONModel> clubeGroupJsonModelList;

    public ClubeGroupDetailDataResponseJSONModel(JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray("entities");
        // A missing or empty "entities" array leaves the list null, not empty.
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
