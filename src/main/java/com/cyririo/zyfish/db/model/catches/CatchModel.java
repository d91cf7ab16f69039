/*
 * Caches catch records from server entities in a table keyed by a unique uuid. Each record links
 * to account, video, product, address and default-comment rows, and child picture and @-user rows
 * point back to it through a "catch" column. insertOrUpdate finds an existing row with
 * queryWithUUID, which also loads its children and the actor's follow status. It then copies the
 * entity in with updateWithEntity, which also syncs the current user's like record. Deletions are
 * mirrored into DeletedCatchModel, and each counter helper reloads the row, changes one field and
 * saves it.
 */
package com.cyririo.zyfish.db.model.catches;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.AddressModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.product.ProductModel;
import com.cyririo.zyfish.db.model.video.VideoModel;
import com.cyririo.zyfish.domain.ProductEntityJSOMModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.catches.AtUserJSONModel;
import com.cyririo.zyfish.domain.catches.CatcheDefaultCommonetInfo;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.video.entity.VideoEntity;

import java.io.Serializable;
import java.util.List;

@Table(name = "catch_data")
public class CatchModel extends Model implements Serializable {

    public static final String COLUMN_ID = "uuid";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_CREATED = "created";


    public static final String COLUMN_DISPLAY_COUNT = "displaycount";
    public static final String COLUMN_CATCHE_BUFFER_TIME = "bufferTime";
    public static final String COLUMN_LIKE_COUNT = "likeCount";
    public static final String COLUMN_REWARD_COUNT = "rewardcount";
    public static final String COLUMN_COMMENT_COUNT = "commentcount";
    public static final String COLUMN_CATCHE_TYPE = "type";
    public static final String COLUMN_SHARE_COUNT = "sharecount";
    public static final String COLUMN_CATCHE_IS_HOT = "isHot";
    public static final String COLUMN_CATCHE_IS_TOP = "isTop";
    public static final String COLUMN_LIKED = "liked";
    public static final String COLUMN_COLLECTED = "collected";
    public static final String COLUMN_CATCHE_MOLD = "mold";//catche 种类，普通选鱼和带有广告的选鱼

    public static final String COLUMN_VIDEO_INFO = "videoInfo";
    public static final String COLUMN_ACTOR = "actor";
    public static final String COLUMN_PRODUCT_INFO = "productInfo";
    public static final String COLUMN_GPS_INFO = "gpsInfo";
    public static final String COLUMN_CATCHE_DEFAULT_COMMENT = "defaultComment";


