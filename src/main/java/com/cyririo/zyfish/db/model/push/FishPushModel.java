package com.cyririo.zyfish.db.model.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.push.FishPushContentEntity;
import com.cyririo.zyfish.domain.push.FishPushEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A push received by this device for the logged-in user (or for nobody, before login): what it
 * says, who sent it, the post, group or link it is about, and whether it was read. The lists and
 * counts of the message screens read these rows.
 */
@Table(name = "fishPush")
public class FishPushModel extends Model implements Serializable {

    /** Sent with the new row (KEY_RECEIVED_PUSH_MODEL) when a push has been stored. */
    public static final String ACTION_RECEIVE_PUSH = "com.cyririo.zyfish.action.RECEIVE_PUSH";
    /** Sent whenever the number of unread pushes may have changed. */
    public static final String ACTION_PUSH_UNREADCOUNT_CHANGED = "com.cyririo.zyfish.action.PUSH_UNREADCOUNT_CHANGED";
    /** Sent when the pushes fetched from the server have been stored. */
    public static final String ACTION_PUSH_SYNC_FINISHED = "com.cyririo.zyfish.action.PUSH_SYNC_FINISHED";
    public static final String KEY_RECEIVED_PUSH_MODEL = "received_push_model";

    public static final String COLUMN_PUSH_ID = "push_id";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_OBJECT_TYPE = "objectType";
    public static final String COLUMN_TITLE_TYPE = "titleType";
    public static final String COLUMN_READ = "read";
    public static final String COLUMN_DELETED = "deleted";
    public static final String COLUMN_BELONG_USER = "belongUser";
    public static final String COLUMN_CREATED = "created";

    /** A group invitation or application, as the user answered it. */
    public enum GroupAcceptStatus {
        WaitAccepted,
        Accepted,
        Refused
    }

    @Column(name = COLUMN_PUSH_ID)
    public String push_id;

    @Column(name = COLUMN_TYPE)
    public String type;

    @Column(name = COLUMN_OBJECT_TYPE)
    public String objectType;

    @Column(name = COLUMN_TITLE_TYPE)
    public String titleType;

    @Column(name = "post_id")
    public String post_id;

    @Column(name = "image_url")
    public String image_url;

    @Column(name = "postContent")
    public String postContent;

    @Column(name = "info")
    public String info;

    @Column(name = "commentCcontent")
    public String commentCcontent;

    @Column(name = "inner_info")
    public String inner_info;

    @Column(name = "icon")
    public String icon;

    @Column(name = "sTitle")
    public String sTitle;

    @Column(name = "mTitle")
    public String mTitle;

    @Column(name = "redirect_url")
    public String redirect_url;

    @Column(name = "navigation_url")
    public String navigation_url;

    /** Milliseconds, as the push rows show it (TimesUtils.getFormattedTime). */
    @Column(name = COLUMN_CREATED)
    public long created;

    @Column(name = "from_user", onDelete = Column.ForeignKeyAction.SET_NULL)
    public AccountModel from_user;

    @Column(name = "groupID")
    public String groupID;

    @Column(name = "groupName")
    public String groupName;

    @Column(name = "groupAvatar")
    public String groupAvatar;

    @Column(name = "join_username")
    public String join_username;

    @Column(name = "action_username")
    public String action_username;

    @Column(name = "acceptStatus")
    public GroupAcceptStatus acceptStatus;

    @Column(name = COLUMN_READ)
    public boolean read;

    @Column(name = COLUMN_DELETED)
    public boolean deleted;

    @Column(name = COLUMN_BELONG_USER)
    public String belongUser;

    /** True only on the object that insertWithEntity has just stored (not a column). */
    public boolean isInsert;

    public FishPushModel() {
        super();
    }

    private static String currentUser() {
        String username = LoginUserModel.getCurrentUserName();
        return username == null ? "" : username;
    }

