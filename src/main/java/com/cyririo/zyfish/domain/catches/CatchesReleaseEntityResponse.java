/*
 * Holds the reply to releasing a catch post: the released CatchesEntity and its share info.
 * share_info is bound by annotation, while entities has none, so fastjson takes the key entities
 * from the getter name.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CatchesReleaseEntityResponse implements Serializable {

    private CatchesEntity entities;


    private CatcheShareInfo shareInfo;

    @JSONField(name = "share_info")
    public CatcheShareInfo getShareInfo() {
        return shareInfo;
    }

    @JSONField(name = "share_info")
    public void setShareInfo(CatcheShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public CatchesEntity getEntities() {
        return entities;
    }

    public void setEntities(CatchesEntity entities) {
        this.entities = entities;
    }
}
