/*
 * Caches server banner lists in the "banner" table, grouped by a type string derived from
 * BannerTypeEnum. insertOrUpdateMutileBanner replaces a whole group: inside one transaction it
 * deletes every row of the type and inserts a fresh row per JSON item, and queryAllSomeBannerType
 * reads a group back. News banners also keep a reference to the NewsModel built from their article
 * data.
 */
package com.cyririo.zyfish.db.model;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.cyririo.zyfish.db.model.news.NewsModel;
import com.cyririo.zyfish.domain.news.NewsBannerJSONModle;

import java.io.Serializable;
import java.util.List;

@Table(name = "banner")
public class BannerModel extends Model implements Serializable{

    public final static String COLUMN_BANNER_NEWS = "news";
    public final static String COLUMN_BANNER_HEIGHT = "height";
    public final static String COLUMN_BANNER_WIDTH = "width";
    public final static String COLUMN_BANNER_IMAGE_URL = "image_url";
    public final static String COLUMN_BANNER_ISDUIBA = "isDuiBa";
    public final static String COLUMN_BANNER_SHOULDLOGIN = "shouldLogin";
    public final static String COLUMN_BANNER_ISNEWS = "isnews";
    public final static String COLUMN_BANNER_ONCLICK_URL = "onclick_url";
    public final static String COLUMN_BANNER_TYPE = "bannerType";
    public final static String COLUMN_BANNER_UUID = "uuid";

    /**
     * Selects the banner group; bannerTypeEnumConvertoString turns each value into the stored type
     * string, so the enum order is never stored.
     */
    public enum BannerTypeEnum{
        /**最新的*/
        NEWEST,
        /**精品*/
        BOUTIQUE,
        /**附近的*/
        NEARBY,
        /**呼啦圈*/
        ACTIVITY,
        /**渔民中国*/
        FISHMEN,
        /**金币任务*/
        GOLDTASK,
        /**推荐*/
        RECOMMENT,
        /**渔技*/
        SKILL,
    }


    /**
     * Stored as a reference to a news row; set only for news banners that carry news data,
     * otherwise null.
     */
    @Column(name = COLUMN_BANNER_NEWS)
    public NewsModel newsModel;

    @Column(name = COLUMN_BANNER_HEIGHT)
    public int height;

    @Column(name = COLUMN_BANNER_WIDTH)
    public int width;

    @Column(name = COLUMN_BANNER_IMAGE_URL)
    public String imageUrl;

    @Column(name = COLUMN_BANNER_ISDUIBA)
    public boolean isduiba;

    @Column(name = COLUMN_BANNER_SHOULDLOGIN)
    public boolean shouldLogin;

    @Column(name = COLUMN_BANNER_ISNEWS)
    public boolean isnews;

    @Column(name = COLUMN_BANNER_ONCLICK_URL)
    public  String onClickUrl;

    @Column(name = COLUMN_BANNER_TYPE)
    public  String bannerType;

    /**
     * Copied from the server item; rows are not matched by it, since each refresh deletes and
     * reinserts the whole group.
     */
    @Column(name = COLUMN_BANNER_UUID)
    public String uuid;


    public static void insertOrUpdateMutileBanner(List<NewsBannerJSONModle> bannerJSONModles,BannerTypeEnum bannerType){
        // If anything throws before setTransactionSuccessful, endTransaction rolls back and the
        // previous banners of the type stay stored.
        ActiveAndroid.beginTransaction();
        try{
            // Deleting first means a null or empty list leaves the type with no banners.
            deleteSomeBannerType(bannerType);
            if(bannerJSONModles != null && bannerJSONModles.size() > 0 ){
                for(NewsBannerJSONModle newsBannerJSONModle : bannerJSONModles){
                    updateWithEntity(newsBannerJSONModle,bannerType);
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        }finally {
            ActiveAndroid.endTransaction();
        }
    }




    private static BannerModel queryWithBannerUUid(String bannerUuid){
        return new Select("Id",COLUMN_BANNER_UUID)
                .from(BannerModel.class)
                .where(COLUMN_BANNER_UUID + " = ?",bannerUuid)
                .executeSingle();
    }

    private static void deleteSomeBannerType(BannerTypeEnum bannerTypeEnum){
        new Delete().from(BannerModel.class)
                .where(COLUMN_BANNER_TYPE +" =? ",bannerTypeEnumConvertoString(bannerTypeEnum))
                .execute();
    }

    public static List<BannerModel>queryAllSomeBannerType(BannerTypeEnum bannerTypeEnum){
        return new Select().from(BannerModel.class)
                .where(COLUMN_BANNER_TYPE +" =? ",bannerTypeEnumConvertoString(bannerTypeEnum))
                .execute();
    }

    /**
     * Always inserts a new row; a null item is skipped without saving.
     */
    private static void updateWithEntity(NewsBannerJSONModle newsBannerJSONModle,BannerTypeEnum bannerTypeEnum){
        BannerModel bannerModel = new BannerModel();
        if(newsBannerJSONModle == null){
            return ;
        }
        bannerModel.height = newsBannerJSONModle.getHeight();
        bannerModel.width = newsBannerJSONModle.getWidth();
        bannerModel.imageUrl = newsBannerJSONModle.getImageUrl();
        bannerModel.isduiba = newsBannerJSONModle.isDuiba();
        bannerModel.shouldLogin = newsBannerJSONModle.isShouldLogin();
        bannerModel.isnews = newsBannerJSONModle.isNews();

        boolean isnews = bannerModel.isnews;
        bannerModel.onClickUrl = newsBannerJSONModle.getOnClickurl();

        bannerModel.uuid = newsBannerJSONModle.getUuid();

        // Items not marked as news never get a news reference, even when they carry news data.
        if(isnews && newsBannerJSONModle.getNewsJSONModel() != null) {
            bannerModel.newsModel = NewsModel.insertOrUpdate(newsBannerJSONModle.getNewsJSONModel());
        }
        bannerModel.bannerType = bannerTypeEnumConvertoString(bannerTypeEnum);
        bannerModel.save();
    }

    /**
     * A value missing from the switch would map to the empty string and share that group with any
     * other such value.
     */
    private static String bannerTypeEnumConvertoString(BannerTypeEnum bannerTypeEnum){
        String bannerTypeStr = "";
        switch (bannerTypeEnum){
            case NEWEST:
                bannerTypeStr = "NEWEST";
                break;
            case BOUTIQUE:
                bannerTypeStr = "BOUTIQUE";
                break;
            case ACTIVITY:
                bannerTypeStr = "NEARBY";
                break;
            case NEARBY:
                bannerTypeStr = "NEARBY";
                break;
            case FISHMEN:
                bannerTypeStr = "FISHMEN";
                break;
            case RECOMMENT:
                bannerTypeStr = "RECOMMENT";
                break;
            case SKILL:
                bannerTypeStr = "SKILL";
                break;
            case GOLDTASK:
                bannerTypeStr = "GOLDTASK";
                break;

        }
        return bannerTypeStr;
    }

}
