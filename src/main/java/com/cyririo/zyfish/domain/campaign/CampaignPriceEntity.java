/*
 * Holds the price_object that CampaignEntity nests: a payment text, a flg marker, a price string
 * and other_text, each bound to its key by fastjson annotations.
 */
package com.cyririo.zyfish.domain.campaign;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CampaignPriceEntity implements Serializable {
    /**
     * payMent maps to the all-lower-case key payment.
     */
    private String payMent;
    /**
     * flg is a String, not a boolean, so whatever text the payload holds is kept unchanged.
     */
    private String flg;
    private String price;
    private String otherText;

    @JSONField(name = "payment")
    public String getPayMent() {
        return payMent;
    }

    @JSONField(name = "payment")
    public void setPayMent(String payMent) {
        this.payMent = payMent;
    }

    @JSONField(name = "flg")
    public String getFlg() {
        return flg;
    }

    @JSONField(name = "flg")
    public void setFlg(String flg) {
        this.flg = flg;
    }

    @JSONField(name = "price")
    public String getPrice() {
        return price;
    }

    @JSONField(name = "price")
    public void setPrice(String price) {
        this.price = price;
    }

    @JSONField(name = "other_text")
    public String getOtherText() {
        return otherText;
    }

    @JSONField(name = "other_text")
    public void setOtherText(String otherText) {
        this.otherText = otherText;
    }
}
