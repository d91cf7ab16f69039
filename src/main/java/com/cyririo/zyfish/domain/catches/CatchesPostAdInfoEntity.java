/*
 * Holds the display data of an advertisement: main title, subtitle, sponsor, a contact number, and
 * three URLs for the redirect, the picture and the type icon. Every field is a string bound by
 * fastjson through its annotated accessors. The JSON keys are snake_case forms of the property
 * names, except that subTitle maps to subtitle rather than sub_title.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CatchesPostAdInfoEntity implements Serializable {

    /**
     * Kept as a string, so leading zeros or a plus sign pass through unchanged.
     */
    private String contactNumber;
    private String subTitle;
    private String mainTitle;
    private String sponsor;
    /**
     * The three URL fields are plain strings; nothing in this class checks their form.
     */
    private String redirectUrl;
    private String picUrl;
    private String typeIconUrl;

    @JSONField(name = "contact_number")
    public String getContactNumber() {
        return contactNumber;
    }
    @JSONField(name = "contact_number")
    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }
    @JSONField(name = "subtitle")
    public String getSubTitle() {
        return subTitle;
    }
    @JSONField(name = "subtitle")
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @JSONField(name = "main_title")
    public String getMainTitle() {
        return mainTitle;
    }
    @JSONField(name = "main_title")
    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }
    @JSONField(name = "sponsor")
    public String getSponsor() {
        return sponsor;
    }
    @JSONField(name = "sponsor")
    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }
    @JSONField(name = "redirect_url")
    public String getRedirectUrl() {
        return redirectUrl;
    }
    @JSONField(name = "redirect_url")
    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
    @JSONField(name = "pic_url")
    public String getPicUrl() {
        return picUrl;
    }
    @JSONField(name = "pic_url")
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
    @JSONField(name = "type_icon_url")
    public String getTypeIconUrl() {
        return typeIconUrl;
    }
    @JSONField(name = "type_icon_url")
    public void setTypeIconUrl(String typeIconUrl) {
        this.typeIconUrl = typeIconUrl;
    }
}
