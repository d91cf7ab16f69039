/*
 * Stores the groups of the logged-in user. Each lookup filters by the belongUser column, matched
 * against the login username, and members, owner and share info are kept in related tables. A
 * server group list goes through insertOrUpdate(list): it upserts each joined group through
 * insertOrUpdate(entity) and updateWithEntity, then deletes any local group missing from the list,
 * together with its chat conversation. queryWithUUID also loads the member list through the
 * GroupMember join table, while queryWithUUIDIgnoreMembers skips it. Chat messages and push
 * payloads can create minimal rows for groups that are not stored yet.
 */
package com.cyririo.zyfish.db.model.groups;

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
import com.cyririo.zyfish.chat.model.GroupJSONModel;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;

import java.util.Date;
import java.util.List;

@Table(name = "groups")
public class GroupsModel extends Model {

    @Column(name = COLUMN_CODE)
    public String code;
    @Column(name = COLUMN_GROUPNUMBER)
    public String groupnumber;

    @Column(name = COLUMN_APPLY)
    public boolean apply;

    @Column(name = COLUMN_IS_OWNER)
    public boolean isOwner;
    /**
     * This field is not a column. Only queryWithUUID fills it, and on rows loaded any other way it
     * stays null.
     */
    public List<AccountModel> memberList;

    @Column(name = COLUMN_NO_VOICE)
    public boolean noVoice;
    
    
    /**
     * Reference to an AccountModel row, and deleting that account sets this column to null.
     */
    @Column(name = "owner_user", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.SET_NULL)
    public AccountModel ownerModel;
    /**
     * Reference to a GroupShareModel row, and deleting that row sets this column to null.
     */
    @Column(name = "share_info", onDelete = Column.ForeignKeyAction.SET_NULL, onUpdate = Column.ForeignKeyAction.CASCADE)
    public GroupShareModel shareModel;

