/*
 * Stores the logged-in account's clubs in a local ActiveAndroid table, one row per club id and
 * account username. Server JSON models reach the table through insertOrUpdate, which finds the row
 * for the current user or creates one, then fills it with updateWithEntity. The bulk overload runs
 * a full sync in one transaction and deletes local clubs the server no longer returns. Chat
 * messages and push payloads can also add a minimal placeholder row when the club is not stored
 * yet. Every lookup is scoped by the current login username, and each lookup returns null when no
 * user is logged in.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel.ClubeGroupJSONModel;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;

import java.util.Date;
import java.util.List;

/**
 * 当前登录用户的所有俱乐部
 */
@Table(name = "clubeGroupsModel")
public class ClubeGroupsModel extends Model {

    public final static String COLUMN_GOURP_ID = "group_id";
    public final static String COLUMN_BELONG_USER = "belongUser";
    public final static String COLUMN_CREATE = "created";
    public final static String COLUMN_JOINED_TIME = "joined_time";
    public final static String COLUMN_APPROVAL = "approval";
    public final static String COLUMN_CODE = "group_code";
    public final static String COLUMN_JOINED = "is_ioined";
    public final static String COLUMN_APPLY = "apply";
    public final static String COLUMN_IS_OWNER = "is_owner";
    public final static String COLUMN_DESC = "group_desc";
    public final static String COLUMN_GROUP_AVATAR = "group_avatar";
    public final static String COLUMN_NAME = "group_name";
    public final static String COLUMN_MAXUSERS = "maxUsers";
    public final static String COLUMN_GROUPNUMBER = "groupnumber";
    public final static String COLUMN_NO_VOICE = "noVoice";

    /**
     * 俱乐部ID
     */
    @Column(name = COLUMN_GOURP_ID)
    public String groupId;

    /**
     * 所属账号的用户名，用于只查询当前登录账号的俱乐部
     */
    @Column(name = COLUMN_BELONG_USER)
    public String belongUser;

    /**
     * Copied from the server JSON getCreate value on each update.
     */
    @Column(name = COLUMN_CREATE)
    public long create;

    /**
     * Sort key for allGroupsModel, newest first; the push path sets it to the current time and the
     * chat-message path leaves it at 0.
     */
    @Column(name = COLUMN_JOINED_TIME)
    public long joined_time;

    @Column(name = COLUMN_APPROVAL)
    public boolean approval;

    @Column(name = COLUMN_APPLY)
    public boolean apply;

    @Column(name = COLUMN_CODE)
    public String code;

    /**
     * Only overwritten when the JSON carries a joined value, so a partial payload keeps the stored
     * flag.
     */
    @Column(name = COLUMN_JOINED)
    public boolean isJoined;

    @Column(name = COLUMN_IS_OWNER)
    public boolean isOwner;

    @Column(name = COLUMN_DESC)
    public String desc;

    @Column(name = COLUMN_GROUP_AVATAR)
    public String groupAvatar;

    @Column(name = COLUMN_NAME)
    public String groupName;

    @Column(name = COLUMN_MAXUSERS)
    public int maxUsers;

    @Column(name = COLUMN_GROUPNUMBER)
    public String groupnumber;

    //俱乐部创建者
    @Column(name = "owner_user", onDelete = Column.ForeignKeyAction.SET_NULL, onUpdate = Column.ForeignKeyAction.CASCADE)
    public AccountModel ownerModel;

    //俱乐部成员列表
    public List<AccountModel> memberList;

    /**
     * 当前俱乐部是否开启禁言
     */
    @Column(name = COLUMN_NO_VOICE)
    public boolean noVoice;

    //俱乐部分享信息
    @Column(name = "share_info", onDelete = Column.ForeignKeyAction.SET_NULL, onUpdate = Column.ForeignKeyAction.CASCADE)
    public ClubeGroupShareModel shareModel;


