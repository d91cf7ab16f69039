/*
 * Carries one catch post (text, pictures, video, location, counters, ad and comment data) between
 * the app and JSON through fastjson, with each property's wire key fixed by the @JSONField
 * annotation on its getter and setter. The getters and setters marked @Override replace methods
 * declared in CatchesSuperEntity, so code typed against the superclass reads and writes this
 * class's own fields. The only logic is the static entityWithDBModel factory. It copies a
 * CatchModel read from the database into a new instance and converts the nested picture, video,
 * comment, mention, actor and GPS models with their own converters. Every other property starts at
 * its Java default until a caller sets it.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.db.model.catches.CatchModel;
import com.cyririo.zyfish.db.model.catches.CatchesAtUsersModel;
import com.cyririo.zyfish.db.model.catches.CatchesPictureModel;
import com.cyririo.zyfish.domain.ProductEntityJSOMModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.video.entity.VideoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so every field type it holds must also be serializable for a Java
 * serialization of the whole entity to succeed.
 */
public class CatchesEntity extends CatchesSuperEntity implements Serializable {

  /**
   * id is the only identifier entityWithDBModel fills, from the database _id, and newId stays null
   * unless a caller or the JSON parser sets it.
   */
  private String id;                                   // _id
  private String newId;                                // id
  private String subtitle;
  private String typeIcon;
  private String placeholder;
  private CatchDetailsResponse catchDetails;
  private String contactNumber;
  private String sponsor;
  private boolean isPostAd;
  private String color;
  private String tgIcon;
  private String adIcon;

  private List<AtUserJSONModel> atUserJSONModels;

  /**
   * liked and isLiked are separate fields under the keys "liked" and "is_liked", and setting one
   * never updates the other.
   */
  private boolean liked;                               // 自己是否喜欢
  private int isLiked;                                 // 是否喜欢
  private int hasPic;                                  // 是否包含图片
  private AccountInfoEntity actor;                           // Actor

  private String content;                              // 图文内容
  private String address;                                  // 地址
  private String mold;                                                 //来自的哪种方式
  private CatchesImageInfoEntity catchesImageInfoEntity;

  private int likeCount;                               // 喜欢人数
  private int commentCount;                            // 评论数
  private int shareCount;                              // 分享数
  private int displayCount;                            // 展示数
  private int rewardCount;                             // 打赏数量
  private int bufferTime;                              // 缓冲时间
  private int look_count;                              // 查看数
  private String type;                                 // 动态类型
  private String model;                               // 渔获模块
  private VideoEntity video;                           // 视频
  private boolean isCollect;                           //是否收藏
  private CatcheDefaultCommonetInfo catcheDefaultCommonetInfo;
  private CatchesGpsInfoEntity gpsInfoEntity;
  private String title;                   // 标题
  private String city_area;           // 城市，地址
  private String pop_text;            //旁边弹起的tip
  private long created;                                      // 创建时间

  @JSONField(name = "placeholder")
  public String getPlaceholder() {
    return placeholder;
  }

  @JSONField(name = "placeholder")
  public void setPlaceholder(String placeholder) {
    this.placeholder = placeholder;
  }

  @JSONField(name = "catch_details")
  public CatchDetailsResponse getCatchDetails() {
    return catchDetails;
  }

  @JSONField(name = "catch_details")
  public void setCatchDetails(CatchDetailsResponse catchDetails) {
    this.catchDetails = catchDetails;
  }

  @JSONField(name = "contact_number")
  public String getContactNumber() {
    return contactNumber;
  }

  @JSONField(name = "contact_number")
  public void setContactNumber(String contactNumber) {
    this.contactNumber = contactNumber;
  }

  @JSONField(name = "sponsor")
  public String getSponsor() {
    return sponsor;
  }

  @JSONField(name = "sponsor")
  public void setSponsor(String sponsor) {
    this.sponsor = sponsor;
  }

  /**
   * Declared mid-class beside its accessors. It is serialized as "comment_list", while the count
   * below goes out as "comment_count" and is not derived from this list's size.
   */
  private List<CatchesCommentListEntity> commentListEntityList;

  /**
   * Overrides the superclass accessor, so callers holding a CatchesSuperEntity get this field,
   * filled by entityWithDBModel from catchModel.commentCount.
   */
  @Override
  @JSONField(name = "comment_count")
  public int getCommentCount() {
    return commentCount;
  }

