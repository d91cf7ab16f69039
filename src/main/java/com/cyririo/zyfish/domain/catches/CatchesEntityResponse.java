/*
 * Wraps one page of a catch feed for JSON: the list of CatchesEntity items plus paging fields (a
 * cursor, a latest-update time and a refresh direction) and extra feed content such as banners,
 * filters, notices, shortcuts and an AdvHorn. Every property is a plain field behind a getter and
 * setter, and @JSONField fixes the wire key where one is given. The class holds no logic, so
 * whoever builds it decides how the paging fields and the list agree.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CatchesEntityResponse implements Serializable {

  /**
   * The cursor is a string as given and is never parsed here, so its format belongs to whoever
   * builds and reads the page.
   */
  private String cursor;
  private String lastest_up_time;
  private List<CatchesEntity> entities;
  private int refreshDirection;

  private List<CatcheBannerEntity> banners;
  private int binding;

  private String errorReason;

  private List<HarvestFilterEntity> harvestFilterEntities;

  private int noFollow;
  private int hasOther;
  private boolean flagShow;
  private List<HarvestLatestNotice> harvestLatestNotices;
  private List<ShortcutCommonEntity> shortcutCommonEntityList;
  private AdvHorn advHorn;
  private int showType;

  /**
   * "clear" is a plain boolean flag, false by default when the JSON omits it.
   */
  private boolean clear;

  @JSONField(name = "adv_horn")
  public AdvHorn getAdvHorn() {
    return advHorn;
  }

  @JSONField(name = "adv_horn")
  public void setAdvHorn(AdvHorn advHorn) {
    this.advHorn = advHorn;
  }

  /**
   * The accessor names mention the harvest shortcut list, but the key is "new_shortcut", and
   * renaming the methods does not change the wire key.
   */
  @JSONField(name = "new_shortcut")
  public List<ShortcutCommonEntity> getHarvestShortcutList() {
    return shortcutCommonEntityList;
  }

  @JSONField(name = "new_shortcut")
  public void setHarvestShortcutList(List<ShortcutCommonEntity> shortcutCommonEntityList) {
    this.shortcutCommonEntityList = shortcutCommonEntityList;
  }

  @JSONField(name = "latest_notice")
  public List<HarvestLatestNotice> getHarvestLatestNotices() {
    return harvestLatestNotices;
  }

  @JSONField(name = "latest_notice")
  public void setHarvestLatestNotices(List<HarvestLatestNotice> harvestLatestNotices) {
    this.harvestLatestNotices = harvestLatestNotices;
  }

  @JSONField(name = "cursor")
  public String getCursor() {
    return cursor;
  }

  @JSONField(name = "cursor")
  public void setCursor(String cursor) {
    this.cursor = cursor;
  }

  @JSONField(name = "lastest_up_time")
  public String getLastest_up_time() {
    return lastest_up_time;
  }

  @JSONField(name = "lastest_up_time")
  public void setLastest_up_time(String lastest_up_time) {
    this.lastest_up_time = lastest_up_time;
  }

  /**
   * Setting null leaves the "entities" key without a list. Nothing here replaces null with an
   * empty list.
   */
  @JSONField(name = "entities")
  public void setEntities(List<CatchesEntity> entities) {
    this.entities = entities;
  }

  @JSONField(name = "entities")
  public List<CatchesEntity> getEntities() {
    return entities;
  }

  public void setRefreshDirection(int refreshDirection) {
    this.refreshDirection = refreshDirection;
  }

  public int getRefreshDirection() {
    return refreshDirection;
  }

  @JSONField(name = "banners")
  public List<CatcheBannerEntity> getBanners() {
    return banners;
  }

  @JSONField(name = "banners")
  public void setBanners(List<CatcheBannerEntity> banners) {
    this.banners = banners;
  }

  @JSONField(name = "binding")
  public int getBinding() {
    return binding;
  }

  @JSONField(name = "binding")
  public void setBinding(int binding) {
    this.binding = binding;
  }


  /**
   * The filter list goes out under the short key "filter", not a name derived from the accessors.
   */
  @JSONField(name = "filter")
  public List<HarvestFilterEntity> getHarvestFilterEntities() {
    return harvestFilterEntities;
  }

  @JSONField(name = "filter")
  public void setHarvestFilterEntities(List<HarvestFilterEntity> harvestFilterEntities) {
    this.harvestFilterEntities = harvestFilterEntities;
  }

  @JSONField(name = "error_reason")
  public String getErrorReason() {
    return errorReason;
  }

  @JSONField(name = "error_reason")
  public void setErrorReason(String errorReason) {
    this.errorReason = errorReason;
  }

  @JSONField(name = "no_follow")
  public int getNoFollow() {
    return noFollow;
  }

  @JSONField(name = "no_follow")
  public void setNoFollow(int noFollow) {
    this.noFollow = noFollow;
  }

  @JSONField(name = "has_other")
  public int getHasOther() {
    return hasOther;
  }

  @JSONField(name = "has_other")
  public void setHasOther(int hasOther) {
    this.hasOther = hasOther;
  }

  @JSONField(name = "flag_show")
  public boolean isFlagShow() {
    return flagShow;
  }

  @JSONField(name = "flag_show")
  public void setFlagShow(boolean flagShow) {
    this.flagShow = flagShow;
  }

  @JSONField(name = "show_type")
  public int getShowType() {
    return showType;
  }

  /**
   * The parameter named flag is stored as showType under "show_type".
   */
  @JSONField(name = "show_type")
  public void setShowType(int flag) {
    this.showType = flag;
  }

  @JSONField(name = "clear")
  public boolean isClear() {
    return clear;
  }

  @JSONField(name = "clear")
  public void setClear(boolean clear) {
    this.clear = clear;
  }
}
