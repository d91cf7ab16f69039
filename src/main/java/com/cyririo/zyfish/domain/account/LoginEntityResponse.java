package com.cyririo.zyfish.domain.account;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Answer to login, register and third-party login: the tokens and the account. For a third-party
 * login, newAccount is 1 while the account still has to be bound to a phone number.
 */
public class LoginEntityResponse implements Serializable {

    /**
     * Keys are mixed on the wire: snake_case for the tokens and first_login, camelCase for
     * newAccount and entities. Renaming a field must keep its annotation name.
     */
    private String accessToken;
    private String refreshToken;
    private List<AccountInfoEntity> entities;
    /**
     * This is an int rather than a boolean, and it stays 0 when the key is absent.
     */
    private int newAccount;
    private boolean firstLogin;

    /**
     * The third-party login that got this answer, kept for binding a phone number afterwards.
     */
    private PlatFormLoginEntity platFormLoginEntity;

    @JSONField(name = "access_token")
    public String getAccessToken() {
        return accessToken;
    }

    @JSONField(name = "access_token")
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @JSONField(name = "refresh_token")
    public String getRefreshToken() {
        return refreshToken;
    }

    @JSONField(name = "refresh_token")
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @JSONField(name = "entities")
    public List<AccountInfoEntity> getEntities() {
        return entities;
    }

    @JSONField(name = "entities")
    public void setEntities(List<AccountInfoEntity> entities) {
        this.entities = entities;
    }

    @JSONField(name = "newAccount")
    public int getNewAccount() {
        return newAccount;
    }

    @JSONField(name = "newAccount")
    public void setNewAccount(int newAccount) {
        this.newAccount = newAccount;
    }

    /**
     * 是否首次登录(首次登录后选择钓鱼技能标签)
     */
    @JSONField(name = "first_login")
    public boolean isFirstLogin() {
        return firstLogin;
    }

    @JSONField(name = "first_login")
    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    /**
     * Left out of the JSON in both directions, so parsing an answer never fills it. It has to be
     * set on the object after the answer is read.
     */
    @JSONField(serialize = false, deserialize = false)
    public PlatFormLoginEntity getPlatFormLoginEntity() {
        return platFormLoginEntity;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setPlatFormLoginEntity(PlatFormLoginEntity platFormLoginEntity) {
        this.platFormLoginEntity = platFormLoginEntity;
    }
}
