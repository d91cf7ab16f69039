package com.cyririo.zyfish.chat.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One banner of a group (帮派广告): a title with either a link (type 0) or a text (type 1), and its
 * background (font). Read from the server's "entities" and sent as the body of a new or changed
 * banner.
 */
public class GroupAdBaseJSONModel implements Serializable {
    private String advid;
    private String groupId;
    private String title;
    private String content;
    private String url;
    private String contentUrl;
    private int type;
    private long created;
    private Boolean publics;
    private GroupAdFontJSONModel font;

    public GroupAdBaseJSONModel() {
    }

    public GroupAdBaseJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            advid = jsonObject.optString("advid");
            groupId = jsonObject.optString("groupid");
            title = jsonObject.optString("title");
            content = jsonObject.optString("content");
            url = jsonObject.optString("url");
            contentUrl = jsonObject.optString("content_url");
            type = jsonObject.optInt("type");
            created = jsonObject.optLong("created");
            if (jsonObject.has("publics")) {
                publics = jsonObject.optBoolean("publics");
            }
            font = new GroupAdFontJSONModel(jsonObject.optJSONObject("font"));
        }
    }

    /** The request body of a new or changed banner. */
    public static JSONObject groupAdBaseJSONModelToJSONObject(GroupAdBaseJSONModel model) {
        JSONObject jsonObject = new JSONObject();
        if (model != null) {
            try {
                jsonObject.put("title", model.title);
                jsonObject.put("content", model.content);
                jsonObject.put("url", model.url);
                jsonObject.put("type", model.type);
                if (model.font != null) {
                    JSONObject font = new JSONObject();
                    font.put("background_local", model.font.getBackgroudLocal());
                    font.put("background_url", model.font.getBackgroudUrl());
                    jsonObject.put("font", font);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    public String getAdvid() {
        return advid;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreated() {
        return created;
    }

    public Boolean getPublics() {
        return publics;
    }

    public GroupAdFontJSONModel getFont() {
        return font;
    }

    public void setFont(GroupAdFontJSONModel font) {
        this.font = font;
    }
}
