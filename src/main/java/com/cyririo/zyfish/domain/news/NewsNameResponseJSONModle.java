/*
 * Parses a page of named entries with its cursor, plus banners, filters, new shortcut entries and
 * an article property string from the same response. Each array is turned, in array order, into a
 * list of NewsNameJSONModel, NewsBannerJSONModle, SkillFilterEntity or ShortcutCommonEntity. With
 * a non-null input every list is created before its array is checked. So the getters return empty
 * lists rather than null when a key is missing or its array is empty.
 */
package com.cyririo.zyfish.domain.news;

import com.cyririo.zyfish.domain.SkillFilterEntity;
import com.cyririo.zyfish.domain.catches.ShortcutCommonEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsNameResponseJSONModle implements Serializable {

    private String cursor;
    private List<NewsNameJSONModel> entities;
    private List<NewsBannerJSONModle> bannerList;
    /**
     * Plain string read from "article_property". It is not interpreted in this class.
     */
    private String  articleProperty;

    /**
     * Returns the list built from "new_shortcut" itself, with no copy. It is null only when the
     * constructor received a null object.
     */
    public List<ShortcutCommonEntity> getShortcutCommonEntityList() {
        return shortcutCommonEntityList;
    }

    public void setShortcutCommonEntityList(List<ShortcutCommonEntity> shortcutCommonEntityList) {
        this.shortcutCommonEntityList = shortcutCommonEntityList;
    }

    /**
     * Filled from the "filter" array, using the same element type as the harvest response's filter
     * list.
     */
    private List<SkillFilterEntity> skillFilterEntityList;

    private List<ShortcutCommonEntity> shortcutCommonEntityList;   //新快捷入口数据

    public NewsNameResponseJSONModle(JSONObject jsonObject){
        // A null input leaves the cursor, articleProperty and all four lists null.
        if (jsonObject != null){
            this.cursor = jsonObject.optString("cursor");
            // Entries come from "entities". Banners below come from "banners", plural, unlike the
            // credits response's "banner".
            JSONArray entitie = jsonObject.optJSONArray("entities");
            this.entities = new ArrayList<>();
            if (entitie != null && entitie.length() > 0){
                for (int i = 0; i < entitie.length(); i++){
                    JSONObject itemObj = entitie.optJSONObject(i);
                    // The element is passed on as optJSONObject returns it. NewsNameJSONModel
                    // accepts null and then yields an entry with default fields.
                    this.entities.add(new NewsNameJSONModel(itemObj));
                }
            }

            this.bannerList = new ArrayList<>();
            JSONArray bannerArray = jsonObject.optJSONArray("banners");
            if (bannerArray != null && bannerArray.length() > 0){
                for (int i = 0; i < bannerArray.length(); i++){
                    JSONObject object = bannerArray.optJSONObject(i);
                    // NewsBannerJSONModle reads the common banner keys and any nested "news"
                    // object. It calls optJSONObject on the element, so the element is expected to
                    // be an object.
                    bannerList.add(new NewsBannerJSONModle(object));
                }
            }

            this.skillFilterEntityList = new ArrayList<>();
            JSONArray filterArray = jsonObject.optJSONArray("filter");
            if (filterArray != null && filterArray.length() > 0){
                for (int i = 0; i < filterArray.length(); i++){
                    JSONObject object = filterArray.optJSONObject(i);
                    // SkillFilterEntity receives the raw element, and each one is kept in the list
                    // in array order.
                    SkillFilterEntity skillFilterEntity = new SkillFilterEntity(object);
                    skillFilterEntityList.add(skillFilterEntity);
                }
            }

            //新shortcut 快捷入口传入数据
            JSONArray shortcutJsonArray = jsonObject.optJSONArray("new_shortcut");
            // Created before the array check, like the other three lists, so a missing
            // "new_shortcut" gives an empty list.
            this.shortcutCommonEntityList = new ArrayList<>();
            if (shortcutJsonArray != null && shortcutJsonArray.length() > 0){
                for (int i = 0; i < shortcutJsonArray.length(); i++){
                    JSONObject object = shortcutJsonArray.optJSONObject(i);
                    // Each shortcut element is wrapped as it is, with no filtering or
                    // de-duplication, so duplicates in the array stay duplicates.
                    ShortcutCommonEntity shortcutCommonEntity = new ShortcutCommonEntity(object);
                    shortcutCommonEntityList.add(shortcutCommonEntity);
                }
            }

            // Read last, though none of the parsing above depends on it. optString gives an empty
            // string when the key is missing.
            this.articleProperty = jsonObject.optString("article_property");
        }
    }

    public List<NewsNameJSONModel> getEntities() {
        return entities;
    }

    public void setEntities(List<NewsNameJSONModel> entities) {
        this.entities = entities;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    /**
     * Banner entries may carry a NewsJSONModel; the getter returns this list itself, not a copy.
     */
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
