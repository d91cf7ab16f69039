/*
 * Stores news items from NewsJSONModel objects in the ActiveAndroid "news" table, keyed by the
 * server id in _id. Each item's pictures are held as NewsPictureModel rows that point back to the
 * news row. insertOrUpdate finds a row with queryWithUUID, which also loads its pictures into
 * photoPages, or creates a model when none exists, then copies the entity in with
 * updateWithEntity, which saves the row before adding pictures. Read state lives in isread and is
 * handled by isLookedNews and markNewsAsLooked, and two lists return the newest twenty items of
 * the "recommend" or "skill" type.
 */
package com.cyririo.zyfish.db.model.news;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.news.NewsJSONModel;

import java.io.Serializable;
import java.util.List;

@Table(name = "news")
public class NewsModel extends Model implements Serializable {
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_CREATED = "created";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_ISREAD = "isread";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_LIKE_COUNT = "likeCount";
    public static final String COLUMN_COMMENT_COUNT = "commentcount";
    public static final String COLUMN_SHARE_COUNT = "sharecount";
    public static final String COLUMN_DISPLAY_COUNT = "displaycount";
    public static final String COLUMN_POP_TEXT = "pop_text";
    public static final String COLUMN_CONTACT_NUMBER = "contact_number";
    public static final String COLUMN_IS_AD = "is_ad";
    public static final String COLUMN_ACTOR = "actor";
    public static final String COLUMN_ISHot="ishot";
    public static final String COLUMN_TIP="tip";

    /**
     * Unique server id: an insert whose _id matches an existing row replaces that row instead of
     * failing.
     */
    @Column(name = "_id",unique = true,onUniqueConflict = Column.ConflictAction.REPLACE)
    public String _id;


    @Column(name = "created")
    public long created;


    @Column(name = "url")
    public String url;


    @Column(name = "likeCount")
    public int likeCount;

    @Column(name = "commentcount")
    public int commentCount;

    @Column(name = "sharecount")
    public int shareCount;

    @Column(name = "displaycount")
    public int displayCount;

    @Column(name = "title")
    public String title;


    @Column(name = "type")
    public String type;

    @Column(name = "isread")
    public boolean isRead;

    @Column(name="ishot")
    public int isHot;

    /**
     * Saved as a foreign key to the AccountModel row; when that account row is deleted this column
     * becomes null, and an update of its key cascades here.
     */
    @Column(name = "actor", onDelete = Column.ForeignKeyAction.SET_NULL,onUpdate = Column.ForeignKeyAction.CASCADE)
    public AccountModel actor;


    @Column(index = true, name = "news")
    public String news;

    @Column(name = "tip")
    public String tip;

    /**
     * Not a column, so it is never saved; it is filled only by pages() and is null on a freshly
     * constructed model, which updateWithEntity relies on to decide whether to add pictures.
     */
    public List<NewsPictureModel> photoPages;

    public List<NewsPictureModel> pages(){
        // Selects the NewsPictureModel rows whose news column holds this row's Id and caches them
        // in photoPages.
        photoPages = getMany(NewsPictureModel.class,"news");
        return photoPages;
    }


    /**
     * Returns null for a null entity; otherwise the stored row with the entity's id, or a new
     * model, after it has been filled and saved.
     */
    public static NewsModel insertOrUpdate(NewsJSONModel entiy) {
        NewsModel model = null;
        if(entiy != null){
            model = queryWithUUID(entiy.getId());
            if(model == null){
                model = new NewsModel();
            }
            model.updateWithEntity(entiy);
        }
        return model;
    }

    public static void insertOrUpdate(List<NewsJSONModel> entities) {
        // One outer transaction covers the whole list, so the items are committed together; if any
        // item throws, setTransactionSuccessful is skipped and endTransaction rolls the batch
        // back.
        ActiveAndroid.beginTransaction();
        try{
            for (NewsJSONModel entiy : entities)
            {
                insertOrUpdate(entiy);
            }
            ActiveAndroid.setTransactionSuccessful();
        }finally {
            ActiveAndroid.endTransaction();
        }
    }


