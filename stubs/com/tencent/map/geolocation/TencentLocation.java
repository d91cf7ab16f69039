// Stand-in for the Tencent location SDK's com.tencent.map.geolocation.TencentLocation (not served):
// a position fix, with the members the code implements in its own fallback location.
package com.tencent.map.geolocation;

import android.os.Bundle;

import java.util.List;

public interface TencentLocation {

    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    float getAccuracy();

    double getAltitude();

    float getSpeed();

    double getDirection();

    long getTime();

    long getElapsedRealtime();

    String getProvider();

    String getAddress();

    String getName();

    List<TencentPoi> getPoiList();

    String getNation();

    String getProvince();

    String getCity();

    String getCityCode();

    String getDistrict();

    String getStreet();

    String getStreetNo();

    String getTown();

    String getVillage();

    Bundle getExtra();

    float getBearing();

    int getIndoorLocationType();

    String getIndoorBuildingId();

    String getIndoorBuildingFloor();

    int getCoordinateType();

    int getGPSRssi();

    int isMockGps();

    Integer getAreaStat();
}
