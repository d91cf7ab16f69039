/*
 * Models one recommended post: its "actor" account, text "content", a "page" list and a "gps_info"
 * block. Each accessor pair shares a fastjson key, so parsing and writing use the same JSON shape.
 */
package com.cyririo.zyfish.domain.fishmen;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;

import java.io.Serializable;
import java.util.List;

public class FishMenFollowRecommoneJSONModle implements Serializable {

    private AccountInfoEntity accountInfoEntity;
    private String content;
    private List<CatchesPageEntity> pages;
    private CatchesGpsInfoEntity catchesGpsInfoEntity;

    /**
     * The author account sits under the key "actor", not under a name derived from the field.
     */
    @JSONField(name = "actor")
    public AccountInfoEntity getAccountInfoEntity(){
        return accountInfoEntity;
    }

    @JSONField(name = "actor")
    public void setAccountInfoEntity(AccountInfoEntity accountInfoEntity){
        this.accountInfoEntity = accountInfoEntity;
    }

    @JSONField(name = "content")
    public String getContent() {
        return content;
    }

    @JSONField(name = "content")
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Despite the method name, this reads and writes a CatchesGpsInfoEntity, not a
     * FishMenGpsEntity. The "gps_info" annotation is what binds it to the JSON key.
     */
    @JSONField(name = "gps_info")
    public CatchesGpsInfoEntity getFishMenGpsEntity() {
        return catchesGpsInfoEntity;
    }

    @JSONField(name = "gps_info")
    public void setFishMenGpsEntity(CatchesGpsInfoEntity catchesGpsInfoEntity) {
        this.catchesGpsInfoEntity = catchesGpsInfoEntity;
    }

    /**
     * The key is the singular "page", yet its value is parsed as a list of CatchesPageEntity.
     */
    @JSONField(name = "page")
    public List<CatchesPageEntity> getPages() {
        return pages;
    }

    @JSONField(name = "page")
    public void setPages(List<CatchesPageEntity> pages) {
        this.pages = pages;
    }

}
