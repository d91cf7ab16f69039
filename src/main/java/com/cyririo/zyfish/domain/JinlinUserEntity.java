/*
 * Holds a user profile that fastjson reads from and writes to JSON through these accessors. On
 * each annotated getter and setter pair, both halves name the same key, so parsing and writing use
 * one wire name. Accessors without an annotation fall back to fastjson's default bean property
 * name. Besides plain storage, only getThumbnailAvatorUrl derives a value, building a sized avatar
 * address from the stored one.
 */
package com.cyririo.zyfish.domain;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class JinlinUserEntity implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible field changes; changing it
     * makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Integer, so it stays null when the key is absent, unlike the primitive boolean fields
     * below, which default to false.
     */
    private Integer canUpateSexCount;
    private String city;
    private String horoscope;
    private String tagServer;
    private String tagLive;
    private String hometown;
    private String userId;
    private boolean useridChanged;
    private boolean mobileOpen;
    private String signature;
    private String accessToken;
    private String mobilePristine;
    private String mobile;
    private String mUserName;        //用户 ID
    private String mNickName;        //昵称
    private String mAvatorUrl;    //头像 URL
    private String mAddress;        //地址
    private String mSex;            //性别 "男"
    private String mJob;            //工作 "工作"
    private String background;        // 背景
    private String tag;                // 标签
    private boolean mAccostable;


    /**
     * The key differs from the property name, so the annotation on both getter and setter binds
     * this value in each direction; dropping either one loses the key for that direction only.
     */
    @JSONField(name = "can_udpate_sex_count")
    public Integer getCanUpateSexCount() {
        return canUpateSexCount;
    }

    @JSONField(name = "can_udpate_sex_count")
    public void setCanUpateSexCount(Integer canUpateSexCount) {
        this.canUpateSexCount = canUpateSexCount;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @JSONField(name = "tag_horoscope")
    public String getHoroscope() {
        return horoscope;
    }

    @JSONField(name = "tag_horoscope")
    public void setHoroscope(String horoscope) {
        this.horoscope = horoscope;
    }

    @JSONField(name = "tag_server")
    public String getTagServer() {
        return tagServer;
    }

    @JSONField(name = "tag_server")
    public void setTagServer(String tagServer) {
        this.tagServer = tagServer;
    }

    @JSONField(name = "tag_live")
    public String getTagLive() {
        return tagLive;
    }

    @JSONField(name = "tag_live")
    public void setTagLive(String tagLive) {
        this.tagLive = tagLive;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @JSONField(name = "userid_changed")
    public boolean isUseridChanged() {
        return useridChanged;
    }

    @JSONField(name = "userid_changed")
    public void setUseridChanged(boolean useridChanged) {
        this.useridChanged = useridChanged;
    }

    /**
     * The annotation pins the key to mobile_open on both sides, whatever property name fastjson
     * would infer from a get prefix on a boolean.
     */
    @JSONField(name = "mobile_open")
    public boolean getMobileOpen() {
        return mobileOpen;
    }

    @JSONField(name = "mobile_open")
    public void setMobileOpen(boolean mobileOpen) {
        this.mobileOpen = mobileOpen;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @JSONField(name = "mobile_pristine")
    public String getMobilePristine() {
        return mobilePristine;
    }

    @JSONField(name = "mobile_pristine")
    public void setMobilePristine(String mobilePristine) {
        this.mobilePristine = mobilePristine;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The m-prefixed fields are bound through their accessors, so the JSON key comes from the
     * annotation, not from a field name such as mUserName.
     */
    @JSONField(name = "username")
    public String getUserName() {
        return mUserName;
    }

    @JSONField(name = "username")
    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    @JSONField(name = "nick")
    public String getNickName() {
        return mNickName;
    }

    @JSONField(name = "nick")
    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    @JSONField(name = "avatar_url")
    public String getAvatorUrl() {
        return mAvatorUrl;
    }

    /**
     * Appends a fixed query suffix to the stored avatar address, e.g. "a.jpg" becomes
     * "a.jpg?imageView2/1/w/100/h/100"; the stored value itself is not changed.
     */
    public String getThumbnailAvatorUrl() {
        // TextUtils.isEmpty treats null and an empty string alike, so in both cases the result is
        // an empty string instead of null, and callers need no null check.
        if (!TextUtils.isEmpty(mAvatorUrl)) {
            return mAvatorUrl + "?imageView2/1/w/100/h/100";
        } else {
            return "";
        }

    }

    /**
     * Parsing avatar_url fills mAvatorUrl, which is the value the thumbnail method reads.
     */
    @JSONField(name = "avatar_url")
    public void setAvatorUrl(String mAvatorUrl) {
        this.mAvatorUrl = mAvatorUrl;
    }

    @JSONField(name = "address")
    public String getAddress() {
        return mAddress;
    }

    @JSONField(name = "address")
    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    @JSONField(name = "sex")
    public String getSex() {
        return mSex;
    }

    @JSONField(name = "sex")
    public void setSex(String mSex) {
        this.mSex = mSex;
    }

    @JSONField(name = "job")
    public String getJob() {
        return mJob;
    }

    @JSONField(name = "job")
    public void setJob(String mJob) {
        this.mJob = mJob;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @JSONField(name = "accostable")
    public boolean isAccostable() {
        return mAccostable;
    }

    @JSONField(name = "accostable")
    public void setAccostable(boolean mAccostable) {
        this.mAccostable = mAccostable;
    }

    /**
     * Static, so it is not an instance property; it only exposes the constant above.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
