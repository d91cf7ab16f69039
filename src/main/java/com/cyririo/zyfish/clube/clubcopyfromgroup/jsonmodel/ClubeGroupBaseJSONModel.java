/*
 * Plain serializable bean for a club's data, with JSON output only for the editable fields.
 * toJsonObject writes name, description, member limit, avatar and approval. The id, timestamps,
 * joined and owner flags and counts are read and written only through getters and setters.
 * ClubeGroupsModel.updateWithEntity reads these getters when copying server data into the local
 * table.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubeGroupBaseJSONModel implements Serializable {
    private String name;
    private String desc;
    private Integer maxusers;
    private String avatar;
    /**
     * Defaults to false, so a new object sends approval false unless set.
     */
    private Boolean approval = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getMaxusers() {
        return maxusers;
    }

    public void setMaxusers(Integer maxusers) {
        this.maxusers = maxusers;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Boolean getApproval() {
        return approval;
    }

    public void setApproval(Boolean approval) {
        this.approval = approval;
    }

    /**
     * Android's JSONObject.put removes the key for a null value, so unset fields such as a null
     * avatar are left out of the JSON rather than sent as null.
     */
    public static JSONObject toJsonObject(ClubeGroupBaseJSONModel clubeGroupBaseJSONModel) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("approval", clubeGroupBaseJSONModel.approval);
            jsonObject.put("avatar", clubeGroupBaseJSONModel.avatar);
            jsonObject.put("desc", clubeGroupBaseJSONModel.desc);
            jsonObject.put("maxusers", clubeGroupBaseJSONModel.maxusers);
            jsonObject.put("name", clubeGroupBaseJSONModel.name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getCreate() {
        return create;
    }

    public void setCreate(long create) {
        this.create = create;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Boolean getJoined() {
        return joined;
    }

    public void setJoined(Boolean joined) {
        this.joined = joined;
    }

    public Boolean getOwn() {
        return own;
    }

    public void setOwn(Boolean own) {
        this.own = own;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public long getJoined_time() {
        return joined_time;
    }

    public void setJoined_time(long joined_time) {
        this.joined_time = joined_time;
    }

    private String groupId;

    private long create;
    private long joined_time;
    private String code;
    /**
     * Nullable on purpose: null means the server sent no value, and ClubeGroupsModel keeps the
     * stored flag in that case; own works the same way.
     */
    private Boolean joined;

    private Boolean own;

    private String groupNumber;

    /**
     * Not written to the local table by updateWithEntity; the stored flag is changed through
     * ClubeGroupsModel.updateGroupVoice.
     */
    private boolean noVoice = false;
    private boolean apply = false;

    public boolean isNoVoice() {
        return noVoice;
    }

    public void setNoVoice(boolean noVoice) {
        this.noVoice = noVoice;
    }

    public boolean isApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    /**
     * Appends a fixed query suffix to a non-empty avatar URL; a null or empty avatar is returned
     * unchanged.
     */
    public String getThumbnailAvatorUrl() {
        if (!TextUtils.isEmpty(avatar)) {
            return avatar + "?imageView2/1/w/100/h/100";
        } else {
            return avatar;
        }
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * Starts at 0 and is not included in toJsonObject.
     */
    private int memberCount = 0;


}