  @Override
  @JSONField(name = "comment_count")
  public void setCommentCount(int commentCount) {
    this.commentCount = commentCount;
  }

  @JSONField(name = "comment_list")
  public List<CatchesCommentListEntity> getCommentListEntityList() {
    return commentListEntityList;
  }

  @JSONField(name = "comment_list")
  public void setCommentListEntityList(List<CatchesCommentListEntity> commentListEntityList) {
    this.commentListEntityList = commentListEntityList;
  }


  /**
   * Without the annotation fastjson would name this boolean property "postAd" from
   * isPostAd()/setPostAd(). Pinning both to "is_post_ad" keeps the reader and writer on the same
   * key.
   */
  @JSONField(name = "is_post_ad")
  public boolean isPostAd() {
    return isPostAd;
  }

  @JSONField(name = "is_post_ad")
  public void setPostAd(boolean postAd) {
    isPostAd = postAd;
  }

  /**
   * Ad details under "post_ad_info". Nothing in this class fills this list or reads isPostAd, so
   * the two are kept consistent only by whoever sets them.
   */
  private List<CatchesPostAdInfoEntity> postAdInfoEntities;

  @JSONField(name = "post_ad_info")
  public List<CatchesPostAdInfoEntity> getPostAdInfoEntities() {
    return postAdInfoEntities;
  }

  @JSONField(name = "post_ad_info")
  public void setPostAdInfoEntities(List<CatchesPostAdInfoEntity> postAdInfoEntities) {
    this.postAdInfoEntities = postAdInfoEntities;
  }

  @JSONField(name = "subtitle")
  public String getSubtitle() {
    return subtitle;
  }

  @JSONField(name = "subtitle")
  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  @JSONField(name = "color")
  public String getColor() {
    return color;
  }

  @JSONField(name = "color")
  public void setColor(String color) {
    this.color = color;
  }

  @JSONField(name = "type_icon")
  public String getTypeIcon() {
    return typeIcon;
  }

  @JSONField(name = "type_icon")
  public void setTypeIcon(String typeIcon) {
    this.typeIcon = typeIcon;
  }

  @JSONField(name = "image_info")
  public CatchesImageInfoEntity getCatchesImageInfoEntity() {
    return catchesImageInfoEntity;
  }

  @JSONField(name = "image_info")
  public void setCatchesImageInfoEntity(CatchesImageInfoEntity catchesImageInfoEntity) {
    this.catchesImageInfoEntity = catchesImageInfoEntity;
  }

  @JSONField(name = "model")
  public String getModel() {
    return model;
  }

  @JSONField(name = "model")
  public void setModel(String model) {
    this.model = model;
  }

  @JSONField(name = "tg_icon")
  public String getTgIcon() {
    return tgIcon;
  }

  @JSONField(name = "tg_icon")
  public void setTgIcon(String tgIcon) {
    this.tgIcon = tgIcon;
  }

  @JSONField(name = "ad_icon")
  public String getAdIcon() {
    return adIcon;
  }

  @JSONField(name = "ad_icon")
  public void setAdIcon(String adIcon) {
    this.adIcon = adIcon;
  }

  @JSONField(name = "at_user_list")
  public List<AtUserJSONModel> getAtUserJSONModels() {
    return atUserJSONModels;
  }

  @JSONField(name = "at_user_list")
  public void setAtUserJSONModels(List<AtUserJSONModel> atUserJSONModels) {
    this.atUserJSONModels = atUserJSONModels;
  }

  private CatchesCommentEntityResponse comment;

  @JSONField(name = "comment")
  public CatchesCommentEntityResponse getComment() {
    return comment;
  }

  @JSONField(name = "comment")
  public void setComment(CatchesCommentEntityResponse comment) {
    this.comment = comment;
  }

  /**
   * The backing id goes out as "_id", not "id". Renaming either annotation would swap or merge
   * this value with newId.
   */
  @Override
  @JSONField(name = "_id")
  public String getId() {
    return id;
  }

  @Override
  @JSONField(name = "_id")
  public void setId(String id) {
    this.id = id;
  }

  @JSONField(name = "id")
  public String getNewId() {
    return newId;
  }

  @JSONField(name = "id")
  public void setNewId(String newId) {
    this.newId = newId;
  }

  @JSONField(name = "liked")
  public boolean isLiked() {
    return liked;
  }

