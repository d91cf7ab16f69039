package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Request body of the GPS upload: the user's last position.
 */
public class GpsUploadEntity implements Serializable {

    /**
     * Coordinates are kept as strings and sent as "lat" and "lon".
     */
    private String latitude;
    private String longitude;

    /**
     * The caller formats both values; nothing here checks their range.
     */
    public GpsUploadEntity(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @JSONField(name = "lat")
    public String getLatitude() {
        return latitude;
    }

    @JSONField(name = "lat")
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    @JSONField(name = "lon")
    public String getLongitude() {
        return longitude;
    }

    @JSONField(name = "lon")
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
