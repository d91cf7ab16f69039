/*
 * Parses one ranking group from an org.json object: its type, a sum and each entry of the list
 * array. Every entry is wrapped in an AccoutRankIndexAccoutJSONModel in array order. The second
 * constructor stores given values as they are.
 */
package com.cyririo.zyfish.domain.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccoutRankIndexJSONModel implements Serializable {
    private String type;
    private int sum;
    private List<AccoutRankIndexAccoutJSONModel> accoutList;

    /**
     * A null object leaves type and the list null and sum 0. A missing or empty list gives an
     * empty list, and a missing sum becomes 0. The sum is not compared with the list size.
     */
    public AccoutRankIndexJSONModel(JSONObject jsonObject){
        if (jsonObject != null){
            type = jsonObject.optString("type");
            sum = jsonObject.optInt("sum", 0);
            accoutList = new ArrayList<AccoutRankIndexAccoutJSONModel>();

            final JSONArray list = jsonObject.optJSONArray("list");
            if (list != null && list.length() > 0){

                for (int i = 0; i < list.length(); i++){
                    // An entry that is not an object is passed on as null, so a three-entry array
                    // always yields three models.
                    JSONObject jsonObject1 = list.optJSONObject(i);
                    accoutList.add(new AccoutRankIndexAccoutJSONModel(jsonObject1));
                }
            }
        }
    }


    public AccoutRankIndexJSONModel(String type, int sum, List<AccoutRankIndexAccoutJSONModel> accoutList) {
        this.type = type;
        this.sum = sum;
        this.accoutList = accoutList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public List<AccoutRankIndexAccoutJSONModel> getAccoutList() {
        return accoutList;
    }

    public void setAccoutList(List<AccoutRankIndexAccoutJSONModel> accoutList) {
        this.accoutList = accoutList;
    }
}