  @JSONField(name = "liked")
  public void setLiked(boolean liked) {
    this.liked = liked;
  }

  @JSONField(name = "is_liked")
  public int getIsLiked() {
    return isLiked;
  }

  @JSONField(name = "is_liked")
  public void setIsLiked(int isLiked) {
    this.isLiked = isLiked;
  }

  /**
   * "hasPic", like "isHot" and "isTop" further down, uses camelCase while most keys here are
   * snake_case. Clients match keys exactly, so each must stay as written.
   */
  @JSONField(name = "hasPic")
  public int getHasPic() {
    return hasPic;
  }

  @JSONField(name = "hasPic")
  public void setHasPic(int hasPic) {
    this.hasPic = hasPic;
  }

  @Override
  @JSONField(name = "created")
  public long getCreated() {
    return created;
  }

  @Override
  @JSONField(name = "created")
  public void setCreated(long created) {
    this.created = created;
  }

  /**
   * modified is not set by entityWithDBModel, so a converted entity serializes it as 0 until a
   * caller assigns it.
   */
  private long modified;                                     // 修改时间

  @JSONField(name = "modified")
  public long getModified() {
    return modified;
  }

  @JSONField(name = "modified")
  public void setModified(long modified) {
    this.modified = modified;
  }

  @Override
  @JSONField(name = "actor")
  public void setActor(AccountInfoEntity actor) {
    this.actor = actor;
  }

  @Override
  @JSONField(name = "actor")
  public AccountInfoEntity getActor() {
    return actor;
  }

  @Override
  @JSONField(name = "content")
  public void setContent(String content) {
    this.content = content;
  }

  @Override
  @JSONField(name = "content")
  public String getContent() {
    return content;
  }

  /**
   * These flags are ints, not booleans, so their JSON carries numbers. Their meanings and ranges
   * are fixed by whoever sets them, since this class never checks them.
   */
  private int isTop;                                                // 是否置顶
  private int isHot;                                                // 是否热门
  private int isGreat;                    // 是否精品

  @JSONField(name = "is_great")
  public int getIsGreat() {
    return isGreat;
  }

  @JSONField(name = "is_great")
  public void setIsGreat(int isGreat) {
    this.isGreat = isGreat;
  }

  @JSONField(name = "like_count")
  public int getLikeCount() {
    return likeCount;
  }

  @JSONField(name = "like_count")
  public void setLikeCount(int likeCount) {
    this.likeCount = likeCount;
  }

  @JSONField(name = "share_count")
  public int getShareCount() {
    return shareCount;
  }

  @JSONField(name = "share_count")
  public void setShareCount(int shareCount) {
    this.shareCount = shareCount;
  }

  @JSONField(name = "display_count")
  public int getDisplayCount() {
    return displayCount;
  }

  @JSONField(name = "display_count")
  public void setDisplayCount(int displayCount) {
    this.displayCount = displayCount;
  }

  @Override
  @JSONField(name = "type")
  public String getType() {
    return type;
  }

  @Override
  @JSONField(name = "type")
  public void setType(String type) {
    this.type = type;
  }

  /**
   * Filled by entityWithDBModel with one CatchesPageEntity per database picture, in the same
   * order.
   */
  private List<CatchesPageEntity> page; // 图片内容
  private String province;
  private String city;
  private String area;
  private String redirectUrl;
  private String anAdId;

  @Override
  @JSONField(name = "page")
  public void setPage(List<CatchesPageEntity> page) {
    this.page = page;
  }

  @Override
  @JSONField(name = "page")
  public List<CatchesPageEntity> getPage() {
    return page;
  }

  @JSONField(name = "province")
  public String getProvince() {
    return province;
  }

  @JSONField(name = "province")
  public void setProvince(String province) {
    this.province = province;
  }

  @JSONField(name = "city")
  public String getCity() {
    return city;
  }

  @JSONField(name = "city")
  public void setCity(String city) {
    this.city = city;
  }

  @JSONField(name = "area")
  public String getArea() {
    return area;
  }

  @JSONField(name = "area")
  public void setArea(String area) {
    this.area = area;
  }

  @JSONField(name = "address")
  public String getAddress() {
    return address;
  }

  @JSONField(name = "address")
  public void setAddress(String address) {
    this.address = address;
  }

  @JSONField(name = "gps_info")
  public CatchesGpsInfoEntity getGpsInfoEntity() {
    return gpsInfoEntity;
  }

