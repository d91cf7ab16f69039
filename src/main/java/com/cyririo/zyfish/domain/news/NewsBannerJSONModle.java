/*
 * Extends the credits banner with an optional attached news item, built either from JSON or from a
 * stored BannerModel, after the base constructor fills the common banner fields.
 */
package com.cyririo.zyfish.domain.news;

import com.cyririo.zyfish.db.model.BannerModel;
import com.cyririo.zyfish.domain.gold.GoldBannerJSONModle;

import org.json.JSONObject;

public class NewsBannerJSONModle extends GoldBannerJSONModle {

    private NewsJSONModel newsJSONModel;


    public NewsBannerJSONModle(JSONObject jsonObject){
        super(jsonObject);
        // The base constructor has already read the shared keys. newsJSONModel stays null when
        // "news" is missing or is not an object.
        JSONObject newsObj = jsonObject.optJSONObject("news");
        if (newsObj != null) {
            this.newsJSONModel = new NewsJSONModel(newsObj);
        }
    }

    public NewsBannerJSONModle(BannerModel bannerModel){
        super(bannerModel);
        // From the database, a news item is attached only when the row is flagged isnews and also
        // has a linked newsModel. Otherwise the field stays null.
        if (bannerModel.isnews) {
            if (bannerModel.newsModel != null) {
                this.newsJSONModel = new NewsJSONModel(bannerModel.newsModel);
            }
        }
    }



    public NewsJSONModel getNewsJSONModel() {
        return newsJSONModel;
    }

    public void setNewsJSONModel(NewsJSONModel newsJSONModel) {
        this.newsJSONModel = newsJSONModel;
    }
}
