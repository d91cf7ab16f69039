package com.cyririo.zyfish.domain;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * The user who sends a feedback message.
 */
public class AdvicesActorEntity implements Serializable {

    private String username;

    /**
     * fastjson reads and writes this property under the JSON key "username", for both getter and
     * setter.
     */
    @JSONField(name = "username")
    public String getUsername() {
        return username;
    }

    @JSONField(name = "username")
    public void setUsername(String username) {
        this.username = username;
    }

}
