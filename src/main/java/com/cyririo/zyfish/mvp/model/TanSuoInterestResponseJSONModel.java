/*
 * Parses an interest response into two lists: coastal-city models from the "coastal_city" array
 * and interest-list models from the "entities" array. Both lists are built in the constructor and
 * afterwards only read or replaced through getters and setters. A null response leaves both lists
 * null. Otherwise each list is non-null and holds one model per array element.
 */
package com.cyririo.zyfish.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TanSuoInterestResponseJSONModel implements Serializable {
    private List<TanSuoInterestCityJSONModel> tanSuoInterestCityJSONModelList;

    private List<TanSuoInterestListJSONModel> tanSuoInterestListJSONModelList;

    public TanSuoInterestResponseJSONModel(JSONObject mJsonTanSuoInterestResponse) {
        if (mJsonTanSuoInterestResponse != null) {
            JSONArray mJsonArrayCoastal_city = mJsonTanSuoInterestResponse.optJSONArray("coastal_city");
            // The list is created before the null check so a missing or empty "coastal_city" array
            // still gives an empty list.
            tanSuoInterestCityJSONModelList = new ArrayList<TanSuoInterestCityJSONModel>();

            if (mJsonArrayCoastal_city != null &&  mJsonArrayCoastal_city.length() > 0) {
                for (int i = 0; i < mJsonArrayCoastal_city.length(); i++) {
                    // Non-object elements come back as null from optJSONObject and are still
                    // passed to the constructor and added, so the list size equals the array
                    // length.
                    JSONObject mTanSuoInterestCityJsonObject = mJsonArrayCoastal_city.optJSONObject(i);
                    tanSuoInterestCityJSONModelList.add(new TanSuoInterestCityJSONModel(mTanSuoInterestCityJsonObject));
                }
            }

            JSONArray mJsonArrayEntities = mJsonTanSuoInterestResponse.optJSONArray("entities");
            // Same pattern for "entities"; unlike in the same-city response, this key holds an
            // array rather than an object.
            tanSuoInterestListJSONModelList = new ArrayList<TanSuoInterestListJSONModel>();
            if (mJsonArrayEntities != null && mJsonArrayEntities.length() > 0) {
                for (int i = 0; i < mJsonArrayEntities.length(); i++) {
                    JSONObject tanSuoInterestListJSONModel = mJsonArrayEntities.optJSONObject(i);
                    tanSuoInterestListJSONModelList
                            .add(new TanSuoInterestListJSONModel(tanSuoInterestListJSONModel));

                }
            }
        }
    }

    public List<TanSuoInterestCityJSONModel> getTanSuoInterestCityJSONModelList() {
        return tanSuoInterestCityJSONModelList;
    }

    public void setTanSuoInterestCityJSONModelList(List<TanSuoInterestCityJSONModel> tanSuoInterestCityJSONModelList) {
        this.tanSuoInterestCityJSONModelList = tanSuoInterestCityJSONModelList;
    }

    public List<TanSuoInterestListJSONModel> getTanSuoInterestListJSONModelList() {
        return tanSuoInterestListJSONModelList;
    }

    public void setTanSuoInterestListJSONModelList(List<TanSuoInterestListJSONModel> tanSuoInterestListJSONModelList) {
        this.tanSuoInterestListJSONModelList = tanSuoInterestListJSONModelList;
    }
}