    /**
     * Stores a received push for the current user. A push whose id is already stored is not
     * stored twice: the stored row comes back with isInsert false.
     */
    public static FishPushModel insertWithEntity(FishPushEntity entity) {
        if (entity == null) {
            return null;
        }
        String belongUser = currentUser();
        if (!TextUtils.isEmpty(entity.getPush_id())) {
            FishPushModel stored = new Select().from(FishPushModel.class)
                    .where(COLUMN_PUSH_ID + " = ? and " + COLUMN_BELONG_USER + " = ?", entity.getPush_id(), belongUser)
                    .executeSingle();
            if (stored != null) {
                stored.isInsert = false;
                return stored;
            }
        }
        FishPushModel model = new FishPushModel();
        model.push_id = entity.getPush_id();
        model.type = entity.getType();
        model.objectType = entity.getObjectType();
        model.titleType = entity.getTitleType();
        model.post_id = entity.getPost_id();
        model.image_url = entity.getImage_url();
        model.postContent = entity.getPostContent();
        model.info = entity.getInfo();
        model.commentCcontent = entity.getCommentCcontent();
        model.inner_info = entity.getInner_info();
        model.icon = entity.getIcon();
        model.sTitle = entity.getsTitle();
        model.mTitle = entity.getmTitle();
        model.redirect_url = entity.getRedirect_url();
        model.navigation_url = entity.getNavigation_url();
        model.created = entity.getCreated() > 0 ? entity.getCreated() : System.currentTimeMillis();
        model.groupID = entity.getGroupid();
        model.groupName = entity.getGroupName();
        model.groupAvatar = entity.getGroupAvatar();
        model.join_username = entity.getJoin_username();
        model.action_username = entity.getAction_username();
        if (isGroupType(entity.getType())) {
            model.acceptStatus = GroupAcceptStatus.WaitAccepted;
        }
        if (entity.getFrom_user() != null && !TextUtils.isEmpty(entity.getFrom_user().getUsername())) {
            model.from_user = AccountModel.insertOrUpdateEntity(entity.getFrom_user());
        }
        model.read = false;
        model.deleted = false;
        model.belongUser = belongUser;
        model.save();
        if (entity.fishPushContentEntities != null) {
            for (FishPushContentEntity contentEntity : entity.fishPushContentEntities) {
                FishPushContentModel contentModel = new FishPushContentModel();
                contentModel.fishPushModel = model;
                contentModel.updateWithEntity(contentEntity);
            }
        }
        model.isInsert = true;
        return model;
    }

    private static boolean isGroupType(String type) {
        return type != null && type.startsWith("group_");
    }

    /**
     * Tells the screens that show unread counts to count again.
     */
    public static void sendUnreadCountChangedBroadcast(Context context) {
        Intent intent = new Intent(ACTION_PUSH_UNREADCOUNT_CHANGED);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Tells the open push screens that this push arrived.
     */
    public static void sendReceivedPushBroadcast(Context context, FishPushModel model) {
        Intent intent = new Intent(ACTION_RECEIVE_PUSH);
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_RECEIVED_PUSH_MODEL, model);
        context.sendBroadcast(intent);
    }

    public static void markPushAsRead(String pushId, Context context) {
        new Update(FishPushModel.class).set(COLUMN_READ + " = ?", 1)
                .where(COLUMN_PUSH_ID + " = ? and " + COLUMN_BELONG_USER + " = ?", pushId, currentUser()).execute();
        sendUnreadCountChangedBroadcast(context);
    }

    public static void deleteWithPushId(String pushId, Context context) {
        new Delete().from(FishPushModel.class)
                .where(COLUMN_PUSH_ID + " = ? and " + COLUMN_BELONG_USER + " = ?", pushId, currentUser()).execute();
    }

    /** Unread comments, replies, likes and shares on the user's catches, skill posts and gear (the three tabs of the new-comment screen). */
    public static int unreadAllHarvestPushesCount() {
        return unreadCount(titleIn(ALL_COMMENT_TITLES), (Object[]) ALL_COMMENT_TITLES);
    }

    /** Unread official recommendations. */
    public static int unreadRecommentNewPushesCount() {
        return unreadCount(COLUMN_TITLE_TYPE + " = ?", FishPushEntity.OFFICIAL_RECOMMEND);
    }

    /** Unread group notices (created, invitations, applications, answers, exits). */
    public static int unreadGroupPushesCount() {
        return unreadCount("substr(" + COLUMN_TYPE + ", 1, 6) = ?", "group_");
    }

    /** Unread posts that @ the user. */
    public static int unreadAtPushesCount() {
        return unreadCount(COLUMN_TITLE_TYPE + " = ?", FishPushEntity.AT);
    }

