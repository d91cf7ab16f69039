/*
 * Holds the fields of a campaign being posted, serialized by fastjson with keys such as
 * begin_date, people_count, team_mobile and emergent_mobile. It reuses CatchesPageEntity for the
 * page list and CatchesGpsInfoEntity for the starting point. Every field is set through a plain
 * setter with no checks, so nothing here rejects an empty title or a missing date.
 */
package com.cyririo.zyfish.domain.campaign;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;

import java.io.Serializable;
import java.util.List;

public class CampaignPostEntity implements Serializable {
    private String channel;
    private String identify;
    private String title;
    private String desc;
    /**
     * beginDate and endDate are primitive longs, so an unset date is still written, as 0, rather
     * than being left out.
     */
    private long beginDate;
    private long endDate;
    private String targetFish;
    private String fishingSkill;
    /**
     * price is free text, not a number, so any formatting is sent exactly as given.
     */
    private String price;
    /**
     * peopleCount and dayCount are boxed, so leaving one null omits it from fastjson output by
     * default, unlike the long dates.
     */
    private Integer peopleCount;
    private Integer dayCount;
    /**
     * One CatchesPageEntity per page under the page key; a null list is left out of output by
     * default.
     */
    private List<CatchesPageEntity> page;
    /**
     * Starting location under begin_point, written as a nested CatchesGpsInfoEntity.
     */
    private CatchesGpsInfoEntity beginPoint;
    /**
     * teamMobile and emergentMobile go out as team_mobile and emergent_mobile. CampaignEntity
     * reads team_mobile back into its tel field.
     */
    private String teamMobile;
    private String emergentMobile;

    @JSONField(name = "page")
    public List<CatchesPageEntity> getPage() {
        return page;
    }

    @JSONField(name = "page")
    public void setPage(List<CatchesPageEntity> page) {
        this.page = page;
    }

    @JSONField(name = "channel")
    public String getChannel() {
        return channel;
    }

    @JSONField(name = "channel")
    public void setChannel(String channel) {
        this.channel = channel;
    }

    @JSONField(name = "identify")
    public String getIdentify() {
        return identify;
    }

    @JSONField(name = "identify")
    public void setIdentify(String identify) {
        this.identify = identify;
    }

    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "desc")
    public String getDesc() {
        return desc;
    }

    @JSONField(name = "desc")
    public void setDesc(String desc) {
        this.desc = desc;
    }

    @JSONField(name = "begin_date")
    public long getBeginDate() {
        return beginDate;
    }

    @JSONField(name = "begin_date")
    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    @JSONField(name = "end_date")
    public long getEndDate() {
        return endDate;
    }

    @JSONField(name = "end_date")
    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    @JSONField(name = "target_fish")
    public String getTargetFish() {
        return targetFish;
    }

    @JSONField(name = "target_fish")
    public void setTargetFish(String targetFish) {
        this.targetFish = targetFish;
    }

    /**
     * This key is camelCase fishingSkill, unlike the snake_case keys around it. Changing the
     * annotation to snake_case would change the key that is sent.
     */
    @JSONField(name = "fishingSkill")
    public String getFishingSkill() {
        return fishingSkill;
    }

    @JSONField(name = "fishingSkill")
    public void setFishingSkill(String fishingSkill) {
        this.fishingSkill = fishingSkill;
    }

    @JSONField(name = "price")
    public String getPrice() {
        return price;
    }

    @JSONField(name = "price")
    public void setPrice(String price) {
        this.price = price;
    }

    @JSONField(name = "people_count")
    public Integer getPeopleCount() {
        return peopleCount;
    }

    @JSONField(name = "people_count")
    public void setPeopleCount(Integer peopleCount) {
        this.peopleCount = peopleCount;
    }

    @JSONField(name = "day_count")
    public Integer getDayCount() {
        return dayCount;
    }

    @JSONField(name = "day_count")
    public void setDayCount(Integer dayCount) {
        this.dayCount = dayCount;
    }

    @JSONField(name = "begin_point")
    public CatchesGpsInfoEntity getBeginPoint() {
        return beginPoint;
    }

    @JSONField(name = "begin_point")
    public void setBeginPoint(CatchesGpsInfoEntity beginPoint) {
        this.beginPoint = beginPoint;
    }

    @JSONField(name = "team_mobile")
    public String getTeamMobile() {
        return teamMobile;
    }

    @JSONField(name = "team_mobile")
    public void setTeamMobile(String teamMobile) {
        this.teamMobile = teamMobile;
    }

    @JSONField(name = "emergent_mobile")
    public String getEmergentMobile() {
        return emergentMobile;
    }

    @JSONField(name = "emergent_mobile")
    public void setEmergentMobile(String emergentMobile) {
        this.emergentMobile = emergentMobile;
    }
}
