/*
 * Caches advertisement entries received as AdvertJSONModel and hands them back for display.
 * insertOrUpdate copies one entry into a new row, and queryAdvert returns all rows.
 * queryIntervalTime reads the interval of the first row, and deleteAllAdvert empties the table.
 */
package com.cyririo.zyfish.db.model.advert;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.cyririo.zyfish.domain.advert.AdvertJSONModel;

import java.io.Serializable;
import java.util.List;

@Table(name = "advert")

public class AdvertModel extends Model implements Serializable {

    @Column(name = "advid")
    public String advid;

    @Column(name = "image_url")
    public String imageUrl;

    @Column(name = "detailUrl")
    public String detailUrl;

    @Column(name = "canTap")
    public boolean canTap;

    @Column(name = "intervalTime")
    public int intervalTime;

    @Column(name = "adId")
    public String adId;

    @Column(name = "adType")
    public String adType;

    public final static String COLUMN_ADVERT_ID = "advid";
    public final static String COLUMN_IMAGE_URL = "image_url";
    public final static String COLUMN_DETAIL_URL = "detailUrl";
    public final static String COLUMN_CANTAP = "canTap";
    public final static String COLUMN_INTERVAL = "intervalTime";
    public final static String COLUMN_AD_ID = "adId";
    public final static String COLUMN_AD_TYPE = "adType";



    public static void insertOrUpdate(AdvertJSONModel model,String adType,String adId){

        // A null model or an empty uuid stores nothing. No existing row is looked up, so each
        // accepted call adds a row, and the same uuid stored twice gives two rows until
        // deleteAllAdvert clears the table.
        if (model != null && !TextUtils.isEmpty(model.getUuid())){
            AdvertModel advertModel = new AdvertModel();
            advertModel.advid = model.getUuid();
            advertModel.imageUrl = model.getImageurl();
            advertModel.detailUrl = model.getDetailurl();
            advertModel.canTap = model.isCanTap();
            advertModel.intervalTime = model.getInterval();
            advertModel.adId = adId;
            advertModel.adType = adType;
            advertModel.save();
        }

    }

    public static List<AdvertModel> queryAdvert(){
        return new Select().from(AdvertModel.class).execute();
    }


    public static int queryIntervalTime(){
        List<AdvertModel> lists = new Select().from(AdvertModel.class).execute();
        // Only the first row's interval is used; the intervals of the other rows are ignored.
        if (lists != null && lists.size() > 0){
            AdvertModel advertModel = lists.get(0);
            return advertModel.intervalTime;
        }else {
            // The value 60 is returned when no advert is cached.
            return 60;
        }
    }


    public static void deleteAllAdvert(){
        new Delete().from(AdvertModel.class).execute();
    }
}
