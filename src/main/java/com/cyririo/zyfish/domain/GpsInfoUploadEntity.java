/*
 * Wraps a CatchesGpsInfoEntity so that fastjson writes it under the gps_info key and reads it back
 * through the setter.
 */
package com.cyririo.zyfish.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;

import java.io.Serializable;

public class GpsInfoUploadEntity implements Serializable {

    /**
     * Stored exactly as passed to the constructor, including null.
     */
    private CatchesGpsInfoEntity gpsInfoEntity;

    public GpsInfoUploadEntity(CatchesGpsInfoEntity gpsInfoEntity) {
        this.gpsInfoEntity = gpsInfoEntity;
    }

    @JSONField(name = "gps_info")
    public CatchesGpsInfoEntity getGpsInfoEntity() {
        return gpsInfoEntity;
    }

    @JSONField(name = "gps_info")
    public void setGpsInfoEntity(CatchesGpsInfoEntity gpsInfoEntity) {
        this.gpsInfoEntity = gpsInfoEntity;
    }
}
