/*
 * Describes one filter option that can be read from JSON in two ways. fastjson uses the
 * no-argument constructor and the annotated setters, while the org.json constructor copies the
 * same snake_case keys by hand. The isCheck and isEdit flags are left out of fastjson output and
 * are not set by the org.json constructor, so they start false there.
 */
package com.cyririo.zyfish.domain;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.json.JSONObject;

public class SkillFilterEntity implements Serializable {
    private String code;
    private String value;
    private int selected;
    private int gpsForce;
    private String iconUrl;
    private String url;
    private int loginForce;
    private String icon;
    private String noSelectIcon;
    private boolean isCheck;
    private boolean isEdit;

    /**
     * Each getter and setter pair carries the same JSONField name, so fastjson reads and writes
     * one key per property, such as icon_url for iconUrl.
     */
    @JSONField(name = "code")
    public String getCode() {
        return code;
    }
    @JSONField(name = "code")
    public void setCode(String code) {
        this.code = code;
    }
    @JSONField(name = "value")
    public String getValue() {
        return value;
    }
    @JSONField(name = "value")
    public void setValue(String value) {
        this.value = value;
    }
    @JSONField(name = "selected")
    public int getSelected() {
        return selected;
    }
    @JSONField(name = "selected")
    public void setSelected(int selected) {
        this.selected = selected;
    }
    @JSONField(name = "icon_url")
    public String getIconUrl() {
        return iconUrl;
    }
    @JSONField(name = "icon_url")
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
    @JSONField(name = "url")
    public String getUrl() {
        return url;
    }
    @JSONField(name = "url")
    public void setUrl(String url) {
        this.url = url;
    }
    @JSONField(name = "icon")
    public String getIcon() {
        return icon;
    }
    @JSONField(name = "icon")
    public void setIcon(String icon) {
        this.icon = icon;
    }
    @JSONField(name = "gps_force")
    public int getGpsForce() {
        return gpsForce;
    }
    @JSONField(name = "gps_force")
    public void setGpsForce(int gpsForce) {
        this.gpsForce = gpsForce;
    }
    @JSONField(name = "login_force")
    public int getLoginForce() {
        return loginForce;
    }
    @JSONField(name = "login_force")
    public void setLoginForce(int loginForce) {
        this.loginForce = loginForce;
    }
    /**
     * serialize = false keeps this flag out of the JSON that fastjson produces, so a round trip
     * through fastjson loses its value.
     */
    @JSONField(serialize = false)
    public boolean isCheck() {
        return isCheck;
    }
    @JSONField(serialize = false)
    public void setCheck(boolean check) {
        isCheck = check;
    }
    @JSONField(serialize = false)
    public boolean isEdit() {
        return isEdit;
    }
    @JSONField(serialize = false)
    public void setEdit(boolean edit) {
        isEdit = edit;
    }
    public SkillFilterEntity() {
    }
    @JSONField(name = "no_select_icon")
    public String getNoSelectIcon() {
        return noSelectIcon;
    }
    @JSONField(name = "no_select_icon")
    public void setNoSelectIcon(String noSelectIcon) {
        this.noSelectIcon = noSelectIcon;
    }

    /**
     * The object must be non-null. Unlike the other JSON constructors in this package, there is no
     * null check, so null throws NullPointerException at the first optString call. Missing string
     * keys become empty strings and missing int keys 0, so selected, gpsForce and loginForce
     * default to 0.
     */
    public SkillFilterEntity(JSONObject json){
        code = json.optString("code");
        selected = json.optInt("selected");
        value = json.optString("value");
        gpsForce = json.optInt("gps_force");
        iconUrl = json.optString("icon_url");
        url = json.optString("url");
        loginForce = json.optInt("login_force");
        icon = json.optString("icon");
        noSelectIcon = json.optString("no_select_icon");
    }
}
