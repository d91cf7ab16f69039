/*
 * Converts a group between three forms: a server JSON object, this in-memory model, and the
 * ClubeGroupsModel used for local storage. The JSONObject constructor reads scalar fields into the
 * base class. It also eagerly turns creator, owner and each member object into AccountInfoEntity
 * instances and builds the share model. toGroupModel copies those values, the share data and the
 * member list into a fresh ClubeGroupsModel. toGroupJsonModel goes the other way but carries only
 * name, approval, avatar, description and id. With the no-arg constructor, creator, owner, share
 * and members stay null until set.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel;

import com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel.ClubeGroupShareModel;
import com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel.ClubeGroupsModel;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClubeGroupJSONModel extends ClubeGroupBaseJSONModel {

    private AccountInfoEntity groupCreatorEntity;
    private AccountInfoEntity groupOwnerEntity;
    private ClubeGroupShareJSONModel clubeGroupShareJSONModel;
    /**
     * Set to a non-null list, possibly empty, by the JSON constructor; with the no-arg constructor
     * it stays null unless setGroupMemberEntitys is called.
     */
    private List<AccountInfoEntity> groupMemberEntitys;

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


    public ClubeGroupShareJSONModel getClubeGroupShareJSONModel() {
        return clubeGroupShareJSONModel;
    }

    public ClubeGroupJSONModel(){

    }
    /**
     * A null argument returns at once and leaves every field at its default, which is what a
     * non-object element in a JSON array produces. Missing keys fall back to org.json defaults:
     * empty string for text, 0 for numbers and false for apply.
     */
    public ClubeGroupJSONModel(JSONObject jsonObject){
        if (jsonObject == null)
            return;
        JSONObject creatorObject = jsonObject.optJSONObject("creator");
        JSONObject ownerObject = jsonObject.optJSONObject("owner");
        JSONObject shareObject = jsonObject.optJSONObject("share_info");
        String groupName = jsonObject.optString("groupname");
        String groupNumber = jsonObject.optString("groupnumber");
        int memberCount = jsonObject.optInt("memberCount",0);
        setMemberCount(memberCount);
        boolean apply = jsonObject.optBoolean("apply");
        // isNull is true both when the key is absent and when it holds JSON null, so joined, own,
        // approval and maxusers become null rather than false or 0. For example, {"own": null}
        // gives setOwn(null), while {"own": false} gives Boolean false.
        boolean isNullApproval = jsonObject.isNull("approval");
        boolean isNullJoined = jsonObject.isNull("joined");
        boolean isNullOwn = jsonObject.isNull("own");
        if (!isNullJoined) {
            boolean joined = jsonObject.optBoolean("joined");
            setJoined(joined);
        }else {
            setJoined(null);
        }
        if (!isNullOwn) {
            boolean own = jsonObject.optBoolean("own");
            setOwn(own);
        } else {
            setOwn(null);
        }
        if (!isNullApproval) {
            boolean approval = jsonObject.optBoolean("approval");
            setApproval(approval);
        } else {
            setApproval(null);
        }

        if (!jsonObject.isNull("maxusers")) {
            int maxUsers = jsonObject.optInt("maxusers");
            setMaxusers(maxUsers);
        } else {
            setMaxusers(null);
        }

        // created and joined_time are read as longs defaulting to 0; joined_time is a separate key
        // from the boolean joined.
        long createdTime = jsonObject.optLong("created");
        setCreate(createdTime);
        long joinedTime = jsonObject.optLong("joined_time");
        setJoined_time(joinedTime);
        String groupId = jsonObject.optString("groupid");
        String desc = jsonObject.optString("desc");
        String groupAvatar = jsonObject.optString("groupavatar");

        setName(groupName);
        setGroupId(groupId);
        setDesc(desc);
        setAvatar(groupAvatar);
        setGroupNumber(groupNumber);
        setApply(apply);

        // optJSONObject returns null for an absent or non-object key, and that null goes straight
        // into these constructors, so creator, owner and share objects are built even when the
        // JSON lacks them.
        groupCreatorEntity = new AccountInfoEntity(creatorObject);
        groupOwnerEntity = new AccountInfoEntity(ownerObject);
        clubeGroupShareJSONModel = new ClubeGroupShareJSONModel(shareObject);

        // Each array slot becomes one entity, in order; a slot that is not an object reaches the
        // constructor as null.
        JSONArray membersArray = jsonObject.optJSONArray("members");
        groupMemberEntitys = new ArrayList<>();
        if (membersArray != null && membersArray.length() > 0) {
            int length = membersArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = membersArray.optJSONObject(i);
                AccountInfoEntity accountInfoEntity = new AccountInfoEntity(object);
                groupMemberEntitys.add(accountInfoEntity);
            }
        }

    }

    /**
     * Copies only these five fields; member count, the flags other than approval, share, creator,
     * owner and members stay at their defaults.
     */
    public static ClubeGroupJSONModel toGroupJsonModel(ClubeGroupsModel localModel) {
        ClubeGroupJSONModel jsonModel = new ClubeGroupJSONModel();
        jsonModel.setName(localModel.groupName);
        jsonModel.setApproval(localModel.approval);
        jsonModel.setAvatar(localModel.groupAvatar);
        jsonModel.setDesc(localModel.desc);
        jsonModel.setGroupId(localModel.groupId);
        return jsonModel;
    }

    public static ClubeGroupsModel toGroupModel(ClubeGroupJSONModel jsonModel) {
        ClubeGroupsModel localModel = new ClubeGroupsModel();
        localModel.approval = jsonModel.getApproval();
        localModel.code = jsonModel.getCode();
        localModel.create = jsonModel.getCreate();
        localModel.groupAvatar = jsonModel.getAvatar();
        localModel.groupId = jsonModel.getGroupId();
        localModel.desc = jsonModel.getDesc();
        localModel.groupName = jsonModel.getName();
        localModel.groupnumber = jsonModel.getGroupNumber();
        localModel.apply = jsonModel.isApply();
        ClubeGroupShareJSONModel shareModel = jsonModel.clubeGroupShareJSONModel;

        if (shareModel != null) {
            ClubeGroupShareModel shareModels = new ClubeGroupShareModel();
            shareModels.content = shareModel.getContent();
            shareModels.imageUrl = shareModel.getImageUrl();
            shareModels.shareUrl = shareModel.getShareUrl();
            shareModels.title = shareModel.getTitle();
            localModel.shareModel = shareModels;
        }

        // A null joined or own (the key was absent or null in the JSON) is stored as false, so the
        // local model cannot tell unknown from false.
        if (jsonModel.getJoined() != null) {
            localModel.isJoined = jsonModel.getJoined();
        } else {
            localModel.isJoined = false;
        }
        if (jsonModel.getOwn() != null) {
            localModel.isOwner = jsonModel.getOwn();
        } else {
            localModel.isOwner = false;
        }
        localModel.maxUsers = jsonModel.getMaxusers();
        // memberList is always a new list, empty when the source list is null or empty; entities
        // are converted one by one in their original order.
        List<AccountModel> modelList = new ArrayList<>();
        List<AccountInfoEntity> modelEntityList = jsonModel.getGroupMemberEntitys();
        if (modelEntityList != null && modelEntityList.size() > 0) {
            for (AccountInfoEntity accountInfoEntity : modelEntityList) {
                AccountModel accountModel = new AccountModel(accountInfoEntity);
                modelList.add(accountModel);
            }
        }
        localModel.memberList = modelList;
        // ownerModel is built from groupOwnerEntity; the creator entity is not carried into the
        // local model.
        AccountModel ow = new AccountModel(jsonModel.groupOwnerEntity);
        localModel.ownerModel = ow;

        return localModel;
    }

}
