package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * One filter chip over the newest feed: its name, icon, the code sent back as the feed type (url), and its selection state.
 */
public class HarvestFilterEntity implements Serializable {
    private String name;
    private String value;
    private String code;
    private String iconUrl;
    private String url;
    /**
     * selected comes as an int and check as a boolean; a key absent from the JSON leaves 0 or
     * false.
     */
    private int selected;
    private boolean check;
    private boolean edit;
    private int loginForce;
    private int gpsForce;
    /**
     * Null when the JSON has no distance key, not an empty list.
     */
    private List<Integer> distance;
    private String icon;
    private String noSelectIcon;

    /**
     * fastjson builds the entity through this constructor and then the annotated setters, so it
     * has to stay.
     */
    public HarvestFilterEntity() {
    }

    /** 1: the filter needs the user's position (a distance filter). */
    @JSONField(name = "gps_force")
    public int getGpsForce() {
        return gpsForce;
    }

    @JSONField(name = "gps_force")
    public void setGpsForce(int gpsForce) {
        this.gpsForce = gpsForce;
    }

    /** The distances (km) that a distance filter offers. */
    @JSONField(name = "distance")
    public List<Integer> getDistance() {
        return distance;
    }

    @JSONField(name = "distance")
    public void setDistance(List<Integer> distance) {
        this.distance = distance;
    }

    /** The chip's icon when selected, and when not. */
    @JSONField(name = "icon")
    public String getIcon() {
        return icon;
    }

    @JSONField(name = "icon")
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @JSONField(name = "no_select_icon")
    public String getNoSelectIcon() {
        return noSelectIcon;
    }

    @JSONField(name = "no_select_icon")
    public void setNoSelectIcon(String noSelectIcon) {
        this.noSelectIcon = noSelectIcon;
    }

    @JSONField(name = "name")
    public String getName() {
        return name;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "value")
    public String getValue() {
        return value;
    }

    @JSONField(name = "value")
    public void setValue(String value) {
        this.value = value;
    }

    @JSONField(name = "code")
    public String getCode() {
        return code;
    }

    @JSONField(name = "code")
    public void setCode(String code) {
        this.code = code;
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

    @JSONField(name = "selected")
    public int getSelected() {
        return selected;
    }

    @JSONField(name = "selected")
    public void setSelected(int selected) {
        this.selected = selected;
    }

    @JSONField(name = "check")
    public boolean isCheck() {
        return check;
    }

    @JSONField(name = "check")
    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * The key is is_edit; without this annotation fastjson would name the isEdit/setEdit pair
     * "edit" and never fill it.
     */
    @JSONField(name = "is_edit")
    public boolean isEdit() {
        return edit;
    }

    @JSONField(name = "is_edit")
    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    /**
     * Stays 0 when the key is missing.
     */
    @JSONField(name = "login_force")
    public int getLoginForce() {
        return loginForce;
    }

    @JSONField(name = "login_force")
    public void setLoginForce(int loginForce) {
        this.loginForce = loginForce;
    }

}