    /**
     * Because the uuid is unique with REPLACE on conflict, saving another row with the same uuid
     * replaces the stored row instead of failing.
     */
    @Column(name = COLUMN_ID, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String _id;

    @Column(name = COLUMN_CREATED)
    public long created;

    @Column(name = COLUMN_LIKED)
    public boolean liked;

    @Column(name = COLUMN_CONTENT)
    public String content;

    @Column(name = COLUMN_CATCHE_TYPE)
    public String type;

    @Column(name = COLUMN_CATCHE_IS_HOT)
    public int isHot;

    @Column(name = COLUMN_CATCHE_IS_TOP)
    public int isTop;

    @Column(name = COLUMN_DISPLAY_COUNT)
    public int displayCount;

    @Column(name = COLUMN_CATCHE_MOLD)
    public String mold;

    @Column(name = COLUMN_CATCHE_BUFFER_TIME)
    public int bufferTime;

    @Column(name = COLUMN_LIKE_COUNT)
    public int likeCount;

    @Column(name = COLUMN_REWARD_COUNT)
    public int rewardCount;

    @Column(name = COLUMN_COMMENT_COUNT)
    public int commentCount;

    @Column(name = COLUMN_SHARE_COUNT)
    public int shareCount;

    @Column(name = COLUMN_COLLECTED)
    public boolean collected;

    @Column(name = COLUMN_VIDEO_INFO)
    public VideoModel videoEntity;

    @Column(name = COLUMN_PRODUCT_INFO)
    public ProductModel productModel;

    @Column(name = COLUMN_GPS_INFO)
    public AddressModel gpsInfo;

    @Column(name = COLUMN_CATCHE_DEFAULT_COMMENT)
    public CatchesDefaultCommentModel defaultCommentModel;

    /**
     * If the referenced account row is deleted, this column becomes null, and a change to that
     * account's id cascades here.
     */
    @Column(name = COLUMN_ACTOR, onDelete = Column.ForeignKeyAction.SET_NULL, onUpdate = Column.ForeignKeyAction.CASCADE)
    public AccountModel actor;

    /**
     * These lists are not columns. Only pages() and atUsersPages() fill them, so they stay null on
     * a freshly constructed model.
     */
    public List<CatchesPictureModel> photoPages;
    public List<CatchesAtUsersModel> atUsersModels;

    public List<CatchesPictureModel> pages() {
        // Loads the picture rows whose "catch" column references this row.
        photoPages = getMany(CatchesPictureModel.class, "catch");
        return photoPages;
    }

    public List<CatchesAtUsersModel> atUsersPages() {
        atUsersModels = getMany(CatchesAtUsersModel.class, "catch");
        return atUsersModels;
    }


    /**
     * Returns null for a null entity. Otherwise it reuses the cached row when there is one, so the
     * later save updates that row instead of inserting a second.
     */
    public static CatchModel insertOrUpdate(CatchesEntity entity) {
        CatchModel model = null;
        if (entity != null) {
            model = queryWithUUID(entity.getId());
            if (model == null) {
                model = new CatchModel();
            }
            model.updateWithEntity(entity);
        }
        return model;
    }

    /**
     * One outer transaction wraps the whole batch, and the transactions opened by queryWithUUID
     * and updateWithEntity are nested inside it. A null list throws.
     */
    public static void insertOrUpdate(List<CatchesEntity> entities) {
        ActiveAndroid.beginTransaction();
        try {
            for (CatchesEntity entity : entities) {
                insertOrUpdate(entity);
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public static CatchModel queryWithUUID(String uuid) {
        ActiveAndroid.beginTransaction();
        // A null uuid becomes an empty string so the bound query parameter is never null.
        if (uuid == null) {
            uuid = "";
        }
        CatchModel model = null;
        try {
            model = new Select().
                    from(CatchModel.class).
                    where(CatchModel.COLUMN_ID + " = ?", uuid).
                    executeSingle();
            if (model != null) {
                // Loading the children fills photoPages and atUsersModels. updateWithEntity checks
                // these lists to avoid writing a second set of child rows for a catch that is
                // already cached.
                model.pages();
                model.atUsersPages();
                AccountModel am = model.actor;
                if (am != null) {
                    // followStatus is read again from the account table every time the catch is
                    // loaded.
                    am.followStatus = AccountModel.queryFollowStatus(am.username);
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        return model;
    }

    public void updateWithEntity(CatchesEntity caughtEntity) {

        if (caughtEntity != null) {
            ActiveAndroid.beginTransaction();
            try {

                // Likes are stored per user name. If this name is empty, both CatchLikeModel calls
                // return without writing.
                String loginUserName = LoginUserModel.getCurrentUserName();
                //更新点赞还是取消点赞
                //如果当前是登陆状态，同时，点赞和取消点赞的数据库对应的是当前用户的userName
                String uuid = caughtEntity.getId();
                if (caughtEntity.isLiked()) {
                    CatchLikeModel.likeCatch(uuid, loginUserName);
                } else {
                    CatchLikeModel.cancelLikeCatch(uuid, loginUserName);
                }

                this._id = uuid;
                this.created = caughtEntity.getCreated();

                String mold = caughtEntity.getMold();
                this.mold = mold;
                // bufferTime is copied only when mold equals "buffer_ad", ignoring case. For any
                // other mold it keeps its previous value, which is 0 on a new model.
                if (!TextUtils.isEmpty(mold)) {
                    if (mold.equalsIgnoreCase("buffer_ad")) {
                        this.bufferTime = caughtEntity.getBufferTime();
                    }
                }

                this.isHot = caughtEntity.getIsHot();
                this.isTop = caughtEntity.getIsTop();

                this.likeCount = caughtEntity.getLikeCount();
                this.commentCount = caughtEntity.getCommentCount();
                this.shareCount = caughtEntity.getShareCount();
                this.displayCount = caughtEntity.getDisplayCount();
                this.rewardCount = caughtEntity.getRewardCount();


                this.content = caughtEntity.getContent();
                this.type = caughtEntity.getType();

                AccountInfoEntity accountInfoEntity = caughtEntity.getActor();
                if (accountInfoEntity != null) {
                    this.actor = AccountModel.insertOrUpdateNickAvatarTagAndUserLevel(accountInfoEntity.getUsername(), accountInfoEntity.getNick(),
                            accountInfoEntity.getAvatarUrl(), accountInfoEntity.getFollow(),
                            accountInfoEntity.getFishingSkillEntities(), accountInfoEntity.getUseLevel());
                }

                VideoEntity videoEntity = caughtEntity.getVideo();
                if (videoEntity != null) {
                    this.videoEntity = VideoModel.insertWithEntity(videoEntity);
                }

                List<ProductEntityJSOMModel> productEntityJSOMModels = caughtEntity.getProductEntityJSOMModel();
                // Only the first product in the list is kept. A null or empty list leaves the
                // previous product link unchanged.
                if (productEntityJSOMModels != null && productEntityJSOMModels.size() > 0) {
                    ProductEntityJSOMModel entity = productEntityJSOMModels.get(0);
                    this.productModel = ProductModel.insertWithEntity(entity);
                }

                //默认评论
                CatcheDefaultCommonetInfo commentInfo = caughtEntity.getCatcheDefaultCommonetInfo();
                if (commentInfo != null) {
                    // Each update inserts a new comment row rather than reusing the one already
                    // linked.
                    this.defaultCommentModel = CatchesDefaultCommentModel.insertWithEntity(commentInfo);
                }

                // The address is set only once. A model that already has gpsInfo keeps it, even if
                // the entity carries a different one.
                if (gpsInfo == null) {
                    AddressModel addressModel = AddressModel.insertWithEntity(caughtEntity.getGpsInfoEntity());
                    gpsInfo = addressModel;
                }

                // Any exception from save() is swallowed, so the children are still written and
                // the transaction is still committed.
                try {
                    save(); // model必须要先save到数据库，才能更新photoPages和atUsersModels到数据库
                } catch (Exception e) {
                    // 保存失败时忽略异常，继续后续处理
                }

                // Pictures are written only when none are loaded: the list is null on a new model,
                // and on a cached one queryWithUUID has already loaded the existing rows. For
                // example, a catch cached with 3 pictures and sent again with 4 still has 3.
                if (photoPages == null || (photoPages != null && photoPages.size() == 0)) {
                    List<CatchesPageEntity> pageEntities = caughtEntity.getPage();
                    if (pageEntities != null) {
                        for (CatchesPageEntity pageEntity : pageEntities) {
                            CatchesPictureModel picturePageModel = new CatchesPictureModel();
                            // The back-reference has to be set before updateWithEntity, because
                            // that method saves the child immediately.
                            picturePageModel.catchModel = this;
                            picturePageModel.updateWithEntity(pageEntity);
                        }
                    }
                }

                // The same rule applies to @-users: they are added only when none are already
                // loaded.
                if (atUsersModels == null || (atUsersModels != null && atUsersModels.size() == 0)) {
                    List<AtUserJSONModel> atUsers = caughtEntity.getAtUserJSONModels();
                    if (atUsers != null) {
                        for (AtUserJSONModel atUserJSONModel : atUsers) {
                            CatchesAtUsersModel model = new CatchesAtUsersModel();
                            model.catchModel = this;
                            model.updateWithEntity(atUserJSONModel);
                        }
                    }
                }

                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    public static boolean isCatchDeleted(String uuid) {
        // DeletedCatchModel also reports true for an empty uuid.
        return DeletedCatchModel.isCatchDeleted(uuid);
    }

    public static void markCatchAsDeleted(String uuid) {
        // Deletes the cached row, then records the uuid so isCatchDeleted still reports it after
        // the row is gone. The uuid is recorded even when no row was cached.
        CatchModel model = queryWithUUID(uuid);
        if (model != null) {
            model.delete();
        }
        DeletedCatchModel.markCatchAsDeleted(uuid);
    }

    /**
     * An uncached uuid is a no-op. The load and the save happen as separate steps.
     */
    public static void increaseLikeCount(String uuid) {
        CatchModel model = queryWithUUID(uuid);
        if (model != null) {
            model.likeCount++;
            model.save();
        }
    }

    public static void decreaseLikeCount(String uuid) {
        CatchModel model = queryWithUUID(uuid);
        if (model != null) {
            // There is no lower bound here, so a count of 0 becomes -1.
            model.likeCount--;
            model.save();
        }
    }

    public static void increaseShareCount(String uuid) {
        CatchModel model = queryWithUUID(uuid);
        if (model != null) {
            model.shareCount++;
            model.save();
        }
    }

    public static void increaseCommentCount(String uuid) {
        CatchModel model = queryWithUUID(uuid);
        if (model != null) {
            model.commentCount++;
            model.save();
        }
    }
}
