/*
 * Serializable holder of a map centre LatLng, two address strings and a GPS info entity. All four
 * are passed in together through the constructor, and the setters can later replace any one of
 * them.
 */
package com.cyririo.zyfish.event;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;

import java.io.Serializable;

public class WeatherLocationEvent implements Serializable {

    private LatLng mCenterLatLng ;
    private String address ;
    private String wsAddress ;
    private CatchesGpsInfoEntity mSearchGpsInfoEntity ;

    /**
     * The only constructor, and it takes all four values unchecked, so nulls are stored as given.
     */
    public WeatherLocationEvent(LatLng mCenterLatLng, String address ,String wsAddress , CatchesGpsInfoEntity mSearchGpsInfoEntity ) {
        this.mCenterLatLng = mCenterLatLng ;
        this.address = address ;
        this.wsAddress = wsAddress ;
        this.mSearchGpsInfoEntity = mSearchGpsInfoEntity ;
    }

    /**
     * Accessor names keep the m prefix of their fields: getmCenterLatLng, getmSearchGpsInfoEntity
     * and the matching setters.
     */
    public LatLng getmCenterLatLng() {
        return mCenterLatLng;
    }

    public String getAddress() {
        return address;
    }

    public String getWsAddress() {
        return wsAddress;
    }

    public CatchesGpsInfoEntity getmSearchGpsInfoEntity() {
        return mSearchGpsInfoEntity;
    }

    public void setmCenterLatLng(LatLng mCenterLatLng) {
        this.mCenterLatLng = mCenterLatLng;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setWsAddress(String wsAddress) {
        this.wsAddress = wsAddress;
    }

    public void setmSearchGpsInfoEntity(CatchesGpsInfoEntity mSearchGpsInfoEntity) {
        this.mSearchGpsInfoEntity = mSearchGpsInfoEntity;
    }
}
