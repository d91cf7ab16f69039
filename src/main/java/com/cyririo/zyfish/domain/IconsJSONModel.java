/*
 * Reads the selected and normal icon strings for seven tabs from a nested JSON configuration. Each
 * tab sits under its own key, then "android", then "mid", which holds "selected" and "normal"
 * values; selected goes to the field ending in A and normal to the one ending in N. The fields
 * start as empty strings, so a missing branch leaves that tab's pair empty rather than null. Only
 * shop, weather and explore have setters, so the other four pairs can't be changed after
 * construction.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class IconsJSONModel implements Serializable {

    /**
     * The harvest pair is filled from the "ziya" key, not from a key named harvest.
     */
    private String harvestA = "";
    private String harvestN = "";

    private String cityA = "";
    private String cityN = "";

    private String exploreA = "";
    private String exploreN = "";

    private String messageA = "";
    private String messageN = "";

    /**
     * The me pair is filled from the "mine" key.
     */
    private String meA = "";
    private String meN = "";

    private String weatherA = "";
    private String weatherN = "";

    private String shopA = "";
    private String shopN = "";

    public IconsJSONModel(JSONObject jsonObject) {

        // A null object leaves every field at its empty default.
        if (jsonObject != null) {
            // Message, city, explore, shop and weather are read from keys of the same name.
            JSONObject messageObject = jsonObject.optJSONObject("message");
            if (messageObject != null) {
                JSONObject messageAndroidObject = messageObject.optJSONObject("android");
                if (messageAndroidObject != null) {
                    JSONObject messageMidObject = messageAndroidObject.optJSONObject("mid");
                    if (messageMidObject != null) {
                        // Once mid exists, optString returns an empty string for a missing
                        // selected or normal key, so a half-filled mid gives one set field and one
                        // empty field.
                        messageA = messageMidObject.optString("selected");
                        messageN = messageMidObject.optString("normal");
                    }
                }
            }
            // Each tab is parsed on its own, so a missing or malformed city branch leaves only
            // cityA and cityN empty and does not stop the later tabs.
            JSONObject cityObject = jsonObject.optJSONObject("city");
            if (cityObject != null) {
                JSONObject cityAndroidObject = cityObject.optJSONObject("android");
                if (cityAndroidObject != null) {
                    JSONObject citylMidObject = cityAndroidObject.optJSONObject("mid");
                    if (citylMidObject != null) {
                        cityA = citylMidObject.optString("selected");
                        cityN = citylMidObject.optString("normal");
                    }
                }
            }
            JSONObject exploreObject = jsonObject.optJSONObject("explore");
            if (exploreObject != null) {
                JSONObject exploreAndroidObject = exploreObject.optJSONObject("android");
                if (exploreAndroidObject != null) {
                    JSONObject exploreMidObject = exploreAndroidObject.optJSONObject("mid");
                    if (exploreMidObject != null) {
                        exploreA = exploreMidObject.optString("selected");
                        exploreN = exploreMidObject.optString("normal");
                    }
                }
            }
            // For example, {"ziya":{"android":{"mid":{"selected":"a.png","normal":"b.png"}}}} sets
            // harvestA to "a.png" and harvestN to "b.png".
            JSONObject harvestObject = jsonObject.optJSONObject("ziya");
            if (harvestObject != null) {
                JSONObject harvestAndroidObject = harvestObject.optJSONObject("android");
                if (harvestAndroidObject != null) {
                    JSONObject harvestMidObject = harvestAndroidObject.optJSONObject("mid");
                    if (harvestMidObject != null) {
                        harvestA = harvestMidObject.optString("selected");
                        harvestN = harvestMidObject.optString("normal");
                    }
                }
            }
            JSONObject shopObject = jsonObject.optJSONObject("shop");
            if (shopObject != null) {
                JSONObject shopAndroidObject = shopObject.optJSONObject("android");
                if (shopAndroidObject != null) {
                    JSONObject shopMidObject = shopAndroidObject.optJSONObject("mid");
                    if (shopMidObject != null) {
                        shopA = shopMidObject.optString("selected");
                        shopN = shopMidObject.optString("normal");
                    }
                }
            }
            // A value that is not a JSON object at any level, such as a plain string under "mine",
            // makes optJSONObject return null and skips the branch.
            JSONObject meObject = jsonObject.optJSONObject("mine");
            if (meObject != null) {
                JSONObject meAndroidObject = meObject.optJSONObject("android");
                if (meAndroidObject != null) {
                    JSONObject meMidObject = meAndroidObject.optJSONObject("mid");
                    if (meMidObject != null) {
                        meA = meMidObject.optString("selected");
                        meN = meMidObject.optString("normal");
                    }
                }
            }
            // Weather is parsed last, but the order does not matter because each branch writes
            // only its own pair.
            JSONObject weatherObject = jsonObject.optJSONObject("weather");
            if (weatherObject != null) {
                JSONObject weatherAndroidObject = weatherObject.optJSONObject("android");
                if (weatherAndroidObject != null) {
                    JSONObject weatherMidObject = weatherAndroidObject.optJSONObject("mid");
                    if (weatherMidObject != null) {
                        weatherA = weatherMidObject.optString("selected");
                        weatherN = weatherMidObject.optString("normal");
                    }
                }
            }
        }
    }

    /**
     * Returns the stored string, which is empty when its branch was absent.
     */
    public String getHarvestA() {
        return harvestA;
    }

    public String getHarvestN() {
        return harvestN;
    }

    public String getMessageA() {
        return messageA;
    }

    public String getMessageN() {
        return messageN;
    }

    public String getMeA() {
        return meA;
    }

    public String getMeN() {
        return meN;
    }

    public String getCityA() {
        return cityA;
    }

    public String getCityN() {
        return cityN;
    }

    public String getShopA() {
        return shopA;
    }

    /**
     * Setting shopA replaces the parsed value; nothing re-reads the JSON afterwards.
     */
    public void setShopA(String shopA) {
        this.shopA = shopA;
    }

    public String getShopN() {
        return shopN;
    }

    public void setShopN(String shopN) {
        this.shopN = shopN;
    }

    public String getWeatherA() {
        return weatherA;
    }

    public void setWeatherA(String weatherA) {
        this.weatherA = weatherA;
    }

    public String getWeatherN() {
        return weatherN;
    }

    public void setWeatherN(String weatherN) {
        this.weatherN = weatherN;
    }

    public String getExploreA() {
        return exploreA;
    }

    public void setExploreA(String exploreA) {
        this.exploreA = exploreA;
    }

    public String getExploreN() {
        return exploreN;
    }

    public void setExploreN(String exploreN) {
        this.exploreN = exploreN;
    }
}
