/*
 * Parses one JSON object of posting settings into scalar flags and texts, plus four lists. The
 * arrays become lists of ProductInPostFishSkillResponseJSONModel,
 * ProductInPostFishListResponseJSONModel, plain strings and AtJSONModel. The JSON constructor
 * reads every key first, then builds each list in its own loop, passing each array element to the
 * matching model's JSON constructor. Each list stays null when its array is absent or empty, so
 * readers must null-check before iterating. The no-argument constructor and the setters let the
 * same object be filled by hand.
 */
package com.cyririo.zyfish.domain;

import com.cyririo.zyfish.domain.atuser.AtJSONModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductInPostResponseJSONModel implements Serializable {

    /**
     * Read with optInt, so it is 0 when the key is missing or its value cannot be converted to a
     * number.
     */
    private int productUrlInPost;
    private String urlWord;
    /**
     * Read from the camel-case key showPublishGoods; the field, getter and setter keep their own
     * spelling, so search by key, not by field name.
     */
    private int shouPublishGoods;
    private String tapHint;
    /**
     * Read from the key publishPlaceholder, whose spelling differs from this field.
     */
    private String pushlishPlaceHolder;
    private String pruductRuleDesc;
    /**
     * This field and force_fish_catch both default to 0 when their keys are absent.
     */
    private int forceFishType;
    private int force_fish_catch;

    /**
     * Each of these four lists is null until the JSON constructor finds a non-empty array or a
     * setter assigns one.
     */
    private List<ProductInPostFishSkillResponseJSONModel> fishingSkillList;
    /**
     * Each group in this list carries its own nested fish_list of names, parsed by its own
     * constructor.
     */
    private ArrayList<ProductInPostFishListResponseJSONModel> fish_list;
    private ArrayList<String> water_environment_list;
    private List<AtJSONModel> recentlyUsers;

    public ProductInPostResponseJSONModel() {}

    public ArrayList<String> getWater_environment_list() {
        return water_environment_list;
    }

    public ArrayList<ProductInPostFishListResponseJSONModel> getFish_list() {
        return fish_list;
    }

    public void setWater_environment_list(ArrayList<String> water_environment_list) {
        this.water_environment_list = water_environment_list;
    }

    public void setFish_list(ArrayList<ProductInPostFishListResponseJSONModel> fish_list) {
        this.fish_list = fish_list;
    }

    public int getProductUrlInPost() {
        return productUrlInPost;
    }

    public void setProductUrlInPost(int productUrlInPost) {
        this.productUrlInPost = productUrlInPost;
    }

    public String getUrlWord() {
        return urlWord;
    }

    public void setUrlWord(String urlWord) {
        this.urlWord = urlWord;
    }

    public List<ProductInPostFishSkillResponseJSONModel> getFishingSkillList() {
        return fishingSkillList;
    }

    public void setFishingSkillList(List<ProductInPostFishSkillResponseJSONModel> fishingSkillList) {
        this.fishingSkillList = fishingSkillList;
    }

    public List<AtJSONModel> getRecentlyUsers() {
        return recentlyUsers;
    }

    public void setRecentlyUsers(List<AtJSONModel> recentlyUsers) {
        this.recentlyUsers = recentlyUsers;
    }

    public int getShouPublishGoods() {
        return shouPublishGoods;
    }

    public void setShouPublishGoods(int shouPublishGoods) {
        this.shouPublishGoods = shouPublishGoods;
    }

    public String getPushlishPlaceHolder() {
        return pushlishPlaceHolder;
    }

    public void setPushlishPlaceHolder(String pushlishPlaceHolder) {
        this.pushlishPlaceHolder = pushlishPlaceHolder;
    }

    public String getPruductRuleDesc() {
        return pruductRuleDesc;
    }

    public void setPruductRuleDesc(String pruductRuleDesc) {
        this.pruductRuleDesc = pruductRuleDesc;
    }

    public String getTapHint() {
        return tapHint;
    }

    public void setTapHint(String tapHint) {
        this.tapHint = tapHint;
    }

    public int getForceFishType() {
        return forceFishType;
    }

    public void setForceFishType(int forceFishType) {
        this.forceFishType = forceFishType;
    }

    public int getForce_fish_catch() {
        return force_fish_catch;
    }

    public void setForce_fish_catch(int force_fish_catch) {
        this.force_fish_catch = force_fish_catch;
    }

    public ProductInPostResponseJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.productUrlInPost = jsonObject.optInt("product_url_in_post");
            this.urlWord = jsonObject.optString("url_word");
            // These explicit fallbacks equal what the one-argument optInt and optString forms used
            // above would return, so behaviour is the same either way.
            this.shouPublishGoods = jsonObject.optInt("showPublishGoods",0);
            this.tapHint = jsonObject.optString("tapHint","");
            this.pushlishPlaceHolder = jsonObject.optString("publishPlaceholder","");
            this.pruductRuleDesc = jsonObject.optString("product_rule_desc","");
            // All four arrays are fetched before any list is built. The local names
            // fishingSkillList, fish_list and water_environment_list hide the fields of the same
            // name, which is why the loops below write through this.
            JSONArray fishingSkillList = jsonObject.optJSONArray("fishingSkill_list");
            JSONArray fish_list = jsonObject.optJSONArray("fish_list");
            JSONArray water_environment_list = jsonObject.optJSONArray("water_environment_list");
            JSONArray jsonArray = jsonObject.optJSONArray("recently_users");
            this.forceFishType = jsonObject.optInt("force_fish_type",0);
            this.force_fish_catch = jsonObject.optInt("force_fish_catch",0);
            // For a fishingSkill_list of three objects, the list gets three models in array order.
            // An element that is not an object reaches the model constructor as null rather than
            // being skipped.
            if (fishingSkillList != null && fishingSkillList.length() > 0) {
                this.fishingSkillList = new ArrayList<ProductInPostFishSkillResponseJSONModel>();
                for (int i = 0; i < fishingSkillList.length(); i++) {
                    JSONObject jsonSkillObject = fishingSkillList.optJSONObject(i);
                    ProductInPostFishSkillResponseJSONModel fishSkillResponseJSONModel = new ProductInPostFishSkillResponseJSONModel
                            (jsonSkillObject);
                    this.fishingSkillList.add(fishSkillResponseJSONModel);
                }
            }
            // Without the this prefix, the list would be created on the local JSONArray name, not
            // on the field.
            if (fish_list != null && fish_list.length() > 0) {
                this.fish_list = new ArrayList<ProductInPostFishListResponseJSONModel>();
                for (int i = 0; i < fish_list.length(); i++) {
                    JSONObject fish_listObject = fish_list.optJSONObject(i);
                    ProductInPostFishListResponseJSONModel fish_listJSONModel = new ProductInPostFishListResponseJSONModel(fish_listObject);
                    this.fish_list.add(fish_listJSONModel);
                }
            }
            if (water_environment_list != null && water_environment_list.length() > 0) {
                this.water_environment_list = new ArrayList<String>();
                for (int i = 0; i < water_environment_list.length(); i++) {
                    // Each water environment entry is kept as text, one string per array element,
                    // in order.
                    String line = water_environment_list.optString(i);
                    this.water_environment_list.add(line);
                }
            }
            // recently_users is kept in a local named jsonArray, so recentlyUsers here is the
            // field without shadowing; the list gets one AtJSONModel per element.
            if (jsonArray != null && jsonArray.length() > 0) {
                recentlyUsers = new ArrayList<AtJSONModel>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonAtObject = jsonArray.optJSONObject(i);
                    AtJSONModel atJSONModel = new AtJSONModel(jsonAtObject);
                    recentlyUsers.add(atJSONModel);
                }
            }
        }
    }
}