    // What each list holds, by the push's titleType (the kinds the links of PromotionURLHandler name).
    private static final String[] HARVEST_COMMENT_TITLES = {"post_comment", FishPushEntity.COMMENT_TOO, "post_reply", FishPushEntity.REPLY_TOO, "post_like", "post_share", FishPushEntity.REWARD};
    private static final String[] MASTER_COMMENT_TITLES = {FishPushEntity.ARTICLE_COMMENT, FishPushEntity.ARTICLE_COMMENT_TOO, FishPushEntity.ARTICLE_SHARE};
    private static final String[] TOOLS_COMMENT_TITLES = {FishPushEntity.TOOL_COMMENT, FishPushEntity.TOOL_COMMENT_TOO, FishPushEntity.TOOL_REPLY, FishPushEntity.TOOL_REPLY_TOO, FishPushEntity.TOOL_LIKE, FishPushEntity.TOOL_SHARE};
    private static final String[] ALL_COMMENT_TITLES = concat(concat(HARVEST_COMMENT_TITLES, MASTER_COMMENT_TITLES), TOOLS_COMMENT_TITLES);
    private static final String[] HARVEST_ATTETION_TITLES = {"new_post_follow"};
    private static final String[] TOOLS_ATTETION_TITLES = {FishPushEntity.NEW_TOOL_FOLLOW};
    private static final String[] MASTER_ATTETION_TITLES = {"new_article"};
    private static final String[] HARVEST_RECOMMENT_TITLES = {"post_boutique"};
    private static final String[] ACTIVITY_RECOMMENT_TITLES = {"activity_boutique"};
    private static final String[] MASTER_RECOMMENT_TITLES = {"article_boutique", FishPushEntity.ARTICLE_EXPERT};
    private static final String[] HAOHUO_RECOMMENT_TITLES = {FishPushEntity.COMMENT_GOOD};
    private static final String[] TOOLS_RECOMMENT_TITLES = {FishPushEntity.TOOL_BOUTIQUE};
    private static final String[] FOLLOW_TYPES = {FishPushEntity.USER_FOLLOW, FishPushEntity.FOLLOW};
    private static final String GROUP_CLAUSE = "substr(" + COLUMN_TYPE + ", 1, 6) = ?";
    private static final String ACTIVITY_CLAUSE = "substr(" + COLUMN_TYPE + ", 1, 9) = ?";
    private static final String TOOL_CLAUSE = "substr(" + COLUMN_TYPE + ", 1, 5) = ?";

    private static String[] concat(String[] a, String[] b) {
        String[] all = new String[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    private static String titleIn(String[] titles) {
        return in(COLUMN_TITLE_TYPE, titles.length);
    }

    private static String in(String column, int count) {
        StringBuilder sb = new StringBuilder(column).append(" in (");
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ", ?");
        }
        return sb.append(")").toString();
    }

    private static List<FishPushModel> titled(String[] titles, int limit, int offset) {
        return pushes(titleIn(titles), limit, offset, (Object[]) titles);
    }

    private static void markTitledAsRead(Context context, String[] titles) {
        markAllAsRead(context, titleIn(titles), (Object[]) titles);
    }

