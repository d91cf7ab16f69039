/*
 * Stores addresses used for weather lookups in one table, split by the type column into "history"
 * rows and "collection" rows and tagged with the current user name. Collection rows come from
 * server entities identified by uuid. insertOrUpdateWeatherCollectionList replaces the user's
 * whole collection set inside one transaction. History rows come from GPS info entities and start
 * without a uuid. Every query and delete filters on LoginUserModel.getCurrentUserName() at the
 * moment of the call, so the result depends on which user is logged in then.
 */
package com.cyririo.zyfish.db.model.weather;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.weather.WeatherCollerctionEntity;

import java.io.Serializable;
import java.util.List;

@Table(name = "weatheraddress")
public class WeatherAddressModel extends Model implements Serializable {

    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_AREA = "area";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_COUNTRY = "country";
    public static final String COLUMN_COUNTRYCODE = "countrycode";
    public static final String COLUMN_ORIGINSTRING = "originstring";
    public static final String COLUMN_CITY = "city";
    public static final String COLUMN_PROVINE = "provine";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_BELONG_USER = "belongUser";
    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_CREATED = "created";

    /**
     * Type value for rows added by insertOrUpdateWeatherHistroy, matched by queryAllHistory and
     * cleanAllHistroy.
     */
    public static final String HISTORYTYPE = "history";

    /**
     * Type value for rows from server collection entities, matched by queryAllCollection and the
     * collection lookups and deletes.
     */
    public static final String COLLECTIONTYPE = "collection";

    @Column(name = COLUMN_ADDRESS)
    public String address;

    @Column(name = COLUMN_AREA)
    public String area;

    @Column(name = COLUMN_LONGITUDE)
    public double longitude;

    @Column(name = COLUMN_LATITUDE)
    public double latitude;

    @Column(name = COLUMN_COUNTRY)
    public String country;

    @Column(name = COLUMN_COUNTRYCODE)
    public String countryCode;

    @Column(name = COLUMN_ORIGINSTRING)
    public String originString;

    @Column(name = COLUMN_CITY)
    public String city;

    @Column(name = COLUMN_PROVINE)
    public String provine;

    @Column(name = COLUMN_TYPE)
    public String type;

    @Column(name = COLUMN_BELONG_USER)
    public String belongUser;

    @Column(name = COLUMN_UUID)
    public String uuid;

    @Column(name = COLUMN_CREATED)
    public long created;


