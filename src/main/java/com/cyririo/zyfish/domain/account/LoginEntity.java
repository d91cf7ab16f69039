package com.cyririo.zyfish.domain.account;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * Request body of the phone/password login; the password is already MD5.
 */
public class LoginEntity implements Serializable {

    private String userName;
    private String password;

    /**
     * This is sent under the key "username", not "userName".
     */
    @JSONField(name = "username")
    public String getUserName() {
        return userName;
    }

    @JSONField(name = "username")
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Set the MD5 hash here, not the clear password. fastjson writes the value as it is.
     */
    @JSONField(name = "password")
    public String getPassword() {
        return password;
    }

    @JSONField(name = "password")
    public void setPassword(String password) {
        this.password = password;
    }

}