    /**
     * Returns null when no row has this _id. Loading pages() here means an existing item arrives
     * with its pictures, so updateWithEntity will not add them a second time.
     */
    public static NewsModel queryWithUUID(String uuid) {
        NewsModel message = null;
        ActiveAndroid.beginTransaction();
        try {
            message = new Select().from(NewsModel.class).where("_id = ?", uuid).executeSingle();
            if(message != null){
                message.pages();
            }
            ActiveAndroid.setTransactionSuccessful();
        }
        finally {
            ActiveAndroid.endTransaction();
        }
        return message;
    }

    public void updateWithEntity(NewsJSONModel entity) {
        if (entity != null)
        {
            ActiveAndroid.beginTransaction();
            try{
                this._id = entity.getId();
                this.created = entity.getCreated();
                this.url = entity.getUrl();
                this.likeCount = entity.getLikeCount();
                this.commentCount = entity.getCommentCount();
                this.shareCount = entity.getShareCount();
                this.displayCount = entity.getDisplayCount();
                this.title = entity.getTitle();
                this.type = entity.getType();
                this.isHot=entity.getIsHot();
                // If the entity has no actor, the field keeps whatever account was already set.
                AccountInfoEntity actor = entity.getActor();
                if (actor != null)
                {
                    this.actor = AccountModel.insertOrUpdateNickAvatarTag(actor.getUsername(),actor.getNick(), actor.getAvatarUrl(), 0, actor.getFishingSkillEntities());
                }
                // The row is saved before the pictures because each NewsPictureModel stores this
                // model as its foreign key, which needs the Id that save() assigns.
                this.save();
                // Pictures are added only when none are cached: a new model (photoPages null) with
                // three image URLs gets three picture rows, while an existing model loaded with
                // two pictures gets none, even if the entity's list changed.
                if(this.photoPages == null || (this.photoPages != null && this.photoPages.size() == 0)){
                    if(entity.getImages() != null){
                        for(String imageUrl:entity.getImages()){
                            NewsPictureModel pictureModel = new NewsPictureModel();
                            pictureModel.newsModel = this;
                            pictureModel.updateWithEntity(imageUrl);
                        }
                    }
                }
                ActiveAndroid.setTransactionSuccessful();
            }finally {
                ActiveAndroid.endTransaction();
            }
        }
    }


    /**
     * @param messageId 消息的messageId
     * @return 是否被读过
     */
    public static boolean isLookedNews(String messageId) {
        // An unknown id gives false.
        NewsModel model = queryNewsFiledRead(messageId);
        return model != null?model.isRead:false;
    }

    private static  NewsModel queryNewsFiledRead(String messageId) {
        // Reads only the Id, _id and isread columns, so the other fields of the returned model
        // stay at their defaults.
        NewsModel newsModel =  new Select("Id","_id","isread").from(NewsModel.class)
                .where("_id = ?", messageId).executeSingle();
        return newsModel;
    }
    /**
     * @param messageId 设置已读
     */
    public static void markNewsAsLooked(String messageId) {
        // A missing row is ignored, so an item can only be marked read after it has been stored.
        NewsModel model =   new Select().from(NewsModel.class).where("_id = ?", messageId).executeSingle();
        if(model != null){
            model.isRead = true;
            model.save();
        }
    }

    public static List<NewsModel> getAllNewsRecommentModel(){
        // Newest twenty rows of type recommend, ordered by created descending; pictures are not
        // loaded.
        return new Select().from(NewsModel.class).where("type =? ", "recommend").orderBy("created desc").limit(20).execute();
    }
    public static List<NewsModel> getAllNewsSkillModel(){
        // Same query for the skill type.
        return new Select().from(NewsModel.class).where("type =? ", "skill").orderBy("created desc").limit(20).execute();
    }

}
