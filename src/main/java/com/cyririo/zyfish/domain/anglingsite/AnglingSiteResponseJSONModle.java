/*
 * Parses one angling site listing response from an org.json object, combining hand-written parsing
 * with fastjson. post_near and banners are turned back into JSON text and handed to fastjson.
 * place_near, shop_near, entities, comments_list, sort and gps_info go through each model's
 * JSONObject constructor, and cursor and comment_count are copied as plain values. Lists built by
 * hand are empty when their array is missing, but a missing post_near or banners leaves that field
 * null.
 */
package com.cyririo.zyfish.domain.anglingsite;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.catches.CatcheBannerEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnglingSiteResponseJSONModle implements Serializable {
    private String cursor;
    private int comment_count;
    private CatchesGpsInfoEntity catchesGpsInfoEntity;
    private AnglingPostNearJSONModel anglingPostNearJSONModel;
    private AnglingPlaceNearJSONModel anglingPlaceNearJSONModel;
    private FishingShopNearJSONModel fishingShopNearJSONModel;
    private List<CatcheBannerEntity> catcheBannerEntities;
    private List<AnglingSiteJSONModel> entities;
    private ArrayList<CommentslistJSONModel> commentslistJSONModel;
    /**
     * Filled from the sort array, not from a key named distances; one AnglingDistanceJSONModel is
     * made per element.
     */
    private List<AnglingDistanceJSONModel> distances;

    public FishingShopNearJSONModel getFishingShopNearJSONModel() {
        return fishingShopNearJSONModel;
    }

    public void setFishingShopNearJSONModel(FishingShopNearJSONModel fishingShopNearJSONModel) {
        this.fishingShopNearJSONModel = fishingShopNearJSONModel;
    }

    public AnglingPlaceNearJSONModel getAnglingPlaceNearJSONModel() {
        return anglingPlaceNearJSONModel;
    }

    public void setAnglingPlaceNearJSONModel(AnglingPlaceNearJSONModel anglingPlaceNearJSONModel) {
        this.anglingPlaceNearJSONModel = anglingPlaceNearJSONModel;
    }

    /**
     * Binds this property to post_near for fastjson, the same key the constructor reads by hand.
     */
    @JSONField(name = "post_near")
    public AnglingPostNearJSONModel getAnglingPostNearJSONModel() {
        return anglingPostNearJSONModel;
    }

    @JSONField(name = "post_near")
    public void setAnglingPostNearJSONModel(AnglingPostNearJSONModel anglingPostNearJSONModel) {
        this.anglingPostNearJSONModel = anglingPostNearJSONModel;
    }

    public List<AnglingDistanceJSONModel> getDistances() {
        return distances;
    }

    public void setDistances(List<AnglingDistanceJSONModel> distances) {
        this.distances = distances;
    }

    /**
     * fastjson can use this constructor; all fields then start as null or 0.
     */
    public AnglingSiteResponseJSONModle() {
    }

    public AnglingSiteResponseJSONModle(JSONObject jsonObject) {
        // A null jsonObject leaves every field null or 0, including the lists that are otherwise
        // always created below.
        if (jsonObject != null) {
            this.cursor = jsonObject.optString("cursor");
            this.comment_count = jsonObject.optInt("comment_count");
            JSONObject postNearJSONObject = jsonObject.optJSONObject("post_near");
            if (postNearJSONObject != null) {
                // The org.json value is written back to JSON text so fastjson's parseObject, which
                // takes a string here, can bind it. The posts land in the entities key of
                // AnglingPostNearJSONModel.
                anglingPostNearJSONModel = JSON.parseObject(postNearJSONObject.toString(), AnglingPostNearJSONModel.class);
            }
            JSONArray bannersJSONArray = jsonObject.optJSONArray("banners");
            if (bannersJSONArray != null) {
                // There is no length check here, so only a missing banners key leaves the field
                // null.
                catcheBannerEntities = JSON.parseArray(bannersJSONArray.toString(), CatcheBannerEntity.class);
            }
            JSONObject placeNear = jsonObject.optJSONObject("place_near");
            // Unlike post_near, place_near and shop_near are not null-checked, so a missing key
            // passes null to the AnglingPlaceNearJSONModel and FishingShopNearJSONModel
            // constructors.
            anglingPlaceNearJSONModel = new AnglingPlaceNearJSONModel(placeNear);
            JSONObject shopNear = jsonObject.optJSONObject("shop_near");
            fishingShopNearJSONModel = new FishingShopNearJSONModel(shopNear);
            JSONArray entitiesJSONArray = jsonObject.optJSONArray("entities");
            entities = new ArrayList<>();
            if (entitiesJSONArray != null && entitiesJSONArray.length() > 0) {
                for (int i = 0; i < entitiesJSONArray.length(); i++) {
                    // A non-object element comes back from optJSONObject as null, and the
                    // AnglingSiteJSONModel constructor turns it into a model with default fields.
                    JSONObject entitiesJSONObject = entitiesJSONArray.optJSONObject(i);
                    entities.add(new AnglingSiteJSONModel(entitiesJSONObject));
                }
            }
            JSONArray commentsArray = jsonObject.optJSONArray("comments_list");
            commentslistJSONModel = new ArrayList<>();
            if (commentsArray != null && commentsArray.length() > 0) {
                for (int i = 0; i < commentsArray.length(); i++) {
                    JSONObject commentsListJSONObject = commentsArray.optJSONObject(i);
                    // CommentslistJSONModel also checks for null, so a non-object element becomes
                    // an empty comment instead of an exception.
                    commentslistJSONModel.add(new CommentslistJSONModel(commentsListJSONObject));
                }
            }
            JSONArray sortJsonArray = jsonObject.optJSONArray("sort");
            distances = new ArrayList<>();
            if (sortJsonArray != null && sortJsonArray.length() > 0) {
                for (int i = 0; i < sortJsonArray.length(); i++) {
                    JSONObject sortJSONObject = sortJsonArray.optJSONObject(i);
                    distances.add(new AnglingDistanceJSONModel(sortJSONObject));
                }
            }
            JSONObject gpsInfoObject = jsonObject.optJSONObject("gps_info");
            // gps_info is passed on even when absent, so the CatchesGpsInfoEntity constructor
            // receives null in that case.
            catchesGpsInfoEntity = new CatchesGpsInfoEntity(gpsInfoObject);
        }
    }

    public List<AnglingSiteJSONModel> getEntities() {
        return entities;
    }

    public void setEntities(List<AnglingSiteJSONModel> entities) {
        this.entities = entities;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public List<CatcheBannerEntity> getCatcheBannerEntities() {
        return catcheBannerEntities;
    }

    public void setCatcheBannerEntities(List<CatcheBannerEntity> catcheBannerEntities) {
        this.catcheBannerEntities = catcheBannerEntities;
    }

    public CatchesGpsInfoEntity getCatchesGpsInfoEntity() {
        return catchesGpsInfoEntity;
    }

    public void setCatchesGpsInfoEntity(CatchesGpsInfoEntity catchesGpsInfoEntity) {
        this.catchesGpsInfoEntity = catchesGpsInfoEntity;
    }

    /**
     * The field is typed as ArrayList rather than List, so the setter only accepts an ArrayList.
     */
    public ArrayList<CommentslistJSONModel> getCommentslistJSONModel() {
        return commentslistJSONModel;
    }

    public void setCommentslistJSONModel(ArrayList<CommentslistJSONModel> commentslistJSONModel) {
        this.commentslistJSONModel = commentslistJSONModel;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }
}
