/*
 * Parses the hot-group response into two optional lists: banner entries from "banner" as
 * GoldBannerJSONModle objects, and groups from "entities" as GroupJSONModel objects. Each list is
 * built on its own and stays null when its array is absent or empty, so a caller must check both
 * getters before use.
 */
package com.cyririo.zyfish.chat.model;

import com.cyririo.zyfish.domain.gold.GoldBannerJSONModle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotGroupResponseJSONModel implements Serializable {
    private List<GroupJSONModel>groupJsonModelList;
    private List<GoldBannerJSONModle>bannerList;

    public HotGroupResponseJSONModel(JSONObject jsonObject){

        JSONArray goldBannerArray = jsonObject.optJSONArray("banner");

        // Banners are read first, but a missing banner array does not stop the groups from being
        // parsed.
        if(goldBannerArray!=null&&goldBannerArray.length()>0) {
            bannerList = new ArrayList<GoldBannerJSONModle>();

            for (int i = 0; i < goldBannerArray.length(); i++) {

                // An element that is not an object is passed on as null.
                GoldBannerJSONModle goldBannerJSONModle = new GoldBannerJSONModle(goldBannerArray.optJSONObject(i));
                bannerList.add(goldBannerJSONModle);

            }
        }

        JSONArray jsonArray = jsonObject.optJSONArray("entities");

        // Each element becomes a GroupJSONModel, the model that hot-group rows read their name,
        // description, avatar and counts from.
        if(jsonArray!=null&&jsonArray.length()>0){
            int length = jsonArray.length();
            groupJsonModelList = new ArrayList<GroupJSONModel>();
            for(int i=0;i<length;i++){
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

    public List<GoldBannerJSONModle> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<GoldBannerJSONModle> bannerList) {
        this.bannerList = bannerList;
    }
}