  @JSONField(name = "gps_info")
  public void setGpsInfoEntity(CatchesGpsInfoEntity gpsInfoEntity) {
    this.gpsInfoEntity = gpsInfoEntity;
  }

  /**
   * The getter isCollect() and the setter setIsCollect() would otherwise map to the different
   * property names "collect" and "isCollect". Both carry "collect" so that parsed JSON reaches
   * this field.
   */
  @JSONField(name = "collect")
  public boolean isCollect() {
    return isCollect;
  }

  @JSONField(name = "buffer_time")
  public int getBufferTime() {
    return bufferTime;
  }

  @JSONField(name = "buffer_time")
  public void setBufferTime(int bufferTime) {
    this.bufferTime = bufferTime;
  }

  /**
   * Keyed "isHot" and "isTop", unlike the snake_case "is_great" above.
   */
  @JSONField(name = "isHot")
  public int getIsHot() {
    return isHot;
  }

  @JSONField(name = "isHot")
  public void setIsHot(int isHot) {
    this.isHot = isHot;
  }

  @JSONField(name = "isTop")
  public int getIsTop() {
    return isTop;
  }

  @JSONField(name = "isTop")
  public void setIsTop(int isTop) {
    this.isTop = isTop;
  }

  /**
   * Fed from catchModel.collected by entityWithDBModel.
   */
  @JSONField(name = "collect")
  public void setIsCollect(boolean isCollect) {
    this.isCollect = isCollect;
  }

  @Override
  @JSONField(name = "redirect_url")
  public String getRedirectUrl() {
    return redirectUrl;
  }

  @Override
  @JSONField(name = "redirect_url")
  public void setRedirectUrl(String redirectUrl) {
    this.redirectUrl = redirectUrl;
  }

  /**
   * Serialized as "product_detail_array" and never filled by the database conversion.
   */
  private List<ProductEntityJSOMModel> productEntityJSOMModel;

  @JSONField(name = "product_detail_array")
  public List<ProductEntityJSOMModel> getProductEntityJSOMModel() {
    return productEntityJSOMModel;
  }

  @JSONField(name = "product_detail_array")
  public void setProductEntityJSOMModel(List<ProductEntityJSOMModel> productEntityJSOMModel) {
    this.productEntityJSOMModel = productEntityJSOMModel;
  }


  //数据库模型转化为entity
  public static CatchesEntity entityWithDBModel(CatchModel catchModel) {
    // catchModel must be non-null, because its fields are read directly. The scalar fields are
    // copied first, then each nested model that is present is converted into its entity type.
    CatchesEntity catchesEntity = new CatchesEntity();

    catchesEntity.setId(catchModel._id);
    catchesEntity.setCreated(catchModel.created);
    // The database flag "collected" becomes the "collect" JSON property through setIsCollect.
    catchesEntity.setIsCollect(catchModel.collected);
    catchesEntity.setLikeCount(catchModel.likeCount);
    catchesEntity.setCommentCount(catchModel.commentCount);
    catchesEntity.setShareCount(catchModel.shareCount);
    catchesEntity.setDisplayCount(catchModel.displayCount);
    catchesEntity.setContent(catchModel.content);
    catchesEntity.setRewardCount(catchModel.rewardCount);
    catchesEntity.setType(catchModel.type);
    catchesEntity.setMold(catchModel.mold);
    catchesEntity.setBufferTime(catchModel.bufferTime);

    // A missing video leaves the video field null, so the "video" key holds no object.
    if (catchModel.videoEntity != null) {
      VideoEntity videoEntity = VideoEntity.entityWithDBModel(catchModel.videoEntity);
      catchesEntity.setVideo(videoEntity);
    }
    // The default comment is converted only when the model has one. Otherwise
    // catcheDefaultCommonetInfo stays null.
    if (catchModel.defaultCommentModel != null) {
      catchesEntity.setCatcheDefaultCommonetInfo(CatcheDefaultCommonetInfo.converToInfo(catchModel.defaultCommentModel));
    }

    // A null photoPages leaves page null, while an empty list gives an empty page list. With three
    // pictures, page holds three entities in the same order.
    if (catchModel.photoPages != null) {
      List<CatchesPageEntity> catchesPageEntities = new ArrayList<>();

      for (CatchesPictureModel catchPageModel : catchModel.photoPages) {
        catchesPageEntities.add(CatchesPageEntity.entityWithDBModel(catchPageModel));
      }

      catchesEntity.setPage(catchesPageEntities);
    }

    // Each mention is rebuilt field by field. A model with username "u1" and usernick "Bob"
    // becomes an AtUserJSONModel with username "u1" and nick "Bob", and the list keeps the
    // database order and any duplicates.
    if (catchModel.atUsersModels != null) {
      List<AtUserJSONModel> atUserJSONModelList = new ArrayList<>();

      for (CatchesAtUsersModel atUsersModel : catchModel.atUsersModels) {
        String username = atUsersModel.username;
        String usernick = atUsersModel.usernick;

        AtUserJSONModel atUserJSONModel = new AtUserJSONModel();
        atUserJSONModel.setNick(usernick);
        atUserJSONModel.setUsername(username);
        atUserJSONModelList.add(atUserJSONModel);
      }

      catchesEntity.setAtUserJSONModels(atUserJSONModelList);
    }
    catchesEntity.setActor(AccountInfoEntity.entityWithDBModel(catchModel.actor));

    // GPS data is converted only when present, so gpsInfoEntity can be null on the result.
    if (catchModel.gpsInfo != null){
      catchesEntity.setGpsInfoEntity(CatchesGpsInfoEntity.entityWithDBModel(catchModel.gpsInfo));
    }
    // Fields that are not copied above, such as newId, title, address, province, modified and the
    // icons, are still null, 0 or false here.
    return catchesEntity;
  }

