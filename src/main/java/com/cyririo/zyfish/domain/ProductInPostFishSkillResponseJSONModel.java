package com.cyririo.zyfish.domain;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One fishing method offered when posting: its code and name, whether it is preselected (1) and
 * the group it belongs to.
 */
public class ProductInPostFishSkillResponseJSONModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tagCode;
    private String tagName;
    private int selected;
    private String belong;

    /**
     * Missing keys give "" and 0. A null object instead leaves the strings null rather than "".
     */
    public ProductInPostFishSkillResponseJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.tagCode = jsonObject.optString("tag_code", "");
            this.tagName = jsonObject.optString("tag_name", "");
            // 1 means preselected. Any other value, including a missing key, means not selected.
            this.selected = jsonObject.optInt("selected", 0);
            this.belong = jsonObject.optString("belong", "");
        }
    }

    public String getTagCode() {
        return tagCode;
    }

    public String getTagName() {
        return tagName;
    }

    public int getSelected() {
        return selected;
    }

    public String getBelong() {
        return belong;
    }
}
