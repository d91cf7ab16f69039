/*
 * Describes one area entry that fastjson maps to and from JSON. The annotation on each accessor
 * pair sets the JSON key, such as _id, icon_url, gps_force or no_select_icon. The flags isCheck
 * and isEdit are marked serialize = false, so they are left out when the object is written.
 * selected2 has no annotation and uses fastjson's default property name.
 */
package com.cyririo.zyfish.domain.campaign;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CampaignAreaEntity implements Serializable{
    private String area;
    private String code;
    private String id;
    /**
     * The accessors are isCheck and setCheck, so by bean naming the property is check, and
     * serialize = false keeps it out of output.
     */
    private boolean isCheck;
    private int selected;
    private String iconUrl;
    private String icon;
    /**
     * gps_force and login_force are ints, so a missing key leaves 0, which cannot be told apart
     * from an explicit 0.
     */
    private int gpsForce;
    private int loginForce;
    private boolean isEdit;
    private String noSelectIcon;
    /**
     * With no JSONField here, fastjson uses the bean name selected2 for both reading and writing,
     * separate from the selected key above.
     */
    private int selected2;

    @JSONField(name = "area")
    public String getArea() {
        return area;
    }

    @JSONField(name = "area")
    public void setArea(String area) {
        this.area = area;
    }

    @JSONField(name = "code")
    public String getCode() {
        return code;
    }

    @JSONField(name = "code")
    public void setCode(String code) {
        this.code = code;
    }

    @JSONField(name = "_id")
    public String getId() {
        return id;
    }

    @JSONField(name = "_id")
    public void setId(String id) {
        this.id = id;
    }

    @JSONField(serialize = false)
    public boolean isCheck() {
        return isCheck;
    }

    @JSONField(serialize = false)
    public void setCheck(boolean check) {
        isCheck = check;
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

    @JSONField(serialize = false)
    public boolean isEdit() {
        return isEdit;
    }

    @JSONField(serialize = false)
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @JSONField(name = "no_select_icon")
    public String getNoSelectIcon() {
        return noSelectIcon;
    }

    @JSONField(name = "no_select_icon")
    public void setNoSelectIcon(String noSelectIcon) {
        this.noSelectIcon = noSelectIcon;
    }

    public int getSelected2() {
        return selected2;
    }

    public void setSelected2(int selected2) {
        this.selected2 = selected2;
    }
}