  @JSONField(name = "mold")
  public String getMold() {
    return mold;
  }

  @JSONField(name = "mold")
  public void setMold(String mold) {
    this.mold = mold;
  }

  /**
   * The Java name keeps its underscore so the accessor names match the "look_count" key. It is not
   * filled by entityWithDBModel.
   */
  @JSONField(name = "look_count")
  public int getLook_count() {
    return look_count;
  }

  @JSONField(name = "look_count")
  public void setLook_count(int look_count) {
    this.look_count = look_count;
  }

  /**
   * Holds the value copied from catchModel.rewardCount in entityWithDBModel.
   */
  @JSONField(name = "reward_count")
  public int getRewardCount() {
    return rewardCount;
  }

  @JSONField(name = "reward_count")
  public void setRewardCount(int rewardCount) {
    this.rewardCount = rewardCount;
  }

  @JSONField(name = "video")
  public VideoEntity getVideo() {
    return video;
  }

  @JSONField(name = "video")
  public void setVideo(VideoEntity video) {
    this.video = video;
  }

  /**
   * Wire key "default_comment_info" for the converted default comment, which is null when the
   * database model had none.
   */
  @JSONField(name = "default_comment_info")
  public CatcheDefaultCommonetInfo getCatcheDefaultCommonetInfo() {
    return catcheDefaultCommonetInfo;
  }

  @JSONField(name = "default_comment_info")
  public void setCatcheDefaultCommonetInfo(CatcheDefaultCommonetInfo catcheDefaultCommonetInfo) {
    this.catcheDefaultCommonetInfo = catcheDefaultCommonetInfo;
  }

  /**
   * Overrides the superclass accessor. The database conversion never sets the title, so a
   * converted post has a null title.
   */
  @Override
  @JSONField(name = "title")
  public String getTitle() {
    return title;
  }

  @Override
  @JSONField(name = "title")
  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * city_area is a separate string from city and area, and nothing here joins them, so each must
   * be set on its own.
   */
  @JSONField(name = "city_area")
  public String getCity_area() {
    return city_area;
  }

  @JSONField(name = "city_area")
  public void setCity_area(String city_area) {
    this.city_area = city_area;
  }

  /**
   * Goes out as "an_ad_id", next to redirect_url and the other ad fields, and is set only by
   * callers or parsing.
   */
  @JSONField(name = "an_ad_id")
  public String getAnAdId() {
    return anAdId;
  }

  @JSONField(name = "an_ad_id")
  public void setAnAdId(String anAdId) {
    this.anAdId = anAdId;
  }

  /**
   * Tip text under "pop_text", left null unless a caller assigns it.
   */
  @JSONField(name = "pop_text")
  public String getPop_text() {
    return pop_text;
  }

  @JSONField(name = "pop_text")
  public void setPop_text(String pop_text) {
    this.pop_text = pop_text;
  }
}
