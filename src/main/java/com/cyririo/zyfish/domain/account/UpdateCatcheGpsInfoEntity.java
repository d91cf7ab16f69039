/*
 * Wraps one CatchesGpsInfoEntity so that fastjson reads and writes it under the JSON key gps_info,
 * whatever the Java property is called.
 */
package com.cyririo.zyfish.domain.account;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;

import java.io.Serializable;

public class UpdateCatcheGpsInfoEntity implements Serializable{
    private CatchesGpsInfoEntity catcheGpsInfo;

    @JSONField(name = "gps_info")
    public CatchesGpsInfoEntity getCatcheGpsInfo() {
        return catcheGpsInfo;
    }
    @JSONField(name = "gps_info")
    public void setCatcheGpsInfo(CatchesGpsInfoEntity catcheGpsInfo) {
        this.catcheGpsInfo = catcheGpsInfo;
    }
}
