/*
 * Parses a credits response: two counts, a credit title, banners from the "banner" array and tasks
 * from the "entities" array. Each array element is handed to GoldBannerJSONModle or
 * GoldTaskJSONModle in array order.
 */
package com.cyririo.zyfish.domain.gold;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 金币数据处理
 */
public class GoldResponseJSONModle implements Serializable {

    private int count;
    private int finishCount;
    private List<GoldBannerJSONModle> bannerList;
    private List<GoldTaskJSONModle> taskJSONModleList;
    private String creditTitle;

    public GoldResponseJSONModle(JSONObject jsonObject){
        // A null object leaves both counts at 0 and the title and both lists null.
        if (jsonObject != null){
            this.count = jsonObject.optInt("count");
            this.finishCount = jsonObject.optInt("finish_count");

            JSONArray array = jsonObject.optJSONArray("banner");
            this.creditTitle = jsonObject.optString("credit_title");
            // The list is created only when the array has elements. So getBannerList returns null,
            // not an empty list, when "banner" is missing, not an array, or empty, and callers
            // must null-check it.
            if (array != null && array.length() > 0){
                this.bannerList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++){
                    // optJSONObject(i) gives null for a non-object element, and that null is
                    // passed straight to the banner constructor.
                    this.bannerList.add(new GoldBannerJSONModle(array.optJSONObject(i)));
                }
            }

            JSONArray taskArray = jsonObject.optJSONArray("entities");
            // Same rule for tasks: if "entities" is missing or empty, taskJSONModleList stays
            // null.
            if (taskArray != null && taskArray.length() > 0){
                this.taskJSONModleList = new ArrayList<>();
                for (int i = 0; i < taskArray.length(); i++){
                    // GoldTaskJSONModle accepts a null element and produces a task whose fields
                    // keep their defaults.
                    this.taskJSONModleList.add(new GoldTaskJSONModle(taskArray.optJSONObject(i)));
                }
            }


        }

    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public List<GoldBannerJSONModle> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<GoldBannerJSONModle> bannerList) {
        this.bannerList = bannerList;
    }

    public List<GoldTaskJSONModle> getTaskJSONModleList() {
        return taskJSONModleList;
    }

    public void setTaskJSONModleList(List<GoldTaskJSONModle> taskJSONModleList) {
        this.taskJSONModleList = taskJSONModleList;
    }

    public String getCreditTitle() {
        return creditTitle;
    }

    public void setCreditTitle(String creditTitle) {
        this.creditTitle = creditTitle;
    }
}
