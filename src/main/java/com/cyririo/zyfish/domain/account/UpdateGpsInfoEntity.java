/*
 * Carries one UpdateUserInfoEntity in a field named gps_info. It has no JSONField annotation, so
 * its JSON key comes only from the accessor names.
 */
package com.cyririo.zyfish.domain.account;

import java.io.Serializable;

/**
 * 描述： 个人信息编辑gpsinfo实体类
 */
public class UpdateGpsInfoEntity implements Serializable {
    private UpdateUserInfoEntity gps_info;

    public UpdateUserInfoEntity getGps_info() {
        return gps_info;
    }

    public void setGps_info(UpdateUserInfoEntity gps_info) {
        this.gps_info = gps_info;
    }


}
