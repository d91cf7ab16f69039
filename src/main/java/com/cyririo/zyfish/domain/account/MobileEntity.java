package com.cyririo.zyfish.domain.account;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Request body that asks for an SMS or voice code: the mobile number and its check value
 * (MD5 of the base64 of the number).
 */
public class MobileEntity implements Serializable {

    private String mobile;
    private String security;

    /**
     * Security must be computed from this same mobile string.
     */
    public MobileEntity(String mobile, String security) {
        this.mobile = mobile;
        this.security = security;
    }

    @JSONField(name = "mobile")
    public String getMobile() {
        return mobile;
    }

    @JSONField(name = "mobile")
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @JSONField(name = "security")
    public String getSecurity() {
        return security;
    }

    @JSONField(name = "security")
    public void setSecurity(String security) {
        this.security = security;
    }
}
