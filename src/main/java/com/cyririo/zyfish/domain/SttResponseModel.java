package com.cyririo.zyfish.domain;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The answer to a headline order: the address of the page where the order is paid.
 */
public class SttResponseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pay_url;

    public SttResponseModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            // A missing key gives "", while a null object leaves it null. Check both cases before
            // opening the payment page.
            this.pay_url = jsonObject.optString("pay_url", "");
        }
    }

    public String getPay_url() {
        return pay_url;
    }
}
