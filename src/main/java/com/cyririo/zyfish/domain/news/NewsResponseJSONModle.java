/*
 * Builds the payload for a news list screen, either by parsing a server JSON object or by
 * converting stored NewsModel and BannerModel rows. The JSON constructor reads a cursor string,
 * the "entities" and "banners" arrays, three further arrays ("filter", "new_shortcut", "screen")
 * and the "article_property" string, wrapping each array element in its own model type. The model
 * constructor fills only the article and banner lists and leaves every other field null. Callers
 * then read the result through plain getters. Nothing here checks element contents beyond null and
 * length checks on the arrays.
 */
package com.cyririo.zyfish.domain.news;

import com.cyririo.zyfish.db.model.BannerModel;
import com.cyririo.zyfish.db.model.news.NewsModel;
import com.cyririo.zyfish.domain.SkillFilterEntity;
import com.cyririo.zyfish.domain.catches.ShortcutCommonEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsResponseJSONModle implements Serializable{

    /**
     * Article items, one per element of the JSON "entities" array or one per NewsModel passed to
     * the second constructor; null when built from a null object or from a null or empty model
     * list.
     */
    private List<NewsJSONModel> entities;

    /**
     * Banner items from the JSON "banners" array or from BannerModel rows.
     */
    private List<NewsBannerJSONModle> bannerList;

    /**
     * Paging token copied from the JSON "cursor" key; org.json's optString yields an empty string
     * when the key is missing, while the model constructor leaves it null.
     */
    private String cursor;

    /**
     * Filter entries parsed from the JSON "filter" array.
     */
    private List<SkillFilterEntity> skillFilterEntityList;

    /**
     * Raw "article_property" string, empty when the key is absent from a non-null object.
     */
    private String articleProperty;

    /**
     * Shortcut entries parsed from the JSON "new_shortcut" array.
     */
    private List<ShortcutCommonEntity> shortcutCommonEntityList;

    /**
     * Continent filter entries parsed from the JSON "screen" array.
     */
    private List<NewsContinentFilterJSONModel> newsContinentFilterJSONModels;

    public List<NewsContinentFilterJSONModel> getNewsContinentFilterJSONModels() {
        return newsContinentFilterJSONModels;
    }

    public void setNewsContinentFilterJSONModels(List<NewsContinentFilterJSONModel> newsContinentFilterJSONModels) {
        this.newsContinentFilterJSONModels = newsContinentFilterJSONModels;
    }

    public List<ShortcutCommonEntity> getShortcutCommonEntityList() {
        return shortcutCommonEntityList;
    }

    public void setShortcutCommonEntityList(List<ShortcutCommonEntity> shortcutCommonEntityList) {
        this.shortcutCommonEntityList = shortcutCommonEntityList;
    }

    /**
     * Each list is created before its array is read, so with a non-null object each list getter
     * returns a list, empty when its key is missing or not an array; with a null object every
     * field stays null.
     */
    public NewsResponseJSONModle(JSONObject obj) {
        if (obj != null) {
            this.cursor = obj.optString("cursor");

            // optJSONArray returns null for a missing key or a non-array value, which the check
            // below turns into an empty list.
            JSONArray entitiesArray = obj.optJSONArray("entities");
            this.entities = new ArrayList<NewsJSONModel>();
            if (entitiesArray != null && entitiesArray.length() > 0) {
                for (int i = 0; i < entitiesArray.length(); i++) {
                    // optJSONObject returns null for an element that is not an object, and that
                    // null is passed on to the NewsJSONModel constructor unchanged.
                    JSONObject oo = entitiesArray.optJSONObject(i);
                    this.entities.add(new NewsJSONModel(oo));
                }
            }

            bannerList = new ArrayList<NewsBannerJSONModle>();
            JSONArray bannersArray = obj.optJSONArray("banners");
            if (null != bannersArray && bannersArray.length() > 0) {
                for (int j = 0; j < bannersArray.length(); j ++) {
                    JSONObject newsBannerJSONObj = bannersArray.optJSONObject(j);
                    NewsBannerJSONModle bannerJSONModle = new NewsBannerJSONModle(newsBannerJSONObj);
                    bannerList.add(bannerJSONModle);
                }
            }

            this.skillFilterEntityList = new ArrayList<SkillFilterEntity>();

            JSONArray newsFilterArray = obj.optJSONArray("filter");
            if(newsFilterArray != null && newsFilterArray.length() > 0){
                for(int k = 0; k<newsFilterArray.length(); k++){
                    JSONObject newsFilterObject = newsFilterArray.optJSONObject(k);
                    SkillFilterEntity skillFilterEntity = new SkillFilterEntity(newsFilterObject);
                    skillFilterEntityList.add(skillFilterEntity);
                }
            }

            // For example, a response without "new_shortcut" gives a shortcutCommonEntityList of
            // size 0 rather than null.
            JSONArray shortcutCommonArray = obj.optJSONArray("new_shortcut");
            shortcutCommonEntityList = new ArrayList<ShortcutCommonEntity>();
            if (null != shortcutCommonArray && shortcutCommonArray.length() > 0) {
                for (int j = 0; j < shortcutCommonArray.length(); j++) {
                    ShortcutCommonEntity shortcutCommonEntity = new ShortcutCommonEntity(shortcutCommonArray.optJSONObject(j));
                    shortcutCommonEntityList.add(shortcutCommonEntity);
                }
            }

            JSONArray continentArray = obj.optJSONArray("screen");
            newsContinentFilterJSONModels = new ArrayList<NewsContinentFilterJSONModel>();
            if (null != continentArray && continentArray.length() > 0) {
                for (int j = 0; j < continentArray.length(); j++) {
                    NewsContinentFilterJSONModel continentFilterJSONModel = new NewsContinentFilterJSONModel(continentArray.optJSONObject(j));
                    newsContinentFilterJSONModels.add(continentFilterJSONModel);
                }
            }

            this.articleProperty = obj.optString("article_property");
        }
    }


    /**
     * Converts cached database rows instead of JSON; cursor, filters, shortcuts, continent filters
     * and articleProperty are never set here and stay null.
     */
    public NewsResponseJSONModle(List<NewsModel> newsModles, List<BannerModel> bannerModels){
        // Both lists are built only inside this branch: with null or empty newsModles, entities
        // and bannerList both stay null even when banner rows were given.
        if(newsModles != null && newsModles.size()>0){
            this.entities = new ArrayList<NewsJSONModel>();
            if(newsModles != null && newsModles.size()>0){
                for(NewsModel newsModel: newsModles){
                    NewsJSONModel model = new NewsJSONModel(newsModel);
                    this.entities.add(model);
                }

            }

            // With at least one news row but no banner rows, bannerList is an empty list rather
            // than null.
            bannerList = new ArrayList<>();
            if(bannerModels != null && bannerModels.size()>0){
                for(BannerModel model: bannerModels){
                    NewsBannerJSONModle newsBannerJSONModle = new NewsBannerJSONModle(model);
                    bannerList.add(newsBannerJSONModle);
                }
            }
        }

    }


    public List<NewsJSONModel> getEntities() {
        return entities;
    }

    public void setEntities(List<NewsJSONModel> entities) {
        this.entities = entities;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public List<NewsBannerJSONModle> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<NewsBannerJSONModle> bannerList) {
        this.bannerList = bannerList;
    }

    public List<SkillFilterEntity> getSkillFilterEntityList() {
        return skillFilterEntityList;
    }

    public void setSkillFilterEntityList(List<SkillFilterEntity> skillFilterEntityList) {
        this.skillFilterEntityList = skillFilterEntityList;
    }

    public String getArticleProperty() {
        return articleProperty;
    }

    public void setArticleProperty(String articleProperty) {
        this.articleProperty = articleProperty;
    }
}
