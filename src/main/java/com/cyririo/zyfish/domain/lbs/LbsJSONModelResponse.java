/*
 * Parses a paged place-search response: a cursor plus an "entities" array whose items become
 * LbsJSONModel objects, each holding a name, address parts, a country code and an LbsLocationJSON
 * point. It extends LbsJSONModel, but this constructor sets only its own cursor and list. The
 * inherited part gets whatever LbsJSONModel's no-argument constructor sets.
 */
package com.cyririo.zyfish.domain.lbs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LbsJSONModelResponse extends LbsJSONModel implements Serializable {

    private String cursor;
    private List<LbsJSONModel> entities;

    public LbsJSONModelResponse(JSONObject jsonObject){
        if (jsonObject != null){
            this.cursor = jsonObject.optString("cursor");
            JSONArray jsonArray = jsonObject.optJSONArray("entities");
            // entities stays null when the array is missing or empty, and is never an empty list.
            if (jsonArray != null && jsonArray.length() > 0){
                this.entities = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject itemObj = jsonArray.optJSONObject(i);
                    String name = itemObj.optString("name");
                    String address = itemObj.optString("address");
                    String province = itemObj.optString("province");
                    String city = itemObj.optString("city");
                    String area = itemObj.optString("area");
                    // country_code is read from inside the nested location object, not from the
                    // item itself.
                    JSONObject locationObj = itemObj.optJSONObject("location");
                    // optDouble yields NaN, not 0, for a missing or non-numeric coordinate.
                    double lat = locationObj.optDouble("lat");
                    double lon = locationObj.optDouble("lon");
                    String countryCode = locationObj.optString("country_code");
                    // LbsLocationJSON takes lon before lat, the reverse of the read order above.
                    // LbsJSONModel takes countryCode second, right after the name.
                    LbsJSONModel subModel = new LbsJSONModel(name,countryCode,address,province,city,area,new LbsLocationJSON(lon,lat));
                    this.entities.add(subModel);
                }
            }
        }
    }


    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public List<LbsJSONModel> getEntities() {
        return entities;
    }

    public void setEntities(List<LbsJSONModel> entities) {
        this.entities = entities;
    }
}
