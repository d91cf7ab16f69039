/*
 * Parses the city list body JSON object into a promotion-image model, a list of data-array models
 * and a list of shortcut entities, all filled once in the constructor and then exposed through
 * plain getters and setters. SameCityResponseJSONModel builds it from the "city_list_body" member
 * of its entities object. When the body object is null, no field is set and all three getters
 * return null. Otherwise both lists are non-null, though either may be empty.
 */
package com.cyririo.zyfish.mvp.model;

import com.cyririo.zyfish.domain.catches.ShortcutCommonEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SameCityListBodyJSONModel implements Serializable {

    private SameCityPromotionImageJSONModel mSameCityPromotionImageJSONModel;


    private List<ShortcutCommonEntity> mShortcutCommonEntities;

    private List<SameCityDataArrayJSONModel> mSameCityDataArray;

    public SameCityListBodyJSONModel(JSONObject mJSONObjectListBody) {
        if (mJSONObjectListBody != null) {
            // A missing "promotion_images" key passes null to the promotion model, which then
            // leaves all seven of its images null. The promotion model itself therefore exists
            // whenever the body does.
            mSameCityPromotionImageJSONModel =
                    new SameCityPromotionImageJSONModel(
                            mJSONObjectListBody.optJSONObject("promotion_images"));

            // optJSONArray gives null for a missing or non-array "data_array". The list is created
            // before the check so callers get an empty list rather than null.
            JSONArray mJSONArrayDataArray = mJSONObjectListBody.optJSONArray("data_array");
            mSameCityDataArray = new ArrayList<SameCityDataArrayJSONModel>();
            if (mJSONArrayDataArray != null && mJSONArrayDataArray.length() > 0) {
                for (int i = 0; i < mJSONArrayDataArray.length(); i++) {
                    // optJSONObject(i) gives null for an element that is not an object, and that
                    // null is still passed on and added, so the list keeps one entry per array
                    // element.
                    JSONObject mJSONObjectDataArray = mJSONArrayDataArray.optJSONObject(i);
                    mSameCityDataArray.add(new SameCityDataArrayJSONModel(mJSONObjectDataArray));
                }
            }

            JSONArray mJSONArrayShortcutsArray = mJSONObjectListBody.optJSONArray("shortcut");
            // Follows the same pattern as the data array: the list is empty at minimum and holds
            // one ShortcutCommonEntity per element of "shortcut".
            mShortcutCommonEntities = new ArrayList<ShortcutCommonEntity>();
            if (mJSONArrayShortcutsArray != null && mJSONArrayShortcutsArray.length() > 0) {
                for (int i = 0; i < mJSONArrayShortcutsArray.length(); i++) {
                    JSONObject mJSONObjectShortcutsArray = mJSONArrayShortcutsArray.optJSONObject(i);
                    mShortcutCommonEntities.add(new ShortcutCommonEntity(mJSONObjectShortcutsArray));
                }
            }


        }

    }


    public SameCityPromotionImageJSONModel getmSameCityPromotionImageJSONModel() {
        return mSameCityPromotionImageJSONModel;
    }

    public void setmSameCityPromotionImageJSONModel(SameCityPromotionImageJSONModel mSameCityPromotionImageJSONModel) {
        this.mSameCityPromotionImageJSONModel = mSameCityPromotionImageJSONModel;
    }

    public List<ShortcutCommonEntity> getmShortcutCommonEntities() {
        return mShortcutCommonEntities;
    }

    public void setmShortcutCommonEntities(List<ShortcutCommonEntity> mShortcutCommonEntities) {
        this.mShortcutCommonEntities = mShortcutCommonEntities;
    }

    public List<SameCityDataArrayJSONModel> getmSameCityDataArray() {
        return mSameCityDataArray;
    }

    public void setmSameCityDataArray(List<SameCityDataArrayJSONModel> mSameCityDataArray) {
        this.mSameCityDataArray = mSameCityDataArray;
    }


}
