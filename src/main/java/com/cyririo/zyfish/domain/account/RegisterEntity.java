package com.cyririo.zyfish.domain.account;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * Request body of registering with a phone number and its SMS code; the password is already MD5.
 */
public class RegisterEntity implements Serializable {

    private String avatarUrl;
    private String mobile;
    private String registerCode;
    private String nick;
    /**
     * Set the already hashed value. Nothing in this class hashes it, so a raw password would be
     * sent as is.
     */
    private String password;

    /**
     * Only the avatar key is snake_case; every other key matches its field name.
     */
    @JSONField(name = "avatar_url")
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @JSONField(name = "avatar_url")
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @JSONField(name = "mobile")
    public String getMobile() {
        return mobile;
    }

    @JSONField(name = "mobile")
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @JSONField(name = "registerCode")
    public String getRegisterCode() {
        return registerCode;
    }

    @JSONField(name = "registerCode")
    public void setRegisterCode(String registerCode) {
        this.registerCode = registerCode;
    }

    @JSONField(name = "nick")
    public String getNick() {
        return nick;
    }

    @JSONField(name = "nick")
    public void setNick(String nick) {
        this.nick = nick;
    }

    @JSONField(name = "password")
    public String getPassword() {
        return password;
    }

    @JSONField(name = "password")
    public void setPassword(String password) {
        this.password = password;
    }

}
