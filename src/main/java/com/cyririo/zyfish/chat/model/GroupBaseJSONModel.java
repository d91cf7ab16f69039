/*
 * Holds the group fields that GroupJSONModel extends, as plain getters and setters. toJsonObject
 * writes out only five of them (approval, avatar, desc, maxusers, name), and getThumbnailAvatorUrl
 * derives a resized image address from avatar.
 */
package com.cyririo.zyfish.chat.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupBaseJSONModel implements Serializable {
    private String groupId;
    private String name;
    private String desc;
    /**
     * Boxed so that null can mean the response had no maxusers value; the hot-group row then
     * clears its member count.
     */
    private Integer maxusers;
    private String avatar;
    /**
     * Starts false here, but GroupJSONModel sets it to null when the response has no approval
     * value.
     */
    private Boolean approval = false;//是否需要审核
    private long create;
    /**
     * Boxed like own below: null means the response carried no value, which toGroupModel turns
     * into false.
     */
    private Boolean joined;
    private Boolean own;
    private String code;
    private String groupNumber;//邦邦号
    private long joined_time;
    private boolean noVoice = false;
    private boolean apply = false;
    /**
     * Stays 0 unless the response carries memberCount.
     */
    private int  memberCount = 0;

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
     * Android's JSONObject.put drops the key when the value is null, so unset fields such as a
     * null maxusers are left out rather than written as JSON null. If a JSONException is thrown,
     * it is only logged and the object is returned as filled up to that point.
     */
    public static JSONObject toJsonObject(GroupBaseJSONModel groupBaseJSONModel){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("approval",groupBaseJSONModel.approval);
            jsonObject.put("avatar",groupBaseJSONModel.avatar);
            jsonObject.put("desc",groupBaseJSONModel.desc);
            jsonObject.put("maxusers",groupBaseJSONModel.maxusers);
            jsonObject.put("name",groupBaseJSONModel.name);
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

    public String getThumbnailAvatorUrl(){
        // Example: an avatar of "pic/a.png" becomes "pic/a.png?imageView2/1/w/100/h/100", which
        // asks for a width and height of 100. A null or empty avatar is returned as it is, so
        // callers may get null.
        if(!TextUtils.isEmpty(avatar)){
            return avatar+"?imageView2/1/w/100/h/100";
        }else{
            return avatar;
        }
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
