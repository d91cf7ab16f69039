package com.cyririo.zyfish.domain.account;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * Request body of a third-party login: platform (weixin|qq|sina|facebook|twitter), its user id and token.
 */
public class PlatFormLoginEntity implements Serializable {

    /**
     * Sent as the plain string; only the platform names listed on the class are expected.
     */
    private String platform;
    private String openId;
    /**
     * This is the platform's own token, sent as camelCase accessToken. LoginEntityResponse's token
     * goes out as access_token, so the two do not mix.
     */
    private String accessToken;

    @JSONField(name = "platform")
    public String getPlatform() {
        return platform;
    }

    @JSONField(name = "platform")
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @JSONField(name = "openId")
    public String getOpenId() {
        return openId;
    }

    @JSONField(name = "openId")
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    @JSONField(name = "accessToken")
    public String getAccessToken() {
        return accessToken;
    }

    @JSONField(name = "accessToken")
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

}