    /**
     * 保存用户已加入的群，并删除服务器上已不存在的群。
     * @param entitys
     */
    public static void insertOrUpdate(java.util.List<com.cyririo.zyfish.chat.model.GroupJSONModel> entitys) {
        ActiveAndroid.beginTransaction();
        try {
            // Only entities with joined set to true are saved. The rest are skipped, but they
            // still count as present on the server in the deletion pass below.
            for (GroupJSONModel entity : entitys) {
                if(entity.getJoined()!=null && entity.getJoined()){
                    insertOrUpdate(entity);
                }

            }
            // delete unused groups
            List<GroupsModel> allGroupsInDB = allGroupsModel();
            // Any stored group of the current user whose id is absent from the whole server list
            // is deleted.
            for (GroupsModel groupsModel : allGroupsInDB) {
                if (!groupExistOnServer(groupsModel.groupId, entitys)) {
                    groupsModel.delete();
                    // The chat conversation keyed by the same group id is also removed from the
                    // chat manager.
                    EMChatManager.getInstance().deleteConversation(groupsModel.groupId);
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

    }

    /**
     * Compares each server entry's group id with groupId by equals, so groupId must be non-null.
     * The cost is the number of stored groups times the number of server entries.
     */
    private static boolean groupExistOnServer(String groupId, List<GroupJSONModel> groupEntities) {
        for (GroupJSONModel entity : groupEntities) {
            if (groupId.equals(entity.getGroupId())) {
                return true;
            }
        }
        return false;
    }

    public static GroupsModel insertOrUpdate(GroupJSONModel entity) {
        GroupsModel model = null;
        if (entity != null) {
            // Upserts by group id, limited to the current user's rows. A null entity returns null.
            model = queryWithUUIDIgnoreMembers(entity.getGroupId());
            if (model == null) {
                model = new GroupsModel();
            }
            model.updateWithEntity(entity);
        }
        return model;
    }

    /**
     * Saves on a new thread and calls callBack on that same thread, not on the main thread. The
     * callback receives the saved model, or null for a null entity.
     */
    public static void insertOrUpdateOnBackground(final GroupJSONModel entity, final GroupSavedCallBack callBack) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                final GroupsModel saveModel = insertOrUpdate(entity);
                if(callBack != null)
                    callBack.onGroupSavedFinished(saveModel);
            }
        }).start();
    }

    public static GroupsModel queryWithUUID(String uuid) {
        GroupsModel model = null;
        ActiveAndroid.beginTransaction();
        try {
            model = queryWithUUIDIgnoreMembers(uuid);
            if (model != null) {
                final TableInfo accountTableInfo = Cache.getTableInfo(AccountModel.class);
                final TableInfo memberTableInfo = Cache.getTableInfo(GroupMember.class);
                // Only the account id, avatar, nick and username are selected, so these are the
                // only fields read from the database into each memberList entry.
                final String[] memberColumns = new String[]
                        {accountTableInfo.getTableName() + "." + accountTableInfo.getIdName(),
                                "avatar",
                                "nick",
                                "username"
                        };
                // Joins AccountModel to GroupMember on the account id and keeps rows whose group
                // column equals this group's row id. For example, group row 7 yields every account
                // that has a GroupMember(7, accountId) row.
                model.memberList = new Select(memberColumns).from(AccountModel.class)
                        .innerJoin(GroupMember.class)
                        .on(accountTableInfo.getTableName() + "." + accountTableInfo.getIdName() + "="
                                + memberTableInfo.getTableName() + "." + GroupMember.memberColumn)
                        .where(memberTableInfo.getTableName() + "." + GroupMember.groupColumn + " = ?",
                                model.getId())
                        .execute();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        return model;
    }

    public static GroupsModel queryWithUUIDIgnoreMembers(String uuid) {
        String currentUserNmae = getCurrentLoginUsername();
        // With no logged-in user, this returns null without querying, and callers treat that the
        // same as a group that is not stored.
        if(!TextUtils.isEmpty(currentUserNmae)){
            return new Select().from(GroupsModel.class).where(COLUMN_GOURP_ID + " = ? and " + COLUMN_BELONG_USER + " = ?", uuid, currentUserNmae).executeSingle();
        }
        return null;
    }

    public void updateWithEntity(GroupJSONModel entity) {
        if (entity != null) {
            ActiveAndroid.beginTransaction();
            try {
                String currentUserName=LoginUserModel.getCurrentUserName();
                groupId = entity.getGroupId();
                create = entity.getCreate();
                joined_time=entity.getJoined_time();
                approval = entity.getApproval();
                // Setting belongUser ties the row to the current user, so later lookups for that
                // user find it.
                belongUser = currentUserName;
                code = entity.getCode();
                desc = entity.getDesc();
                groupAvatar = entity.getAvatar();
                groupName = entity.getName();
                maxUsers = entity.getMaxusers();
                groupnumber = entity.getGroupNumber();
                apply = entity.isApply();

                // When the joined or own flag is null, the stored value is kept instead of being
                // reset.
                if(entity.getJoined()!=null){
                    isJoined = entity.getJoined();
                }

                if(entity.getOwn() != null){
                    isOwner = entity.getOwn();
                }

                // ownerModel 。
                if(entity.getGroupOwnerEntity() != null)
                    ownerModel = AccountModel.insertOrUpdateMembers(entity.getGroupOwnerEntity());

                //share 。
                if(entity.getGroupShareJSONModel() != null){
                    // An existing share row is updated in place, so the reference stays the same.
                    // A new row is inserted only the first time.
                    if(shareModel != null){
                        shareModel.title = entity.getGroupShareJSONModel().getTitle();
                        shareModel.shareUrl = entity.getGroupShareJSONModel().getShareUrl();
                        shareModel.imageUrl = entity.getGroupShareJSONModel().getImageUrl();
                        shareModel.content = entity.getGroupShareJSONModel().getContent();
                        shareModel.save();
                    }else{
                        shareModel = GroupShareModel.insertGroupShareModel(entity.getGroupShareJSONModel());
                    }
                }

                // The row is saved before the members are written, because the GroupMember rows
                // need getId(), which save assigns on a new row.
                save();

                // insert the members.
                if (entity.getGroupMemberEntitys() != null && entity.getGroupMemberEntitys().size()>0) {
                    // A missing or empty member list leaves the existing memberships untouched. A
                    // non-empty list replaces them: this group's old join rows are deleted, and
                    // one row is inserted for each member.
                    new Delete().from(GroupMember.class).where("groupsModel= ?", getId()).execute();

                    for (AccountInfoEntity memberEntity : entity.getGroupMemberEntitys()) {
                        AccountModel member = AccountModel.insertOrUpdateMembers(memberEntity);
                        new GroupMember(getId(), member.getId()).save();
                    }

                }


                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }

    }

    public static List<GroupsModel> allGroupsModel() {
        String currentUsername = getCurrentLoginUsername();
        if(!TextUtils.isEmpty(currentUsername)){
            // Sorted by joined_time descending, so the most recently joined group comes first.
            // Returns null when no user is logged in.
            return new Select().from(GroupsModel.class).where(COLUMN_BELONG_USER + " = ?", currentUsername).orderBy(COLUMN_JOINED_TIME+" desc").execute();
        }
        return null;
    }

    public static void deleteGroup(String groupId) {
        GroupsModel model = queryWithUUIDIgnoreMembers(groupId);
        if (model != null) {
            // Only the group row is deleted here. Its GroupMember rows and chat conversation are
            // not touched.
            model.delete();
        }
    }

    public static void saveMessageGroupAvatarAndNick(EMMessage emMessage) {

        // Only group chat messages are handled, and their getTo() value is used as the group id.
        if(emMessage == null || emMessage.getChatType()!= EMMessage.ChatType.GroupChat)
            return;
        GroupsModel model = queryWithUUIDIgnoreMembers(emMessage.getTo());
        // A row is built from the message's groupavatar and groupnick attributes only when the
        // group is not stored. An existing row is never overwritten here.
        if(model == null){
            model = new GroupsModel();
            model.groupId = emMessage.getTo();
            model.groupAvatar = emMessage.getStringAttribute("groupavatar",null);
            model.groupName = emMessage.getStringAttribute("groupnick", null);
            model.belongUser = LoginUserModel.getCurrentUserName();
            model.save();
        }
    }

    public static void saveGroupInfoFromPush(FishPushModel fishPushModel) {
        GroupsModel model = queryWithUUIDIgnoreMembers(fishPushModel.groupID);
        if(model == null){
            model = new GroupsModel();
            model.groupId = fishPushModel.groupID;
            model.groupAvatar = fishPushModel.groupAvatar;
            model.groupName = fishPushModel.groupName;
            model.belongUser = LoginUserModel.getCurrentUserName();
            // The row is marked joined, with the current time as joined_time, which puts it first
            // in allGroupsModel's order.
            model.isJoined = true;
            model.joined_time = new Date().getTime();
            model.save();
        }
    }

    /**
     * Writes isVoice into noVoice as passed. Returns null without saving when the group is not
     * stored for this user.
     */
    public static GroupsModel updateGroupVoice(String groupId, boolean isVoice) {
        GroupsModel model = queryWithUUIDIgnoreMembers(groupId);
        if(model != null){
            model.noVoice = isVoice;
            model.save();
        }
        return model;
    }


    private static String getCurrentLoginUsername(){
        LoginUserModel loginUserModel = LoginUserModel.getLoginUserInfo();
        // Null when no login info is stored, which makes the callers skip their queries.
        return loginUserModel != null ? loginUserModel.username : null;
    }


    public static final String COLUMN_GOURP_ID = "group_id";
    public static final String COLUMN_NAME = "group_name";
    public static final String COLUMN_CODE = "group_code";
    public static final String COLUMN_GROUP_AVATAR = "group_avatar";
    public static final String COLUMN_APPROVAL = "approval";
    public static final String COLUMN_CREATE = "created";
    public static final String COLUMN_MAXUSERS = "maxUsers";
    public static final String COLUMN_DESC = "group_desc";
    public static final String COLUMN_JOINED = "is_ioined";
    public static final String COLUMN_BELONG_USER = "belongUser";
    public static final String COLUMN_GROUPNUMBER = "groupnumber";
    public static final String COLUMN_APPLY = "apply";
    public static final String COLUMN_IS_OWNER = "is_owner";
    public static final String COLUMN_JOINED_TIME = "joined_time";
    public static final String COLUMN_NO_VOICE = "noVoice";

    @Column(name = COLUMN_GOURP_ID)
    public String groupId;
    @Column(name = COLUMN_NAME)
    public String groupName;
    @Column(name = COLUMN_GROUP_AVATAR)
    public String groupAvatar;
    @Column(name = COLUMN_APPROVAL)
    public boolean approval;
    @Column(name = COLUMN_CREATE)
    public long create;
    @Column(name = COLUMN_MAXUSERS)
    public int maxUsers;
    @Column(name = COLUMN_DESC)
    public String desc;
    @Column(name = COLUMN_JOINED)
    public boolean isJoined;
    @Column(name = COLUMN_JOINED_TIME)
    public long joined_time;
    @Column(name = COLUMN_BELONG_USER)
    public String belongUser;


    /**
     * Receives the result of insertOrUpdateOnBackground on that method's worker thread.
     */
    public interface GroupSavedCallBack{
        void onGroupSavedFinished(GroupsModel model);
    }
}
