/*
 * Extends the base group fields with a group's creator, owner, member list and share data, and
 * converts between this parsed form and the GroupsModel database form. The JSON constructor reads
 * one group object from a server response and keeps absent approval, maxusers, joined and own
 * values as null, so later code can tell them apart from false or zero. toGroupModel copies a
 * parsed group into a GroupsModel, turning a null joined or own into false and building account
 * models for the owner and the members. toGroupJsonModel goes the other way but carries only name,
 * approval, avatar, desc and groupId.
 */
package com.cyririo.zyfish.chat.model;

import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.groups.GroupShareModel;
import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupJSONModel extends GroupBaseJSONModel {
    private List<AccountInfoEntity>groupMemberEntitys;
    private AccountInfoEntity groupCreatorEntity;
    private AccountInfoEntity groupOwnerEntity;
    private GroupShareJSONModel groupShareJSONModel;


    /**
     * Leaves every reference field null, including the member list and the share model;
     * toGroupJsonModel builds its models this way.
     */
    public GroupJSONModel(){}


    public GroupJSONModel(JSONObject jsonObject){

    // A null object leaves the whole model at its defaults, with groupMemberEntitys null rather
    // than empty.
    if(jsonObject!=null){

        JSONObject creatorObj = jsonObject.optJSONObject("creator");
        JSONObject ownerObj = jsonObject.optJSONObject("owner");
        JSONObject shareObj = jsonObject.optJSONObject("share_info");
        // optString gives an empty string for a missing key, so text fields are never null after a
        // non-null object is parsed.
        String groupName = jsonObject.optString("groupname");
        String groupNumber = jsonObject.optString("groupnumber");
        // A missing or non-numeric memberCount falls back to 0.
        int member_count = jsonObject.optInt("memberCount",0);
        this.setMemberCount(member_count);
        boolean apply = jsonObject.optBoolean("apply");
        // isNull is true both when the key is absent and when it holds JSON null; in either case
        // the field is set to null instead of optBoolean's false, replacing the base default of
        // false.
        if(!jsonObject.isNull("approval")){
            this.setApproval(jsonObject.optBoolean("approval"));
        }else{
            this.setApproval(null);
        }
        // maxusers follows the same rule: null means no limit was sent, and the hot-group row uses
        // that to clear its count.
        if(!jsonObject.isNull("maxusers")){
            this.setMaxusers(jsonObject.optInt("maxusers"));
        }else{
            this.setMaxusers(null);
        }
        String groupId = jsonObject.optString("groupid");

        // Missing timestamps become 0.
        long create = jsonObject.optLong("created");
        long joinedTime = jsonObject.optLong("joined_time");
        if(!jsonObject.isNull("joined")) {
            this.setJoined(jsonObject.optBoolean("joined"));
        }else{
            this.setJoined(null);
        }
        if(!jsonObject.isNull("own")) {

            this.setOwn(jsonObject.optBoolean("own"));
        }else{
            this.setOwn(null);
        }
        String desc = jsonObject.optString("desc");
        String groupAvatar = jsonObject.optString("groupavatar");
        this.setName(groupName);
        this.setGroupId(groupId);
        this.setDesc(desc);
        this.setAvatar(groupAvatar);
        this.setGroupNumber(groupNumber);
        this.setCreate(create);
        this.setJoined_time(joinedTime);
        this.setApply(apply);

        // The creator, owner and share objects are built even when their JSON keys are missing, so
        // these three fields are set whenever the input object is non-null.
        groupCreatorEntity = new AccountInfoEntity(creatorObj);
        groupOwnerEntity = new AccountInfoEntity(ownerObj);
        groupShareJSONModel = new GroupShareJSONModel(shareObj);
        JSONArray jsonArray = jsonObject.optJSONArray("members");
        // Created before the check, so a group without members gets an empty list, not null.
        groupMemberEntitys = new ArrayList<AccountInfoEntity>();
        if(jsonArray!=null&&jsonArray.length()>0){
            int length = jsonArray.length();
            for(int i=0;i<length;i++){
                // Array elements that are not objects reach AccountInfoEntity as null.
                JSONObject objTmp = jsonArray.optJSONObject(i);
                AccountInfoEntity entity = new AccountInfoEntity(objTmp);
                groupMemberEntitys.add(entity);
            }
        }
    }
}

    public List<AccountInfoEntity> getGroupMemberEntitys() {
        return groupMemberEntitys;
    }

    public void setGroupMemberEntitys(List<AccountInfoEntity> groupMemberEntitys) {
        this.groupMemberEntitys = groupMemberEntitys;
    }

    public AccountInfoEntity getGroupCreatorEntity() {
        return groupCreatorEntity;
    }

    public void setGroupCreatorEntity(AccountInfoEntity groupCreatorEntity) {
        this.groupCreatorEntity = groupCreatorEntity;
    }

    public AccountInfoEntity getGroupOwnerEntity() {
        return groupOwnerEntity;
    }

    public void setGroupOwnerEntity(AccountInfoEntity groupOwnerEntity) {
        this.groupOwnerEntity = groupOwnerEntity;
    }

    public GroupShareJSONModel getGroupShareJSONModel() {
        return groupShareJSONModel;
    }

    /**
     * Only five fields are copied; member count, group number, joined, own and the entity fields
     * keep their no-argument defaults.
     */
    public static GroupJSONModel toGroupJsonModel(GroupsModel groupsModel){
        GroupJSONModel groupJSONModel = new GroupJSONModel();
        groupJSONModel.setName(groupsModel.groupName);
        groupJSONModel.setApproval(groupsModel.approval);
        groupJSONModel.setAvatar(groupsModel.groupAvatar);
        groupJSONModel.setDesc(groupsModel.desc);
        groupJSONModel.setGroupId(groupsModel.groupId);
        return groupJSONModel;
    }

    public static GroupsModel toGroupModel(GroupJSONModel groupJSONModel){
        GroupsModel groupsModel = new GroupsModel();
        groupsModel.approval = groupJSONModel.getApproval();
        groupsModel.code = groupJSONModel.getCode();
        groupsModel.create = groupJSONModel.getCreate();
        groupsModel.groupAvatar = groupJSONModel.getAvatar();
        groupsModel.groupId = groupJSONModel.getGroupId();
        groupsModel.desc = groupJSONModel.getDesc();
        groupsModel.groupName = groupJSONModel.getName();
        groupsModel.groupnumber = groupJSONModel.getGroupNumber();
        groupsModel.apply = groupJSONModel.isApply();

        // This is null only for models from the no-argument constructor; a model built from JSON
        // always has a share model, even when share_info was absent.
        GroupShareJSONModel groupShareJSONModel1 = groupJSONModel.groupShareJSONModel;
        if(groupShareJSONModel1!=null){

            GroupShareModel groupShareModel = new GroupShareModel();
            groupShareModel.content = groupShareJSONModel1.getContent();
            groupShareModel.imageUrl =  groupShareJSONModel1.getImageUrl();
            groupShareModel.shareUrl = groupShareJSONModel1.getShareUrl();
            groupShareModel.title = groupShareJSONModel1.getTitle();
            groupsModel.shareModel = groupShareModel;
        }


        // A null joined or own from the response is stored as false, so the GroupsModel gets a
        // definite value.
        if(groupJSONModel.getJoined()!=null){
            groupsModel.isJoined = groupJSONModel.getJoined();
        }else{
            groupsModel.isJoined = false;
        }
        if(groupJSONModel.getOwn()!=null){
            groupsModel.isOwner = groupJSONModel.getOwn();
        }else{
            groupsModel.isOwner = false;
        }
        // Stays null when the response had no maxusers.
        groupsModel.maxUsers = groupJSONModel.getMaxusers();
        List<AccountModel> accountModels = new ArrayList<AccountModel>();
        List<AccountInfoEntity> groupMemberEntitys = groupJSONModel.getGroupMemberEntitys();
        // A null member list, from the no-argument constructor or a null input, gives an empty
        // memberList rather than null.
        if(groupMemberEntitys !=null&& groupMemberEntitys.size()>0){
            for(AccountInfoEntity accountInfoEntity : groupMemberEntitys){

                AccountModel accountModel = new AccountModel(accountInfoEntity);
                accountModels.add(accountModel);
            }
        }
        groupsModel.memberList = accountModels;
        // ownerModel is set on every result built here; GroupDetailWangItemLayout reads the
        // owner's nick from it.
        AccountModel model = new AccountModel(groupJSONModel.groupOwnerEntity);
        groupsModel.ownerModel = model;

        return groupsModel;

    }
}
