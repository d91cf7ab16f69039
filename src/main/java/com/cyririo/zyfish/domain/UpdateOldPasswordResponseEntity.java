package com.cyririo.zyfish.domain;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * Answer to a password change: the new tokens and the new chat password.
 */
public class UpdateOldPasswordResponseEntity implements Serializable {

    private String pd;
    private String token;
    private String refreshToken;

    @JSONField(name = "pd")
    public String getPd() {
        return pd;
    }

    @JSONField(name = "pd")
    public void setPd(String pd) {
        this.pd = pd;
    }

    /**
     * The property names differ from the JSON keys: token maps to "access_token" and refreshToken
     * to "refresh_token". Keep the getter and setter annotations equal, or one direction loses the
     * field.
     */
    @JSONField(name = "access_token")
    public String getToken() {
        return token;
    }

    @JSONField(name = "access_token")
    public void setToken(String token) {
        this.token = token;
    }

    @JSONField(name = "refresh_token")
    public String getRefreshToken() {
        return refreshToken;
    }

    @JSONField(name = "refresh_token")
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

}
