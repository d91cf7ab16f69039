/*
 * Stores a resolved location, meaning administrative names, address text and a coordinate pair, in
 * the "address" table. insertWithEntity creates a fresh row for each non-null GPS entity, and
 * updateWithEntity copies the fields and saves, so the returned model already has an Id that
 * AccountModel.gpsInfo can reference.
 */
package com.cyririo.zyfish.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.LocationEntity;

import java.io.Serializable;
import java.util.List;

@Table(name = "address")
public class AddressModel extends Model implements Serializable{

    public final static String COLUMN_CITY = "city";
    public final static String COLUMN_COUNTRY = "country";
    public final static String COLUMN_COUNTRY_CODE = "countryCode";
    public final static String COLUMN_AREA = "area";
    public final static String COLUMN_PROVINCE = "province";
    public final static String COLUMN_ADDRESS = "address";
    public final static String COLUMN_LATITUDE = "latitude";
    public final static String COLUMN_LONGITUDE = "longitude";

    @Column(name = COLUMN_CITY)
    public String city;

    @Column(name = COLUMN_COUNTRY)
    public String country;

    @Column(name = COLUMN_COUNTRY_CODE)
    public String countryCode;

    @Column(name = COLUMN_AREA)
    public String area;

    @Column(name = COLUMN_PROVINCE)
    public String province;

    @Column(name = COLUMN_ADDRESS)
    public String address;

    @Column(name = COLUMN_LATITUDE)
    public float latitude;

    @Column(name = COLUMN_LONGITUDE)
    public float longitude;


    /**
     * Returns null for a null entity and never reuses a stored row.
     */
    public static AddressModel insertWithEntity(CatchesGpsInfoEntity catchesGpsInfoEntity){
        if(catchesGpsInfoEntity == null){
            return  null ;
        }
        AddressModel addressModel = new AddressModel();
        addressModel.updateWithEntity(catchesGpsInfoEntity);
        return  addressModel;
    }

    /**
     * Text fields are overwritten even with null; the coordinates change only when a two-element
     * list is present.
     */
    public void updateWithEntity(CatchesGpsInfoEntity catchesGpsInfoEntity){
        this.city = catchesGpsInfoEntity.getCity();
        this.country = catchesGpsInfoEntity.getCountry();
        this.countryCode = catchesGpsInfoEntity.getCountryCode();
        this.area = catchesGpsInfoEntity.getArea();
        this.province = catchesGpsInfoEntity.getProvince();
        this.address = catchesGpsInfoEntity.getAddress();
        LocationEntity locationEntity = catchesGpsInfoEntity.getLocation();
        if(locationEntity != null){
            List<Double> coordinates = locationEntity.getCoordinates();
            // Example: [30.5, 114.3] stores latitude 30.5 and longitude 114.3 as floats; a
            // missing, shorter or longer list leaves both at their current values, 0 on a new row.
            if(coordinates != null && coordinates.size() == 2){
                this.latitude = coordinates.get(0).floatValue();
                this.longitude = coordinates.get(1).floatValue();
            }
        }

        // Saving here lets callers store the row as a reference right away.
        this.save();
    }

}
