/*
 * Holds one headline item: an image URL, a contact number, a URL to open on click, popup text and
 * a canTap flag, each read from the JSON key of the same name. After parsing, the strings are
 * empty rather than null when their keys are absent, and canTap is false. The no-argument
 * constructor leaves them null until a setter is called. Every field can be replaced after
 * construction through its setter.
 */
package com.cyririo.zyfish.weather.model;

import java.io.Serializable;

import org.json.JSONObject;

public class WeatherHeadlineJSONModel implements Serializable{

    private String image_url;
    private String contact_number;
    private String onclick_url;
    private String pop_text;
    private boolean canTap;

    public WeatherHeadlineJSONModel(){

    }

    /**
     * json must be non-null; its methods are called directly. optString and optBoolean fall back
     * to an empty string and false.
     */
    public WeatherHeadlineJSONModel(JSONObject json){
        this.image_url = json.optString("image_url");
        this.contact_number = json.optString("contact_number");
        this.onclick_url = json.optString("onclick_url");
        this.pop_text = json.optString("pop_text");
        this.canTap = json.optBoolean("canTap");
    }

    public String getImage_url() {
        return image_url;
    }

    public String getContact_number() {
        return contact_number;
    }

    public String getOnclick_url() {
        return onclick_url;
    }

    public String getPop_text() {
        return pop_text;
    }

    public boolean isCanTap() {
        return canTap;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public void setOnclick_url(String onclick_url) {
        this.onclick_url = onclick_url;
    }

    public void setPop_text(String pop_text) {
        this.pop_text = pop_text;
    }

    public void setCanTap(boolean canTap) {
        this.canTap = canTap;
    }
}
