/*
 * Carries one campaign as fastjson reads and writes it. It holds scalar fields, a list of
 * CatchesPageEntity pages, the actor as an AccountInfoEntity, a title_prefix object and a
 * price_object. The same JSONField name on each getter and setter is what ties a JSON key to a
 * field. So renaming a Java method leaves the wire format unchanged, while editing an annotation
 * changes it. Several keys differ from their field names, for example reward_money for reward,
 * team_mobile for tel and activity_date for activityData.
 */
package com.cyririo.zyfish.domain.campaign;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;

import java.io.Serializable;
import java.util.List;

public class CampaignEntity implements Serializable {
    /**
     * status, rank and wantCount are boxed Integers, so an absent key stays null. The int counters
     * lookCount and displayCount fall back to 0 instead.
     */
    private Integer status;
    private String fishAddress;
    private String currency;
    private String content;
    private Integer rank;
    private String id;
    /**
     * These snake_case fields keep their JSON spelling. Their lower-case accessors, such as
     * getthumbnail_image_url and getarea_name, still bind correctly because the annotation names
     * the key.
     */
    private String thumbnail_image_url;
    private String area_name;
    /**
     * Stays null when the payload has no page key, so code iterating it needs a null check.
     */
    private List<CatchesPageEntity> page;
    private int lookCount;
    private int displayCount;
    private String targetFish;
    private String type;
    private String title;
    private Integer wantCount;
    private String reward;
    private String redirectUrl;
    /**
     * A plain boolean, so a missing want key reads as false.
     */
    private boolean want;
    /**
     * created, beginDate and endDate are longs that default to 0 when their keys are absent.
     * Nothing here fixes their unit.
     */
    private long created;
    private AccountInfoEntity actor;
    private CampaignTitlePrefix campaignTitlePrefix;
    /**
     * Structured price parsed from price_object. It is kept apart from the flat price string
     * further down, and one payload can carry both.
     */
    private CampaignPriceEntity campaignPriceEntity;
    private String activityData;
    private String joinText;
    private String sanke_baochuan_icon;
    private long beginDate;
    private long endDate;
    private String tel;
    private String price;

    @JSONField(name = "status")
    public Integer getStatus() {
        return status;
    }

    @JSONField(name = "status")
    public void setStatus(Integer status) {
        this.status = status;
    }

    @JSONField(name = "fish_address")
    public String getFishAddress() {
        return fishAddress;
    }

    @JSONField(name = "fish_address")
    public void setFishAddress(String fishAddress) {
        this.fishAddress = fishAddress;
    }

    /**
     * The actor key is parsed as a nested AccountInfoEntity.
     */
    @JSONField(name = "actor")
    public AccountInfoEntity getActor() {
        return actor;
    }

    @JSONField(name = "actor")
    public void setActor(AccountInfoEntity actor) {
        this.actor = actor;
    }

    @JSONField(name = "currency")
    public String getCurrency() {
        return currency;
    }

    @JSONField(name = "currency")
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @JSONField(name = "content")
    public String getContent() {
        return content;
    }

    @JSONField(name = "content")
    public void setContent(String content) {
        this.content = content;
    }

    @JSONField(name = "rank")
    public Integer getRank() {
        return rank;
    }

    @JSONField(name = "rank")
    public void setRank(Integer rank) {
        this.rank = rank;
    }

    /**
     * Binds the _id key to id; the leading underscore exists only in the JSON.
     */
    @JSONField(name = "_id")
    public String getId() {
        return id;
    }

    @JSONField(name = "_id")
    public void setId(String id) {
        this.id = id;
    }

    @JSONField(name = "area_name")
    public String getarea_name() {
        return area_name;
    }

    @JSONField(name = "area_name")
    public void setarea_name(String area_name) {
        this.area_name = area_name;
    }

    @JSONField(name = "thumbnail_image_url")
    public String getthumbnail_image_url() {
        return thumbnail_image_url;
    }

    @JSONField(name = "thumbnail_image_url")
    public void setthumbnail_image_url(String thumbnail_image_url) {
        this.thumbnail_image_url = thumbnail_image_url;
    }

