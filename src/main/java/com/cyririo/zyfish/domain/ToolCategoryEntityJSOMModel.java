package com.cyririo.zyfish.domain;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One gear category ({code, value}) of the category list; passed back as "toolCategory" by
 * SelectEquitmentTypeActivity, and its code becomes the post's tool_type.
 */
public class ToolCategoryEntityJSOMModel implements Serializable {

    private String code;
    private String value;

    /**
     * Missing keys give "". A null object leaves both fields null, so the tool_type taken from
     * getCode can be null.
     */
    public ToolCategoryEntityJSOMModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            code = jsonObject.optString("code");
            value = jsonObject.optString("value");
        }
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
