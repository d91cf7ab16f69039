/*
 * Parses a hot-group response in the constructor. It reads the "banner" and "entities" arrays of
 * one JSON object into an optional banner list and an optional list of ClubeGroupJSONModel
 * entries.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel;

import com.cyririo.zyfish.domain.gold.GoldBannerJSONModle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClubeHotGroupResponseJSONModel implements Serializable {

    private List<GoldBannerJSONModle> bannerList;
    private List<ClubeGroupJSONModel> clubeGroupJsonModelList;

    public List<ClubeGroupJSONModel> getClubeGroupJsonModelList() {
        return clubeGroupJsonModelList;
    }

    public void setClubeGroupJsonModelList(List<ClubeGroupJSONModel> clubeGroupJsonModelList) {
        this.clubeGroupJsonModelList = clubeGroupJsonModelList;
    }

    public List<GoldBannerJSONModle> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<GoldBannerJSONModle> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * The argument must be non-null, since optJSONArray is called on it directly. Each list stays
     * null, not empty, when its array is missing or has length 0, so callers must null-check the
     * getters; for example, {"entities": []} leaves clubeGroupJsonModelList null.
     */
    public ClubeHotGroupResponseJSONModel(JSONObject jsonObject) {
        JSONArray bannerArray = jsonObject.optJSONArray("banner");
        if (bannerArray != null && bannerArray.length() > 0) {
            bannerList = new ArrayList<>();
            for (int i=0; i<bannerArray.length(); i++) {
                bannerList.add(new GoldBannerJSONModle(bannerArray.optJSONObject(i)));
            }
        }

        JSONArray clubArray = jsonObject.optJSONArray("entities");
        if (clubArray != null && clubArray.length() > 0) {
            int l = clubArray.length();
            clubeGroupJsonModelList = new ArrayList<>();
            for (int i=0; i < l; i++) {
                clubeGroupJsonModelList.add(new ClubeGroupJSONModel(clubArray.optJSONObject(i)));
            }
        }
    }


}