    @JSONField(name = "page")
    public List<CatchesPageEntity> getPage() {
        return page;
    }

    @JSONField(name = "page")
    public void setPage(List<CatchesPageEntity> page) {
        this.page = page;
    }

    @JSONField(name = "created")
    public long getCreated() {
        return created;
    }

    @JSONField(name = "created")
    public void setCreated(long created) {
        this.created = created;
    }

    @JSONField(name = "want_count")
    public Integer getWantCount() {
        return wantCount;
    }

    @JSONField(name = "want_count")
    public void setWantCount(Integer wantCount) {
        this.wantCount = wantCount;
    }

    @JSONField(name = "look_count")
    public int getLookCount() {
        return lookCount;
    }

    @JSONField(name = "look_count")
    public void setLookCount(int lookCount) {
        this.lookCount = lookCount;
    }

    @JSONField(name = "display_count")
    public int getDisplayCount() {
        return displayCount;
    }

    @JSONField(name = "display_count")
    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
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
     * isWant and setWant follow boolean bean naming, and the annotation pins the key to want.
     */
    @JSONField(name = "want")
    public boolean isWant() {
        return want;
    }

    @JSONField(name = "want")
    public void setWant(boolean want) {
        this.want = want;
    }

    @JSONField(name = "type")
    public String getType() {
        return type;
    }

    @JSONField(name = "type")
    public void setType(String type) {
        this.type = type;
    }

    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The JSON key is reward_money, while the field and its accessors are called reward.
     */
    @JSONField(name = "reward_money")
    public String getReward() {
        return reward;
    }

    @JSONField(name = "reward_money")
    public void setReward(String reward) {
        this.reward = reward;
    }

    @JSONField(name = "redirect_url")
    public String getRedirectUrl() {
        return redirectUrl;
    }

    @JSONField(name = "redirect_url")
    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * Nested object under title_prefix, parsed by fastjson into a CampaignTitlePrefix.
     */
    @JSONField(name = "title_prefix")
    public CampaignTitlePrefix getCampaignTitlePrefix() {
        return campaignTitlePrefix;
    }

    @JSONField(name = "title_prefix")
    public void setCampaignTitlePrefix(CampaignTitlePrefix campaignTitlePrefix) {
        this.campaignTitlePrefix = campaignTitlePrefix;
    }

    @JSONField(name = "price_object")
    public CampaignPriceEntity getCampaignPriceEntity() {
        return campaignPriceEntity;
    }

    @JSONField(name = "price_object")
    public void setCampaignPriceEntity(CampaignPriceEntity campaignPriceEntity) {
        this.campaignPriceEntity = campaignPriceEntity;
    }

    /**
     * Bound to activity_date, while the field is spelled activityData, so search by the key when
     * tracing this value.
     */
    @JSONField(name = "activity_date")
    public String getActivityData() {
        return activityData;
    }

    @JSONField(name = "activity_date")
    public void setActivityData(String activityData) {
        this.activityData = activityData;
    }

    @JSONField(name = "join_text")
    public String getJoinText() {
        return joinText;
    }

    @JSONField(name = "join_text")
    public void setJoinText(String joinText) {
        this.joinText = joinText;
    }

    @JSONField(name = "sanke_baochuan_icon")
    public String getSanke_baochuan_icon() {
        return sanke_baochuan_icon;
    }

    @JSONField(name = "sanke_baochuan_icon")
    public void setSanke_baochuan_icon(String sanke_baochuan_icon) {
        this.sanke_baochuan_icon = sanke_baochuan_icon;
    }

    /**
     * begin_date and end_date are bound to primitive longs, so an absent key reads as 0 rather
     * than null.
     */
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

    /**
     * 领队电话
     */
    @JSONField(name = "team_mobile")
    public String getTel() {
        return tel;
    }

    /**
     * The setter shares the team_mobile key with getTel above, so reading and writing both use it.
     */
    @JSONField(name = "team_mobile")
    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Flat price text under the price key, separate from the price_object structure.
     */
    @JSONField(name = "price")
    public String getPrice() {
        return price;
    }

    @JSONField(name = "price")
    public void setPrice(String price) {
        this.price = price;
    }
}
