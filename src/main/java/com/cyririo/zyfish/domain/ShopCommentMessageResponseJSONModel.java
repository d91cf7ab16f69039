package com.cyririo.zyfish.domain;

import java.io.Serializable;

/**
 * The server's answer to an order review (fastjson bean): the message to show and its type.
 */
public class ShopCommentMessageResponseJSONModel implements Serializable {

    /**
     * fastjson fills this through the setters. Fields absent from the answer stay null.
     */
    private String info;
    private String type;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
