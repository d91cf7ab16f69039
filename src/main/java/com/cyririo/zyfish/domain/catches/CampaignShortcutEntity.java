/*
 * Groups four ShortcutCommonEntity values, one for each of the JSON keys "custom", "activities",
 * "near" and "programs". Fastjson creates the object through the no-arg constructor and fills each
 * slot through the setter bound to its key. Any key missing from the payload leaves its slot null.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CampaignShortcutEntity implements Serializable{

    private ShortcutCommonEntity campaignCustomEntity;
    private ShortcutCommonEntity campaignActivitiesEntity;
    private ShortcutCommonEntity campaignNearEntity;
    private ShortcutCommonEntity campaignProgramsEntity;

    /**
     * Public no-arg constructor used for parsing. If another constructor is added, this one must
     * stay, because Java only supplies an implicit default constructor when none is declared.
     */
    public CampaignShortcutEntity(){}

    @JSONField(name = "activities")
    public ShortcutCommonEntity getCampaignActivitiesEntity() {
        return campaignActivitiesEntity;
    }

    @JSONField(name = "activities")
    public void setCampaignActivitiesEntity(ShortcutCommonEntity campaignActivitiesEntity) {
        this.campaignActivitiesEntity = campaignActivitiesEntity;
    }

    @JSONField(name = "near")
    public ShortcutCommonEntity getCampaignNearEntity() {
        return campaignNearEntity;
    }

    @JSONField(name = "near")
    public void setCampaignNearEntity(ShortcutCommonEntity campaignNearEntity) {
        this.campaignNearEntity = campaignNearEntity;
    }

    @JSONField(name = "custom")
    public ShortcutCommonEntity getCampaignCustomEntity() {
        return campaignCustomEntity;
    }

    @JSONField(name = "custom")
    public void setCampaignCustomEntity(ShortcutCommonEntity campaignCustomEntity) {
        this.campaignCustomEntity = campaignCustomEntity;
    }

    @JSONField(name = "programs")
    public ShortcutCommonEntity getCampaignProgramsEntity() {
        return campaignProgramsEntity;
    }

    @JSONField(name = "programs")
    public void setCampaignProgramsEntity(ShortcutCommonEntity campaignProgramsEntity) {
        this.campaignProgramsEntity = campaignProgramsEntity;
    }
}
