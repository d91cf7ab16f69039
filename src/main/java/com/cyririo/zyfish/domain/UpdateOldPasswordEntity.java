/*
 * Carries a password change request made of a username, an old password and a new password.
 * fastjson maps these to the username, old_password and new_password keys through the JSONField
 * names on each getter and setter. The class does no checking of the values.
 */
package com.cyririo.zyfish.domain;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UpdateOldPasswordEntity implements Serializable {

    private String username;
    private String oldPassword;
    private String newPassword;

    @JSONField(name = "username")
    public String getUsername() {
        return username;
    }

    @JSONField(name = "username")
    public void setUsername(String username) {
        this.username = username;
    }

    @JSONField(name = "old_password")
    public String getOldPassword() {
        return oldPassword;
    }

    @JSONField(name = "old_password")
    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    @JSONField(name = "new_password")
    public String getNewPassword() {
        return newPassword;
    }

    @JSONField(name = "new_password")
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

}
