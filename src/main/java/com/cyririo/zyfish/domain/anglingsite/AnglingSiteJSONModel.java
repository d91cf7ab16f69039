/*
 * Represents one angling site, parsed field by field from an org.json object in its constructor.
 * Nested parts are built either by their own constructors or by fastjson. Images, width and height
 * come from the cover object and feed getThumbnailConverUrl, which appends a size suffix to the
 * cover URL when both dimensions are known. The type and an_ad_id strings are read from the same
 * object as the site fields. Public getters and setters expose the fields to fastjson, which
 * leaves the thumbnail getter out when serializing.
 */
package com.cyririo.zyfish.domain.anglingsite;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnglingSiteJSONModel implements Serializable{
    /**
     * images starts as an empty string, not null, so getThumbnailConverUrl returns an empty string
     * when no cover was parsed.
     */
    private String images = "";
    private CatchesGpsInfoEntity catchesGpsInfoEntity;        //gpsinfo
    private String name;                          //name
    private String id;                            //"_id"
    private int telAuth;                          //是否验证
    private String desc;                            //描述
    private List<String> contactTel;             //联系方式
    private List<AnglingPriceJSONModel> anglingPriceJSONModels;   //价格
    private List<CatchesPageEntity> catchesPageEntities;
    private int displayCount;
    private int telCount;
    private boolean isCollect;
    private int width = 0;               //缩略图 宽
    private int height = 0;              //缩略图 高
    private String type;            //广告类型
    private String adAdId;          //广告平台id
    /**
     * getThumbnailConverUrl appends w/<width>/h/<height> after this prefix.
     */
    public static final String THUMBNAIL_POST_DYNAMIC_FUFIX = "?imageView2/1/";
    /**
     * Fixed suffix for a 230 by 172 thumbnail, the same limits that getThumbnailConverUrl clamps
     * to.
     */
    public static final String THUMBNAIL_POST_FIXED__FUFIX = "?imageView2/1/w/230/h/172";

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public int getTelCount() {
        return telCount;
    }

    public void setTelCount(int telCount) {
        this.telCount = telCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CatchesGpsInfoEntity getCatchesGpsInfoEntity() {
        return catchesGpsInfoEntity;
    }

    public void setCatchesGpsInfoEntity(CatchesGpsInfoEntity catchesGpsInfoEntity) {
        this.catchesGpsInfoEntity = catchesGpsInfoEntity;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * serialize = false keeps this derived value out of fastjson output, so it is not written as
     * an extra property.
     */
    @JSONField(serialize = false)
    public String getThumbnailConverUrl(){
        // Both dimensions must be positive and images non-empty. Otherwise the bare images value
        // is returned unchanged.
        if ((!TextUtils.isEmpty(this.images)) && this.width > 0 && this.height > 0){
            // Each side is capped separately, without keeping the aspect ratio. A 400 by 300 cover
            // gives images + ?imageView2/1/w/230/h/172, and a 100 by 50 cover keeps w/100/h/50.
            int finalWidth = Math.min(width, 230);
            int finalHeight = Math.min(height, 172);
            String thumbnailConverUrlString = new StringBuilder().append(images)
                    .append(THUMBNAIL_POST_DYNAMIC_FUFIX)
                    .append("w/")
                    .append(finalWidth)
                    .append("/h/")
                    .append(finalHeight)
                    .toString();
            return  thumbnailConverUrlString;
        }
        return this.images;
    }

    public int getTelAuth() {
        return telAuth;
    }

    public void setTelAuth(int telAuth) {
        this.telAuth = telAuth;
    }

    public List<AnglingPriceJSONModel> getAnglingPriceJSONModels() {
        return anglingPriceJSONModels;
    }

    public void setAnglingPriceJSONModels(List<AnglingPriceJSONModel> anglingPriceJSONModels) {
        this.anglingPriceJSONModels = anglingPriceJSONModels;
    }

    public List<CatchesPageEntity> getCatchesPageEntities() {
        return catchesPageEntities;
    }

    public void setCatchesPageEntities(List<CatchesPageEntity> catchesPageEntities) {
        this.catchesPageEntities = catchesPageEntities;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getContactTel() {
        return contactTel;
    }

    public void setContactTel(List<String> contactTel) {
        this.contactTel = contactTel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdAdId() {
        return adAdId;
    }

    public void setAdAdId(String adAdId) {
        this.adAdId = adAdId;
    }

    /**
     * A null jsonObject leaves every field at its initializer or default, so images stays empty
     * and all three lists stay null.
     */
    public AnglingSiteJSONModel(JSONObject jsonObject){
        if(jsonObject!=null){
            this.type = jsonObject.optString("type");
            this.adAdId = jsonObject.optString("an_ad_id");
            this.displayCount = jsonObject.optInt("display_count");
            this.telCount = jsonObject.optInt("tel_count");
            this.name = jsonObject.optString("name");
            this.id = jsonObject.optString("_id");
            this.desc = jsonObject.optString("desc");
            this.telAuth = jsonObject.optInt("tel_auth");
            // When gps_info is absent, optJSONObject returns null and that null is passed on to
            // the CatchesGpsInfoEntity constructor.
            this.catchesGpsInfoEntity = new CatchesGpsInfoEntity(jsonObject.optJSONObject("gps_info"));
            this.isCollect = jsonObject.optBoolean("is_collect");
            JSONObject thumbnailObject = jsonObject.optJSONObject("cover");
            // Without a cover object, images stays empty and width and height stay 0, so the
            // thumbnail getter returns the empty string.
            if (thumbnailObject != null){
                this.images = thumbnailObject.optString("image_url");
                this.width = thumbnailObject.optInt("width");
                this.height = thumbnailObject.optInt("height");
            }
            JSONArray priceArrayJSONArray = jsonObject.optJSONArray("price_array");
            // The list is created before the check, so a missing or empty price_array gives an
            // empty list instead of null.
            anglingPriceJSONModels = new ArrayList<>();
            if(priceArrayJSONArray!=null&&priceArrayJSONArray.length()>0){
                for(int i =0;i<priceArrayJSONArray.length();i++){
                    JSONObject priceArrayJSONObject = priceArrayJSONArray.optJSONObject(i);
                    anglingPriceJSONModels.add(new AnglingPriceJSONModel(priceArrayJSONObject));
                }
            }

            JSONArray pagesJSONArray = jsonObject.optJSONArray("pages");
            if(pagesJSONArray!=null&&pagesJSONArray.length()>0){
                // Unlike the other lists, catchesPageEntities stays null when pages is missing or
                // empty. fastjson parses the array's JSON text into CatchesPageEntity objects.
                catchesPageEntities = JSON.parseArray(pagesJSONArray.toString(),CatchesPageEntity.class);
            }

            JSONArray telJSONArray = jsonObject.optJSONArray("contact_tel");
            // Elements are read with optString, so numbers become their text form and null
            // elements become empty strings. The list is empty, not null, when contact_tel is
            // absent.
            contactTel = new ArrayList<>();
            if(telJSONArray!=null&&telJSONArray.length()>0){
                for(int i = 0;i<telJSONArray.length();i++){
                    contactTel.add(new String(telJSONArray.optString(i)));
                }
            }
        }
    }

    /**
     * Leaves images empty and all other fields at their defaults. This is the constructor fastjson
     * can build instances through.
     */
    public AnglingSiteJSONModel() {
    }
}
