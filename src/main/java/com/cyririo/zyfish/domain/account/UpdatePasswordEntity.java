/*
 * Groups a mobile number, a check code and a new password into one serializable object. fastjson
 * maps mobile and checkCode to keys of the same name and newPassword to new_password.
 */
package com.cyririo.zyfish.domain.account;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UpdatePasswordEntity implements Serializable {
    private String mobile;
    private String checkCode;
    private String newPassword;

    @JSONField(name = "mobile")
    public String getMobile() {
        return mobile;
    }

    @JSONField(name = "mobile")
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @JSONField(name = "checkCode")
    public String getCheckCode() {
        return checkCode;
    }

    @JSONField(name = "checkCode")
    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    /**
     * This key is snake_case, unlike the two camelCase keys above, so renaming it changes the wire
     * format.
     */
    @JSONField(name = "new_password")
    public String getNewPassword() {
        return newPassword;
    }

    @JSONField(name = "new_password")
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
