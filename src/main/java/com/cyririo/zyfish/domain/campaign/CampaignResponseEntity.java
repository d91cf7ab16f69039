/*
 * Wraps one campaign list response as fastjson parses it. It holds the campaign entities, banners,
 * share info, the area list and the shortcut entries, plus a redirect URL and a cursor. Each list
 * stays null when its key is absent, so code reading a sparse response has to check before
 * iterating.
 */
package com.cyririo.zyfish.domain.campaign;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.catches.CatcheBannerEntity;
import com.cyririo.zyfish.domain.catches.CatcheShareInfo;
import com.cyririo.zyfish.domain.catches.ShortcutCommonEntity;

import java.io.Serializable;
import java.util.List;

public class CampaignResponseEntity implements Serializable {
    private String redirectUrl;
    /**
     * The cursor is kept as an opaque string; nothing here parses or checks it.
     */
    private String cursor;
    private List<CampaignEntity> entities;
    private List<CatcheBannerEntity> banners;
    /**
     * Bound to share_info, not to the field name catcheShareInfo.
     */
    private CatcheShareInfo catcheShareInfo;
    /**
     * Each area element is a CampaignAreaEntity, parsed using that class's own keys such as _id
     * and icon_url.
     */
    private List<CampaignAreaEntity> area;
    /**
     * The field name shortcutCommonEntityList, the accessor name getCampaignShortcutEntity and the
     * key new_shortcut all differ. Only new_shortcut matters to fastjson.
     */
    private List<ShortcutCommonEntity> shortcutCommonEntityList;

    @JSONField(name = "new_shortcut")
    public List<ShortcutCommonEntity> getCampaignShortcutEntity() {
        return shortcutCommonEntityList;
    }

    @JSONField(name = "new_shortcut")
    public void setCampaignShortcutEntity(List<ShortcutCommonEntity> shortcutCommonEntityList) {
        this.shortcutCommonEntityList = shortcutCommonEntityList;
    }

    @JSONField(name = "redirect_url")
    public String getRedirectUrl() {
        return redirectUrl;
    }

    @JSONField(name = "redirect_url")
    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    @JSONField(name = "cursor")
    public String getCursor() {
        return cursor;
    }

    @JSONField(name = "cursor")
    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    @JSONField(name = "entities")
    public List<CampaignEntity> getEntities() {
        return entities;
    }

    @JSONField(name = "entities")
    public void setEntities(List<CampaignEntity> entities) {
        this.entities = entities;
    }

    @JSONField(name = "banners")
    public List<CatcheBannerEntity> getBanners() {
        return banners;
    }

    @JSONField(name = "banners")
    public void setBanners(List<CatcheBannerEntity> banners) {
        this.banners = banners;
    }

    @JSONField(name = "share_info")
    public CatcheShareInfo getCatcheShareInfo() {
        return catcheShareInfo;
    }

    @JSONField(name = "share_info")
    public void setCatcheShareInfo(CatcheShareInfo catcheShareInfo) {
        this.catcheShareInfo = catcheShareInfo;
    }

    @JSONField(name = "area")
    public List<CampaignAreaEntity> getArea() {
        return area;
    }

    @JSONField(name = "area")
    public void setArea(List<CampaignAreaEntity> area) {
        this.area = area;
    }
}
