/*
 * Builds a hot-search response from an org.json object. The result holds a title, a search box
 * placeholder, an auto-search value and a list of keyword items, and ShopHotJSONModel builds each
 * item from one element of the kwd array. The no-argument constructor plus setters lets a caller
 * fill the same fields by hand.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopHotResponseJSONModel implements Serializable{

    private List<ShopHotJSONModel> entities;
    private String title;
    private String color;
    private String searchPlaceHolder;
    private int autoSearch;

    public List<ShopHotJSONModel> getEntities() {
        return entities;
    }

    public void setEntities(List<ShopHotJSONModel> entities) {
        this.entities = entities;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSearchPlaceHolder() {
        return searchPlaceHolder;
    }

    public void setSearchPlaceHolder(String searchPlaceHolder) {
        this.searchPlaceHolder = searchPlaceHolder;
    }

    public int getAutoSearch() {
        return autoSearch;
    }

    public void setAutoSearch(int autoSearch) {
        this.autoSearch = autoSearch;
    }

    public ShopHotResponseJSONModel() {

    }

    public ShopHotResponseJSONModel(JSONObject json){

        // A null object leaves every field at its Java default: null strings, autoSearch 0 and a
        // null entities list. With a non-null object, missing keys give empty strings from
        // optString and 0 from optInt.
        if (json != null){

            // 标题
            title = json.optString("title");
            // 搜索框提示
            searchPlaceHolder = json.optString("search_placeholder");
            // 自动搜索
            autoSearch = json.optInt("auto_search");

            JSONArray array = json.optJSONArray("kwd");
            // entities stays null, not empty, when kwd is missing, is not an array or has length
            // 0, so readers must null-check before iterating.
            if (array != null && array.length() > 0){
                entities = new ArrayList<ShopHotJSONModel>();
                for (int i = 0;i < array.length();i ++){
                    JSONObject shopHotJSONModel = array.optJSONObject(i);
                    ShopHotJSONModel model = new ShopHotJSONModel(shopHotJSONModel);
                    entities.add(model);
                }
            }

        }
    }
}