    /** The newest comment-kind push (the new-comment row of the message tab shows it), or null. */
    public static FishPushModel getFirstNewCommentPushes() {
        List<FishPushModel> list = titled(ALL_COMMENT_TITLES, 1, 0);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The newest official recommendation, or null. */
    public static FishPushModel getFirstNewOfficailRecommentPushes() {
        List<FishPushModel> list = titled(new String[]{FishPushEntity.OFFICIAL_RECOMMEND}, 1, 0);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Official recommendations, newest first: limit rows from offset. */
    public static List<FishPushModel> allOfficialRecommentPushes(int limit, int offset) {
        return titled(new String[]{FishPushEntity.OFFICIAL_RECOMMEND}, limit, offset);
    }

    public static int countOfficialRecommentPushes() {
        return titled(new String[]{FishPushEntity.OFFICIAL_RECOMMEND}, 0, 0).size();
    }

    public static List<FishPushModel> allHarvestCommentPushes(int limit, int offset) {
        return titled(HARVEST_COMMENT_TITLES, limit, offset);
    }

    public static List<FishPushModel> allMasterCommentPushes(int limit, int offset) {
        return titled(MASTER_COMMENT_TITLES, limit, offset);
    }

    public static List<FishPushModel> allToolsCommentPushes(int limit, int offset) {
        return titled(TOOLS_COMMENT_TITLES, limit, offset);
    }

    public static List<FishPushModel> allHarvestAttetionPushes(int limit, int offset) {
        return titled(HARVEST_ATTETION_TITLES, limit, offset);
    }

    public static List<FishPushModel> allToolsAttetionPushes(int limit, int offset) {
        return titled(TOOLS_ATTETION_TITLES, limit, offset);
    }

    public static List<FishPushModel> allMasterAttetionPushes(int limit, int offset) {
        return titled(MASTER_ATTETION_TITLES, limit, offset);
    }

    public static List<FishPushModel> allHarvestRecommentPushes(int limit, int offset) {
        return titled(HARVEST_RECOMMENT_TITLES, limit, offset);
    }

    public static List<FishPushModel> allActivityRecommentPushes(int limit, int offset) {
        return titled(ACTIVITY_RECOMMENT_TITLES, limit, offset);
    }

    public static List<FishPushModel> allMasterRecommentPushes(int limit, int offset) {
        return titled(MASTER_RECOMMENT_TITLES, limit, offset);
    }

    public static List<FishPushModel> allHaohuoRecommentPushes(int limit, int offset) {
        return titled(HAOHUO_RECOMMENT_TITLES, limit, offset);
    }

    public static List<FishPushModel> allToolsRecommentPushes() {
        return titled(TOOLS_RECOMMENT_TITLES, 0, 0);
    }

    /** Every push about the user's catches (older single-list screens). */
    public static List<FishPushModel> allHarvestPushes() {
        return titled(concat(HARVEST_COMMENT_TITLES, concat(HARVEST_ATTETION_TITLES, HARVEST_RECOMMENT_TITLES)), 0, 0);
    }

    /** Every activity push (type activity_…). */
    public static List<FishPushModel> allActivityPushes() {
        return pushes(ACTIVITY_CLAUSE, 0, 0, "activity_");
    }

    /** Every gear push (type tool_…). */
    public static List<FishPushModel> allEquipmentPushes() {
        return pushes(TOOL_CLAUSE, 0, 0, "tool_");
    }

    /** All group notices, newest first. */
    public static List<FishPushModel> allGroupPushes() {
        return pushes(GROUP_CLAUSE, 0, 0, "group_");
    }

    /** All new-follower notices, newest first. */
    public static List<FishPushModel> allFollowPushes() {
        return pushes(in(COLUMN_TYPE, FOLLOW_TYPES.length), 0, 0, (Object[]) FOLLOW_TYPES);
    }

    public static int unreadFollowPushesCount() {
        return unreadCount(in(COLUMN_TYPE, FOLLOW_TYPES.length), (Object[]) FOLLOW_TYPES);
    }

    public static int unreadNewHarvestCommentPushCount() {
        return unreadCount(titleIn(HARVEST_COMMENT_TITLES), (Object[]) HARVEST_COMMENT_TITLES);
    }

    public static int unreadMasterCommentPushesCount() {
        return unreadCount(titleIn(MASTER_COMMENT_TITLES), (Object[]) MASTER_COMMENT_TITLES);
    }

    public static int unreadToolsCommentPushesCount() {
        return unreadCount(titleIn(TOOLS_COMMENT_TITLES), (Object[]) TOOLS_COMMENT_TITLES);
    }

    public static int unreadNewHarvestAttetionPushesCount() {
        return unreadCount(titleIn(HARVEST_ATTETION_TITLES), (Object[]) HARVEST_ATTETION_TITLES);
    }

    public static int unreadToolsAttetionPushesCount() {
        return unreadCount(titleIn(TOOLS_ATTETION_TITLES), (Object[]) TOOLS_ATTETION_TITLES);
    }

    public static int unreadNewHarvestRecommentPushesCount() {
        return unreadCount(titleIn(HARVEST_RECOMMENT_TITLES), (Object[]) HARVEST_RECOMMENT_TITLES);
    }

    public static int unreadToolsRecommentPushesCount() {
        return unreadCount(titleIn(TOOLS_RECOMMENT_TITLES), (Object[]) TOOLS_RECOMMENT_TITLES);
    }

    public static void markAllHarvestCommentPushesAsRead(Context context) {
        markTitledAsRead(context, HARVEST_COMMENT_TITLES);
    }

    public static void markAllMasterCommentPushesAsRead(Context context) {
        markTitledAsRead(context, MASTER_COMMENT_TITLES);
    }

    public static void markAllToolsCommentPushesAsRead(Context context) {
        markTitledAsRead(context, TOOLS_COMMENT_TITLES);
    }

    public static void markAllHarvestAttetionPushesAsRead(Context context) {
        markTitledAsRead(context, HARVEST_ATTETION_TITLES);
    }

    public static void markAllToolsAttetionPushesAsRead(Context context) {
        markTitledAsRead(context, TOOLS_ATTETION_TITLES);
    }

    public static void markAllMasterAttetionPushesAsRead(Context context) {
        markTitledAsRead(context, MASTER_ATTETION_TITLES);
    }

    public static void markAllHarvestRecommentPushesAsRead(Context context) {
        markTitledAsRead(context, HARVEST_RECOMMENT_TITLES);
    }

    public static void markAllActivityRecommentPushesAsRead(Context context) {
        markTitledAsRead(context, ACTIVITY_RECOMMENT_TITLES);
    }

    public static void markAllMasterRecommentPushesAsRead(Context context) {
        markTitledAsRead(context, MASTER_RECOMMENT_TITLES);
    }

    public static void markAllHaohuoRecommentPushesAsRead(Context context) {
        markTitledAsRead(context, HAOHUO_RECOMMENT_TITLES);
    }

    public static void markAllToolsRecommentPushesAsRead(Context context) {
        markTitledAsRead(context, TOOLS_RECOMMENT_TITLES);
    }

    public static void markAllOfficialRecommentPushesAsRead(Context context) {
        markTitledAsRead(context, new String[]{FishPushEntity.OFFICIAL_RECOMMEND});
    }

    public static void markAllAtPushesAsRead(Context context) {
        markTitledAsRead(context, new String[]{FishPushEntity.AT});
    }

    public static void markAllHarvestPushesAsRead(Context context) {
        markTitledAsRead(context, concat(HARVEST_COMMENT_TITLES, concat(HARVEST_ATTETION_TITLES, HARVEST_RECOMMENT_TITLES)));
    }

    public static void markAllActivityPushesAsRead(Context context) {
        markAllAsRead(context, ACTIVITY_CLAUSE, "activity_");
    }

    public static void markAllToolsPushesAsRead(Context context) {
        markAllAsRead(context, TOOL_CLAUSE, "tool_");
    }

    public static void markAllGroupPushesAsRead(Context context) {
        markAllAsRead(context, GROUP_CLAUSE, "group_");
    }

    public static void markAllFollowPushesAsRead(Context context) {
        markAllAsRead(context, in(COLUMN_TYPE, FOLLOW_TYPES.length), (Object[]) FOLLOW_TYPES);
    }

    /** Removes this author's skill-post pushes (new posts, comments, recommendations). */
    public static void deleteMasterWithUserName(AccountModel accountModel, Context context) {
        if (accountModel == null || accountModel.getId() == null) {
            return;
        }
        String[] titles = concat(MASTER_ATTETION_TITLES, concat(MASTER_COMMENT_TITLES, MASTER_RECOMMENT_TITLES));
        Object[] args = new Object[titles.length + 1];
        args[0] = accountModel.getId();
        System.arraycopy(titles, 0, args, 1, titles.length);
        new Delete().from(FishPushModel.class)
                .where("from_user = ? and " + titleIn(titles) + " and " + COLUMN_BELONG_USER + " = ?", withUser(args)).execute();
        sendUnreadCountChangedBroadcast(context);
    }

    private static void markAllAsRead(Context context, String clause, Object... args) {
        new Update(FishPushModel.class).set(COLUMN_READ + " = ?", 1)
                .where("(" + clause + ") and " + COLUMN_BELONG_USER + " = ?", withUser(args)).execute();
        sendUnreadCountChangedBroadcast(context);
    }

    /** The current user's pushes that match, newest first; limit 0 means all. */
    private static List<FishPushModel> pushes(String clause, int limit, int offset, Object... args) {
        From from = new Select().from(FishPushModel.class)
                .where("(" + clause + ") and " + COLUMN_DELETED + " = 0 and " + COLUMN_BELONG_USER + " = ?", withUser(args))
                .orderBy(COLUMN_CREATED + " DESC, Id DESC");
        if (limit > 0) {
            from.limit(offset + limit);
        }
        List<FishPushModel> list = from.execute();
        List<FishPushModel> page = new ArrayList<FishPushModel>();
        if (list != null) {
            for (int i = Math.max(offset, 0); i < list.size(); i++) {
                page.add(list.get(i));
            }
        }
        return page;
    }

    private static Object[] withUser(Object[] args) {
        Object[] allArgs = new Object[args.length + 1];
        System.arraycopy(args, 0, allArgs, 0, args.length);
        allArgs[args.length] = currentUser();
        return allArgs;
    }

    private static int unreadCount(String clause, Object... args) {
        Object[] allArgs = new Object[args.length + 1];
        System.arraycopy(args, 0, allArgs, 0, args.length);
        allArgs[args.length] = currentUser();
        List<FishPushModel> list = new Select().from(FishPushModel.class)
                .where("(" + clause + ") and " + COLUMN_READ + " = 0 and " + COLUMN_DELETED + " = 0 and " + COLUMN_BELONG_USER + " = ?", allArgs)
                .execute();
        return list == null ? 0 : list.size();
    }

    /** The push's content pages (FishPushContentModel rows that point at it). */
    public List<FishPushContentModel> pages() {
        return getMany(FishPushContentModel.class, "fishPush");
    }
}