    /**
     * Full sync in one transaction. Only entries with joined true are written. Then any local club
     * of the current user whose id is missing from the whole list is deleted along with its chat
     * conversation. Example: server [A joined, B not joined] with local [A, B, C] updates A,
     * leaves B untouched and deletes C. An empty list deletes all of the user's clubs.
     */
    public static void insertOrUpdate(List<ClubeGroupJSONModel> jsonModelList) {
        ActiveAndroid.beginTransaction();
        try {
            for (ClubeGroupJSONModel jsonModel : jsonModelList) {
                // The explicit null check avoids unboxing a null Boolean.
                if (jsonModel.getJoined() != null && jsonModel.getJoined() == true) {
                    insertOrUpdate(jsonModel);
                }
            }

            //删除服务器端不存在的俱乐部
            List<ClubeGroupsModel> allClubeGroups = allGroupsModel();
            // allGroupsModel returns null when nobody is logged in, so the deletion step is
            // skipped.
            if (allClubeGroups != null && allClubeGroups.size() > 0) {
                for (ClubeGroupsModel groupsModel : allClubeGroups) {
                    if (!groupExistOnServer(groupsModel.groupId, jsonModelList)) {
                        groupsModel.delete();
                        EMChatManager.getInstance().deleteConversation(groupsModel.groupId);
                    }
                }
            }
            // Without this mark, endTransaction rolls back the inserts and deletes together,
            // including the nested transactions opened by updateWithEntity.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    //判断本地俱乐部是否在服务器端存在
    private static boolean groupExistOnServer(String groupId, List<ClubeGroupJSONModel> jsonModelList) {
        // Linear scan that stops at the first id match; it checks every server entry, joined or
        // not.
        boolean result = false;
        for (ClubeGroupJSONModel object : jsonModelList) {
            if (groupId.equals(object.getGroupId())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns null for null input; otherwise it reuses the current user's row for that club id or
     * creates a new one. The row is saved inside updateWithEntity. When no user is logged in the
     * lookup is null, so a new row is always made.
     */
    public static ClubeGroupsModel insertOrUpdate(ClubeGroupJSONModel jsonModel) {

        ClubeGroupsModel model = null;
        if (jsonModel != null) {
            model = queryWithUUIDIgnoreMembers(jsonModel.getGroupId());
            if (model == null) {
                model = new ClubeGroupsModel();
            }
            model.updateWithEntity(jsonModel);
        }
        return model;
    }

    /**
     * Starts a new plain thread on each call. The callback runs on that background thread, not the
     * UI thread, and receives null when entity is null.
     */
    public static void insertOrUpdateOnBackground(final ClubeGroupJSONModel entity, final GroupSavedCallBack callBack) {
        Thread groupsThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ClubeGroupsModel clubeGroupsModel = ClubeGroupsModel.insertOrUpdate(entity);
                if (callBack != null) {
                    callBack.onGroupSavedFinished(clubeGroupsModel);
                }
            }
        });
        groupsThread.start();
    }

    public interface GroupSavedCallBack {

        /**
         * 当俱乐部本地数据库更新结束的回调
         *
         * @param groupModel 更新的俱乐部
         */
        void onGroupSavedFinished(ClubeGroupsModel groupModel);
    }

    /**
     * 根据俱乐部ID和用户可以确保整个俱乐部数据的唯一性
     *
     * @param groupId 俱乐部ID
     */
    public static ClubeGroupsModel queryWithUUID(String groupId) {
        // Loads the club row, then its members through a join on the ClubeGroupMember link table.
        // The transaction keeps both reads consistent. Member objects carry only the id, avatar,
        // nick and username columns; their other fields keep default values.
        ClubeGroupsModel clubeGroupsModel = null;
        ActiveAndroid.beginTransaction();
        try {
            clubeGroupsModel = queryWithUUIDIgnoreMembers(groupId);
            if (clubeGroupsModel != null) {
                TableInfo accountModelTableInfo = Cache.getTableInfo(AccountModel.class);
                TableInfo clubeGroupMemberTableInfo = Cache.getTableInfo(ClubeGroupMember.class);

                // The id column is qualified with its table name because both joined tables have
                // an id column and an unqualified name would be ambiguous.
                String[] projections = new String[]{accountModelTableInfo.getTableName() + "." + accountModelTableInfo.getIdName(),
                        "avatar", "nick", "username"};

                // memberList is filled only here; rows from the other queries leave it null.
                clubeGroupsModel.memberList = new Select(projections)
                        .from(AccountModel.class)
                        .innerJoin(ClubeGroupMember.class)
                        .on(accountModelTableInfo.getTableName() + "." + accountModelTableInfo.getIdName() + "=" + clubeGroupMemberTableInfo.getTableName() + ".accountModel")
                        .where(clubeGroupMemberTableInfo.getTableName() + ".groupsModel = ?", clubeGroupsModel.getId())
                        .execute();
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        return clubeGroupsModel;
    }

    /**
     * 这个方法忽略俱乐部成员的查询可以大量的节约内存，提高查询效率的调用方法
     */
    public static ClubeGroupsModel queryWithUUIDIgnoreMembers(String groupId) {
        // Filtering by belongUser keeps the clubs of other accounts on the same device out of the
        // result.
        String currentUser = getCurrentLoginUsername();
        if (!TextUtils.isEmpty(currentUser)) {
            ClubeGroupsModel clubeGroupsModel = new Select()
                    .from(ClubeGroupsModel.class)
                    .where(COLUMN_GOURP_ID + " = ? and " + COLUMN_BELONG_USER + " = ?", groupId, currentUser).executeSingle();
            return clubeGroupsModel;
        } else {
            return null;
        }
    }

    /**
     * Copies the scalar fields unconditionally, so a missing value in the JSON overwrites the
     * stored one, and it stamps the row with the current username. Owner and share info are
     * replaced only when present. Members are replaced only when the JSON list is non-empty; a
     * null or empty list keeps the existing links.
     */
    public void updateWithEntity(ClubeGroupJSONModel entity) {
        if (entity != null) {

            ActiveAndroid.beginTransaction();
            try {

                String username = LoginUserModel.getCurrentUserName();

                this.groupId = entity.getGroupId();
                this.create = entity.getCreate();
                this.joined_time = entity.getJoined_time();
                this.approval = entity.getApproval();
                this.belongUser = username;
                this.code = entity.getCode();
                this.desc = entity.getDesc();
                this.groupAvatar = entity.getAvatar();
                this.groupName = entity.getName();
                this.maxUsers = entity.getMaxusers();
                this.groupnumber = entity.getGroupNumber();
                this.apply = entity.isApply();

                // joined and own are nullable, so they are copied only when the server sent them.
                if (entity.getJoined() != null) {
                    this.isJoined = entity.getJoined();
                }

                if (entity.getOwn() != null) {
                    this.isOwner = entity.getOwn();
                }


                // An absent owner keeps the previously linked AccountModel.
                if (entity.getGroupOwnerEntity() != null) {
                    this.ownerModel = AccountModel.insertOrUpdateMembers(entity.getGroupOwnerEntity());
                }

                if (entity.getClubeGroupShareJSONModel() != null) {
                    // The existing share row is updated in place, so no second share row is
                    // created for the club.
                    if (this.shareModel != null) {
                        this.shareModel.title = entity.getClubeGroupShareJSONModel().getTitle();
                        this.shareModel.shareUrl = entity.getClubeGroupShareJSONModel().getShareUrl();
                        this.shareModel.imageUrl = entity.getClubeGroupShareJSONModel().getImageUrl();
                        this.shareModel.content = entity.getClubeGroupShareJSONModel().getContent();
                        this.shareModel.save();
                    } else {
                        this.shareModel = ClubeGroupShareModel.insertGroupShareModel(entity.getClubeGroupShareJSONModel());
                    }
                }


                //先保存俱乐部，再删除旧的成员关联并重新写入俱乐部成员
                this.save();
                if (entity.getGroupMemberEntitys() != null && entity.getGroupMemberEntitys().size() > 0) {
                    // Old links are removed before re-adding so that members who left disappear
                    // and repeated syncs do not duplicate links.
                    new Delete().from(ClubeGroupMember.class).where("groupsModel= ?", getId()).execute();
                    for (AccountInfoEntity accountInfoEntity : entity.getGroupMemberEntitys()) {
                        AccountModel accountModel = AccountModel.insertOrUpdateMembers(accountInfoEntity);
                        ClubeGroupMember clubeGroupMember = new ClubeGroupMember(getId(), accountModel.getId());
                        clubeGroupMember.save();
                    }
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }


    /**
     * Returns the current user's clubs with the most recent joined_time first, or null when nobody
     * is logged in.
     */
    public static List<ClubeGroupsModel> allGroupsModel() {
        String currentUser = getCurrentLoginUsername();
        if (!TextUtils.isEmpty(currentUser)) {
            List<ClubeGroupsModel> allClubeGroups = new Select()
                    .from(ClubeGroupsModel.class)
                    .where(COLUMN_BELONG_USER + " = ?", currentUser)
                    .orderBy(COLUMN_JOINED_TIME + " " + "desc")
                    .execute();
            return allClubeGroups;
        } else {
            return null;
        }
    }

    /**
     * Removes only the club row, with no chat conversation deletion, unlike the bulk sync.
     */
    public static void deleteGroup(String groupId) {
        ClubeGroupsModel clubeGroupsModel = queryWithUUIDIgnoreMembers(groupId);
        if (clubeGroupsModel != null) {
            clubeGroupsModel.delete();
        }
    }

    /**
     * 本地没有该俱乐部时，从群聊消息中保存俱乐部的头像和名字
     *
     * @param message 收到的消息
     */
    public static void saveMessageGroupAvatarAndNick(EMMessage message) {
        // Runs only for group chat messages whose club is not stored. For group chats getTo is the
        // club id. Avatar and name come from message attributes and default to null, and isJoined
        // stays false.
        if (message != null && message.getChatType() == EMMessage.ChatType.GroupChat && queryWithUUIDIgnoreMembers(message.getTo()) == null) {
            ClubeGroupsModel groupsModel = new ClubeGroupsModel();
            groupsModel.groupId = message.getTo();
            groupsModel.groupAvatar = message.getStringAttribute("groupavatar", null);
            groupsModel.groupName = message.getStringAttribute("groupnick", null);
            groupsModel.belongUser = LoginUserModel.getCurrentUserName();
            groupsModel.save();
        }
    }
    /**
     * 接受到推送的时候校验俱乐部是否缓存在本地
     *
     * @param fishPushModel 推送数据
     */
    public static void saveGroupInfoFromPush(FishPushModel fishPushModel) {
        // Unlike the chat-message path, this placeholder is marked as joined and gets joined_time
        // set to now, so it sorts first in allGroupsModel.
        if (ClubeGroupsModel.queryWithUUIDIgnoreMembers(fishPushModel.groupID) == null) {
            ClubeGroupsModel groupsModel = new ClubeGroupsModel();
            groupsModel.groupId = fishPushModel.groupID;
            groupsModel.groupAvatar = fishPushModel.groupAvatar;
            groupsModel.groupName = fishPushModel.groupName;
            groupsModel.belongUser = LoginUserModel.getCurrentUserName();
            groupsModel.isJoined = true;
            groupsModel.joined_time = new Date().getTime();
            groupsModel.save();
        }
    }

    /**
     * Returns null and creates nothing when the club is not stored for the current user.
     */
    public static ClubeGroupsModel updateGroupVoice(String groupId,boolean noVoice){
        ClubeGroupsModel groupsModel = ClubeGroupsModel.queryWithUUIDIgnoreMembers(groupId);
        if(groupsModel != null){
            groupsModel.noVoice = noVoice;
            groupsModel.save();
        }
        return groupsModel;
    }




    /**
     * Returns null when there is no stored login, which makes the scoped queries above return
     * null.
     */
    private static String getCurrentLoginUsername() {
        LoginUserModel loginUserModel = LoginUserModel.getLoginUserInfo();
        return (loginUserModel != null) ? loginUserModel.username : null;
    }

}