    /**
     * 插入或者更新 收藏
     * @param entityList
     */
    public static void insertOrUpdateWeatherCollectionList(List<WeatherCollerctionEntity> entityList){
        // A null or empty list does nothing, so it cannot be used to clear the stored collection.
        if (entityList != null && entityList.size() > 0){
            // The delete and the re-inserts commit together. If any insert throws,
            // setTransactionSuccessful is never reached, and endTransaction rolls back to the old
            // collection.
            ActiveAndroid.beginTransaction();
            try {
                //先清除所有数据,然后重新插入
                cleanAllCollection();
                for (WeatherCollerctionEntity entity:entityList){
                    insertOrUpdateWeatherCollection(entity);
                }
                ActiveAndroid.setTransactionSuccessful();

            }finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    /**
     * Always inserts a new row rather than updating one. A null entity still returns a new,
     * unsaved, empty model.
     */
    public static WeatherAddressModel insertOrUpdateWeatherCollection(WeatherCollerctionEntity entity){
        WeatherAddressModel model = new WeatherAddressModel();
        if (entity != null){
            String collectionUuid = entity.get_id();
            // When called from the list method after cleanAllCollection, no collection row is left
            // for this user, so the lookup finds nothing and the type becomes "collection". Called
            // alone with a uuid already stored, it saves a second row with an empty type, which
            // neither queryAllCollection nor queryAllHistory returns.
            WeatherAddressModel modelIsExist = queryUuidCollectionSingle(collectionUuid);
            model.address = entity.getAddress();
            model.area = entity.getArea();
            model.belongUser = LoginUserModel.getCurrentUserName();
            model.city = entity.getCity();
            model.country = entity.getCountry();
            model.countryCode = entity.getCountryCode();
            // Coordinates are read as longitude at index 0 and latitude at index 1. For example,
            // [120.1, 30.2] stores longitude 120.1 and latitude 30.2. The location must be
            // non-null and hold at least two values.
            model.latitude = entity.getLocation().getCoordinates().get(1);
            model.longitude = entity.getLocation().getCoordinates().get(0);
            model.provine = entity.getProvince();
            model.uuid = collectionUuid;
            model.created = entity.getCreated();

            if (modelIsExist == null){
                model.type = COLLECTIONTYPE;
            }else{
                model.type = "";
            }
            model.save();
        }
        return model;
    }

    /**
     * The entity must be non-null. Every call adds a new history row without checking for
     * duplicates. uuid and created are left unset, so they stay null and 0.
     */
    public static WeatherAddressModel insertOrUpdateWeatherHistroy(CatchesGpsInfoEntity entity){
        WeatherAddressModel model = new WeatherAddressModel();
        model.address = entity.getAddress();
        model.area = entity.getArea();
        model.belongUser = LoginUserModel.getCurrentUserName();
        model.city = entity.getCity();
        model.country = entity.getCountry();
        model.countryCode = entity.getCountryCode();
        model.latitude = entity.getLocation().getCoordinates().get(1);
        model.longitude = entity.getLocation().getCoordinates().get(0);
        model.provine = entity.getProvince();
        model.type = HISTORYTYPE;
        model.save();
        return model;
    }

    /**
     * Matches only collection rows of the current user, so history rows with the same uuid are not
     * found.
     */
    private static WeatherAddressModel queryUuidCollectionSingle(String uuid){
        return new Select().from(WeatherAddressModel.class).where(COLUMN_UUID+" = ? and "+COLUMN_BELONG_USER +" =? and "+COLUMN_TYPE+" =? "
                ,uuid, LoginUserModel.getCurrentUserName(),COLLECTIONTYPE).executeSingle();
    }

    public static List<WeatherAddressModel> queryAllHistory(){
        return new Select().from(WeatherAddressModel.class).where(COLUMN_BELONG_USER +" =? and "+COLUMN_TYPE+" =? ",
                LoginUserModel.getCurrentUserName(),HISTORYTYPE).execute();
    }

    public static List<WeatherAddressModel> queryAllCollection(){
        return new Select().from(WeatherAddressModel.class).where(COLUMN_BELONG_USER +" =? and "+COLUMN_TYPE+" =? ",
                LoginUserModel.getCurrentUserName(),COLLECTIONTYPE).execute();
    }

    /**
     * Deletes only the current user's history rows, leaving collections and other users' rows in
     * place.
     */
    public static void cleanAllHistroy(){
        new Delete().from(WeatherAddressModel.class).where(COLUMN_BELONG_USER+" =? and "+COLUMN_TYPE+" =? ",
                LoginUserModel.getCurrentUserName(),HISTORYTYPE).execute();
    }

    private static void cleanAllCollection(){
        new Delete().from(WeatherAddressModel.class).where(COLUMN_BELONG_USER+" =? and "+COLUMN_TYPE+" =? ",
                LoginUserModel.getCurrentUserName(),COLLECTIONTYPE).execute();
    }

    public static void cleanSingleColletion(String uuid){
        // 在清除收藏前,先去查询是否有单独uuid的历史地址(因为添加历史数据时候,不会操作uuid,只有点击收藏的时候才会添加到uuid)
        queryHistoryContainUUID(uuid);
        // Removes only the current user's collection row with this uuid. The history row was
        // already detached by the call above.
        new Delete().from(WeatherAddressModel.class).where(COLUMN_BELONG_USER+" =? and "+COLUMN_TYPE+" =? and "+COLUMN_UUID+" =? ",
                LoginUserModel.getCurrentUserName(),COLLECTIONTYPE,uuid).execute();
    }

    /**
     * Only the first matching history row has its uuid set to the empty string. Any other history
     * rows with that uuid keep it.
     */
    private static void queryHistoryContainUUID(String uuid){
        WeatherAddressModel model = new Select().from(WeatherAddressModel.class).where(COLUMN_UUID+" = ? and "+COLUMN_BELONG_USER +" =? and "+COLUMN_TYPE+" =? ",
                uuid,LoginUserModel.getCurrentUserName(),HISTORYTYPE).executeSingle();
        if (model != null){
            model.uuid = "";
            model.save();
        }
    }

    /**
     * Runs the same query and uuid reset as queryHistoryContainUUID, but can be called from
     * outside this class.
     */
    public static void updateHistroyCollection(String uuid){
        WeatherAddressModel model = new Select().from(WeatherAddressModel.class).where(COLUMN_UUID+" = ? and "+COLUMN_BELONG_USER +" =? and "+COLUMN_TYPE+" =? ",
                uuid,LoginUserModel.getCurrentUserName(),HISTORYTYPE).executeSingle();
        if (model != null){
            model.uuid = "";
            model.save();
        }
    }
}
