/*
 * Carries login credentials that fastjson writes under the keys grant_type, username and password,
 * the form of an OAuth password grant request.
 */
package com.cyririo.zyfish.domain;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class JinlinLoginEntity implements Serializable {
    /**
     * grant_type : password
     * username : <username>
     * password : <password>
     */
    private String userGrantType = "password";
    /**
     * Both credentials are written as given; nothing here trims or encodes them.
     */
    private String userName;
    private String userPassword;

    /**
     * The grant type passed here replaces the "password" default, so callers must pass it; a null
     * argument leaves it null.
     */
    public JinlinLoginEntity(String userGrantType, String userName, String userPassword) {
        this.userGrantType = userGrantType;
        this.userName = userName;
        this.userPassword = userPassword;
    }

    @JSONField(name = "grant_type")
    public String getUserGrantType() {
        return userGrantType;
    }

    @JSONField(name = "grant_type")
    public void setUserGrantType(String userGrantType) {
        this.userGrantType = userGrantType;

    }

    @JSONField(name = "username")
    public String getUserName() {
        return userName;
    }

    @JSONField(name = "username")
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @JSONField(name = "password")
    public String getUserPassword() {
        return userPassword;
    }

    @JSONField(name = "password")
    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
