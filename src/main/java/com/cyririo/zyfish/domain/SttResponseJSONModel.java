/*
 * Parses a response whose entities object groups content into seven sections: article_dic,
 * post_dic, shop_dic, start_dic, weather_dic, fishing_fun_dic and horn_dic. Each section holds a
 * discount_url string and a list array of items. For every section present, the constructor keeps
 * the raw section object, copies its discount_url and builds one SttJSONModel per list element.
 * The article section fills the unprefixed entities and discount_url fields, and the others use
 * fields prefixed by their section name. Sections are independent, so any subset may be present
 * while the rest stay null.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SttResponseJSONModel implements Serializable {

    private String searchPlaceHolder;
    private List<SttJSONModel> entities;
    /**
     * discount_url and entities hold the parsed article_dic section, and articleentitiesJson keeps
     * that section's raw object.
     */
    private String discount_url;
    private JSONObject articleentitiesJson;
    /**
     * Holds the whole entities object from the response. It is null when the key is missing or its
     * value is not an object.
     */
    private JSONObject jsonObject1;

    public void setFishingfundicJson(JSONObject fishingfundicJson) {
        this.fishingfundicJson = fishingfundicJson;
    }

    public void setHorndicJson(JSONObject horndicJson) {
        this.horndicJson = horndicJson;
    }

    public void setFishingfundiscount_url(String fishingfundiscount_url) {
        this.fishingfundiscount_url = fishingfundiscount_url;
    }

    public void setFishingfunentities(List<SttJSONModel> fishingfunentities) {
        this.fishingfunentities = fishingfunentities;
    }

    public void setHorndicdiscount_url(String horndicdiscount_url) {
        this.horndicdiscount_url = horndicdiscount_url;
    }

    public void setHorndicentities(List<SttJSONModel> horndicentities) {
        this.horndicentities = horndicentities;
    }

    public JSONObject getFishingfundicJson() {
        return fishingfundicJson;
    }

    public JSONObject getHorndicJson() {
        return horndicJson;
    }

    public String getFishingfundiscount_url() {
        return fishingfundiscount_url;
    }

    public List<SttJSONModel> getFishingfunentities() {
        return fishingfunentities;
    }

    public String getHorndicdiscount_url() {
        return horndicdiscount_url;
    }

    public List<SttJSONModel> getHorndicentities() {
        return horndicentities;
    }

    /**
     * Raw objects, discount URLs and item lists for the fishing_fun_dic and horn_dic sections,
     * filled the same way as the other sections.
     */
    private JSONObject fishingfundicJson;
    private JSONObject horndicJson;
    private String fishingfundiscount_url;
    private List<SttJSONModel> fishingfunentities;
    private String horndicdiscount_url;
    private List<SttJSONModel> horndicentities;

    public void setArticleentitiesJson(JSONObject articleentitiesJson) {
        this.articleentitiesJson = articleentitiesJson;
    }

    public void setPostentitiesJson(JSONObject postentitiesJson) {
        this.postentitiesJson = postentitiesJson;
    }

    public void setShopentitiesJson(JSONObject shopentitiesJson) {
        this.shopentitiesJson = shopentitiesJson;
    }

    public void setStartentitiesJson(JSONObject startentitiesJson) {
        this.startentitiesJson = startentitiesJson;
    }

    public void setWeatherentitiesJson(JSONObject weatherentitiesJson) {
        this.weatherentitiesJson = weatherentitiesJson;
    }

    /**
     * Raw section objects plus parsed lists and discount URLs for the post, shop, start and
     * weather sections. Each list and URL is derived from the raw object with the same prefix.
     */
    private JSONObject postentitiesJson;
    private JSONObject shopentitiesJson;
    private JSONObject startentitiesJson;
    private JSONObject weatherentitiesJson;
    private List<SttJSONModel> postentities;
    private String postdiscount_url;
    private List<SttJSONModel> shopentities;
    private String shopdiscount_url;
    private List<SttJSONModel> startentities;
    private String startdiscount_url;
    private List<SttJSONModel> weatherentities;
    private String weatherdiscount_url;

    public void setSearchPlaceHolder(String searchPlaceHolder) {
        this.searchPlaceHolder = searchPlaceHolder;
    }

    public void setDiscount_url(String discount_url) {
        this.discount_url = discount_url;
    }

    public void setEntities(List<SttJSONModel> entities) {
        this.entities = entities;
    }

    public void setPostdiscount_url(String postdiscount_url) {
        this.postdiscount_url = postdiscount_url;
    }

    public void setPostentities(List<SttJSONModel> postentities) {
        this.postentities = postentities;
    }

    public void setShopdiscount_url(String shopdiscount_url) {
        this.shopdiscount_url = shopdiscount_url;
    }

    public void setShopentities(List<SttJSONModel> shopentities) {
        this.shopentities = shopentities;
    }

    public void setStartdiscount_url(String startdiscount_url) {
        this.startdiscount_url = startdiscount_url;
    }

    public void setStartentities(List<SttJSONModel> startentities) {
        this.startentities = startentities;
    }

    public void setWeatherdiscount_url(String weatherdiscount_url) {
        this.weatherdiscount_url = weatherdiscount_url;
    }

    public void setWeatherentities(List<SttJSONModel> weatherentities) {
        this.weatherentities = weatherentities;
    }

    public JSONObject getArticleentitiesJson() {
        return articleentitiesJson;
    }

    public JSONObject getPostentitiesJson() {
        return postentitiesJson;
    }

    public JSONObject getShopentitiesJson() {
        return shopentitiesJson;
    }

    public JSONObject getStartentitiesJson() {
        return startentitiesJson;
    }

    public JSONObject getWeatherentitiesJson() {
        return weatherentitiesJson;
    }

    public String getSearchPlaceHolder() {
        return searchPlaceHolder;
    }

    public String getDiscount_url() {
        return discount_url;
    }

    public List<SttJSONModel> getEntities() {
        return entities;
    }

    public String getPostdiscount_url() {
        return postdiscount_url;
    }

    public List<SttJSONModel> getPostentities() {
        return postentities;
    }

    public String getShopdiscount_url() {
        return shopdiscount_url;
    }

    public List<SttJSONModel> getShopentities() {
        return shopentities;
    }

    public String getStartdiscount_url() {
        return startdiscount_url;
    }

    public List<SttJSONModel> getStartentities() {
        return startentities;
    }

    public String getWeatherdiscount_url() {
        return weatherdiscount_url;
    }

    public List<SttJSONModel> getWeatherentities() {
        return weatherentities;
    }

    public JSONObject getJsonObject1() {
        return jsonObject1;
    }

    public void setJsonObject1(JSONObject jsonObject1) {
        this.jsonObject1 = jsonObject1;
    }

    /**
     * Leaves every field null for callers that fill the model through the setters.
     */
    public SttResponseJSONModel() {

    }

    public SttResponseJSONModel(JSONObject jsonObject) {
        // A null response skips this block and leaves every section object null. Every section
        // block below is then skipped too, giving a model whose fields are all null.
        if (jsonObject != null) {
            // If "entities" is missing, jsonObject1 is null and every section object stays
            // null. The section lookups run only when the key is present.
            jsonObject1 = jsonObject.optJSONObject("entities");
            if (jsonObject1 == null) {
                return;
            }
            // optJSONObject returns null for a section that is absent or not an object. That null
            // is what makes the matching block below skip the section.
            articleentitiesJson = jsonObject1.optJSONObject("article_dic");
            postentitiesJson = jsonObject1.optJSONObject("post_dic");
            shopentitiesJson = jsonObject1.optJSONObject("shop_dic");
            startentitiesJson = jsonObject1.optJSONObject("start_dic");
            weatherentitiesJson = jsonObject1.optJSONObject("weather_dic");
            weatherentitiesJson = jsonObject1.optJSONObject("weather_dic");
            fishingfundicJson = jsonObject1.optJSONObject("fishing_fun_dic");
            horndicJson = jsonObject1.optJSONObject("horn_dic");
        }
        // A present section must carry a list array, because optJSONArray returns null otherwise
        // and the array.length() call then throws NullPointerException. An empty list yields an
        // empty ArrayList, not null, unlike the list fields of the other response models. For
        // article_dic {"discount_url":"u","list":[{},{}]}, discount_url becomes "u" and entities
        // gets two items.
        if(articleentitiesJson != null) {
            discount_url = articleentitiesJson.optString("discount_url");
            JSONArray array = articleentitiesJson.optJSONArray("list");
            entities = new ArrayList<SttJSONModel>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                SttJSONModel model = new SttJSONModel(json);
                entities.add(model);
            }
        }
        // Same steps for post_dic, filling postdiscount_url and postentities. A list element that
        // is not an object reaches SttJSONModel as null from optJSONObject.
        if(postentitiesJson != null) {
            postdiscount_url = postentitiesJson.optString("discount_url");
            JSONArray array = postentitiesJson.optJSONArray("list");
            postentities = new ArrayList<SttJSONModel>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                SttJSONModel model = new SttJSONModel(json);
                postentities.add(model);
            }
        }
        // shop_dic fills shopdiscount_url and shopentities. A missing discount_url becomes an
        // empty string, not null.
        if(shopentitiesJson != null) {
            shopdiscount_url = shopentitiesJson.optString("discount_url");
            JSONArray array = shopentitiesJson.optJSONArray("list");
            shopentities = new ArrayList<SttJSONModel>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                SttJSONModel model = new SttJSONModel(json);
                shopentities.add(model);
            }
        }
        // start_dic fills startdiscount_url and startentities, keeping the items in list order.
        if(startentitiesJson != null) {
            startdiscount_url = startentitiesJson.optString("discount_url");
            JSONArray array = startentitiesJson.optJSONArray("list");
            startentities = new ArrayList<SttJSONModel>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                SttJSONModel model = new SttJSONModel(json);
                startentities.add(model);
            }
        }
        // weather_dic fills weatherdiscount_url and weatherentities.
        if(weatherentitiesJson != null) {
            weatherdiscount_url = weatherentitiesJson.optString("discount_url");
            JSONArray array = weatherentitiesJson.optJSONArray("list");
            weatherentities = new ArrayList<SttJSONModel>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                SttJSONModel model = new SttJSONModel(json);
                weatherentities.add(model);
            }
        }

        // fishing_fun_dic fills fishingfundiscount_url and fishingfunentities. Nothing iterates
        // over the section keys, so adding a section means adding its fields, its lookup above and
        // a block like this one.
        if(fishingfundicJson != null) {
            fishingfundiscount_url = fishingfundicJson.optString("discount_url");
            JSONArray array = fishingfundicJson.optJSONArray("list");
            fishingfunentities = new ArrayList<SttJSONModel>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                SttJSONModel model = new SttJSONModel(json);
                fishingfunentities.add(model);
            }
        }

        // horn_dic fills horndicdiscount_url and horndicentities. Its raw object stays reachable
        // through getHorndicJson.
        if(horndicJson != null) {
            horndicdiscount_url = horndicJson.optString("discount_url");
            JSONArray array = horndicJson.optJSONArray("list");
            horndicentities = new ArrayList<SttJSONModel>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                SttJSONModel model = new SttJSONModel(json);
                horndicentities.add(model);
            }
        }
    }

}
