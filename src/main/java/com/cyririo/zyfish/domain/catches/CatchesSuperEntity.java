/*
 * The shared shape of a post as exchanged in JSON: author, text, pages, dates, counters, price and
 * campaign details. Each property is bound to an explicit key through matching getter and setter
 * annotations. Some keys differ from the Java names: id maps to _id, page to pages, reward to
 * reward_money and activityData to activity_date. Primitive fields default to 0 or false when
 * their key is absent, while object and String fields stay null.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.campaign.CampaignPriceEntity;
import com.cyririo.zyfish.domain.campaign.CampaignTitlePrefix;

import java.io.Serializable;
import java.util.List;

public class CatchesSuperEntity implements Serializable {

    /**
     * A primitive, so a missing want key reads as false, the same as an explicit false.
     */
    private boolean want;
    /**
     * Kept as the raw string from redirect_url; nothing here parses or checks it.
     */
    private String redirectUrl;
    private String reward;
    private long created;
    private String fishAddress;
    private String lastAct;
    private String tel;
    private String type;
    /**
     * begin_date, end_date, created and last_act_date are longs. A missing key leaves 0, so code
     * comparing dates cannot tell an unset date from a real 0.
     */
    private long beginDate;
    private long lastActDate;
    /**
     * The counters and rank are ints that start at 0. Their setters accept any int, including
     * negatives, without checks.
     */
    private int commentCount;
    /**
     * The author comes from the nested actor object as an AccountInfoEntity, the same type the
     * share records use.
     */
    private AccountInfoEntity actor;
    private String targetFish;
    private String postType;
    private String currency;
    private int rank;
    private long endDate;
    private int status;
    private int wantCount;
    private String id;
    private String title;
    private String content;
    /**
     * price and reward are Strings, so the value is kept as text and any arithmetic needs parsing
     * by the caller.
     */
    private String price;
    /**
     * Filled from the JSON array under pages. setPage keeps the list reference it is given, so
     * later changes by the caller show through here.
     */
    private List<CatchesPageEntity> page;
    private String activityData;
    /**
     * campaignTitlePrefix and campaignPriceEntity come from nested objects under title_prefix and
     * price_object. They stay null when the post has none.
     */
    private CampaignTitlePrefix campaignTitlePrefix;
    private CampaignPriceEntity campaignPriceEntity;
    /**
     * joinText and the icon string are plain text passed through unchanged.
     */
    private String joinText;
    private String sanke_baochuan_icon;

    /**
     * Several setters take snake_case parameter names but store into camelCase fields. The JSON
     * key comes only from the annotation.
     */
    @JSONField(name = "comment_count")
    public int getCommentCount() {
        return commentCount;
    }

    @JSONField(name = "comment_count")
    public void setCommentCount(int comment_count) {
        this.commentCount = comment_count;
    }

    @JSONField(name = "last_act_date")
    public long getLastActDate() {
        return lastActDate;
    }

    @JSONField(name = "last_act_date")
    public void setLastActDate(long last_act_date) {
        this.lastActDate = last_act_date;
    }

    /**
     * Returns Integer although the field is a primitive int, so the value is boxed and is never
     * null. A post with no status key reports 0.
     */
    @JSONField(name = "status")
    public Integer getStatus() {
        return status;
    }

    @JSONField(name = "status")
    public void setStatus(int status) {
        this.status = status;
    }

    @JSONField(name = "tel")
    public String getTel() {
        return tel;
    }

    @JSONField(name = "tel")
    public void setTel(String tel) {
        this.tel = tel;
    }

    @JSONField(name = "fish_address")
    public String getFishAddress() {
        return fishAddress;
    }

    @JSONField(name = "fish_address")
    public void setFishAddress(String fish_address) {
        this.fishAddress = fish_address;
    }

    @JSONField(name = "begin_date")
    public long getBeginDate() {
        return beginDate;
    }

    @JSONField(name = "begin_date")
    public void setBeginDate(long begin_date) {
        this.beginDate = begin_date;
    }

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
    public int getRank() {
        return rank;
    }

    @JSONField(name = "rank")
    public void setRank(int rank) {
        this.rank = rank;
    }

    @JSONField(name = "end_date")
    public long getEndDate() {
        return endDate;
    }

    @JSONField(name = "end_date")
    public void setEndDate(long end_date) {
        this.endDate = end_date;
    }

    @JSONField(name = "price")
    public String getPrice() {
        return price;
    }

    @JSONField(name = "price")
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Bound to the key _id rather than id.
     */
    @JSONField(name = "_id")
    public String getId() {
        return id;
    }

    @JSONField(name = "_id")
    public void setId(String id) {
        this.id = id;
    }

    @JSONField(name = "pages")
    public List<CatchesPageEntity> getPage() {
        return page;
    }

    @JSONField(name = "pages")
    public void setPage(List<CatchesPageEntity> pages) {
        this.page = pages;
    }

    @JSONField(name = "created")
    public long getCreated() {
        return created;
    }

    @JSONField(name = "created")
    public void setCreated(long created) {
        this.created = created;
    }

    @JSONField(name = "last_act")
    public String getLastAct() {
        return lastAct;
    }

    @JSONField(name = "last_act")
    public void setLastAct(String last_act) {
        this.lastAct = last_act;
    }

    @JSONField(name = "post_type")
    public String getPostType() {
        return postType;
    }

    @JSONField(name = "post_type")
    public void setPostType(String post_type) {
        this.postType = post_type;
    }

    @JSONField(name = "want_count")
    public int getWantCount() {
        return wantCount;
    }

    @JSONField(name = "want_count")
    public void setWantCount(int want_count) {
        this.wantCount = want_count;
    }

    @JSONField(name = "target_fish")
    public String getTargetFish() {
        return targetFish;
    }

    @JSONField(name = "target_fish")
    public void setTargetFish(String target_fish) {
        this.targetFish = target_fish;
    }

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
     * The reward value travels under reward_money, not reward.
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
     * Read from and written to activity_date as a String, so the date format is whatever the text
     * holds.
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

    /**
     * The only property whose Java name keeps the snake_case spelling of its JSON key.
     */
    @JSONField(name = "sanke_baochuan_icon")
    public String getSanke_baochuan_icon() {
        return sanke_baochuan_icon;
    }

    @JSONField(name = "sanke_baochuan_icon")
    public void setSanke_baochuan_icon(String sanke_baochuan_icon) {
        this.sanke_baochuan_icon = sanke_baochuan_icon;
    }
}
