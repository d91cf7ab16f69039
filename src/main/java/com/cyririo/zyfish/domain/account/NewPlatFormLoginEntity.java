package com.cyririo.zyfish.domain.account;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * Request body that binds a phone number (with its SMS code and a password) to the third-party account logged in.
 */
public class NewPlatFormLoginEntity implements Serializable {

    private String mobile;
    /**
     * This is sent as registerCode, the same key RegisterEntity uses, even though here it binds a
     * number instead of registering one.
     */
    private String registerCode;
    private String password;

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

    @JSONField(name = "password")
    public String getPassword() {
        return password;
    }

    @JSONField(name = "password")
    public void setPassword(String password) {
        this.password = password;
    }

}
