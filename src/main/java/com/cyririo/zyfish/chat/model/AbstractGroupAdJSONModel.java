package com.cyririo.zyfish.chat.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One banner of a group or club (帮派广告): a title with either a link (type 0) or a text (type 1), and its
 * background (font, of type F). Read from the server's "entities" and sent as the body of a new or changed
 * banner.
 */
public abstract class AbstractGroupAdJSONModel<F extends Serializable> implements Serializable {
    private String advid;
    private String groupId;
    private String title;
    private String content;
    private String url;
    private String contentUrl;
    private int type;
    private long created;
    private Boolean publics;
    private F font;

    protected AbstractGroupAdJSONModel() {
    }

    /**
     * A null object leaves every field at its default: strings, publics and font null, type 0 and
     * created 0. In that case newFont is never called.
     */
    protected AbstractGroupAdJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Keys that are missing read as empty strings rather than null.
            advid = jsonObject.optString("advid");
            groupId = jsonObject.optString("groupid");
            title = jsonObject.optString("title");
            content = jsonObject.optString("content");
            url = jsonObject.optString("url");
            contentUrl = jsonObject.optString("content_url");
            // A missing or non-numeric "type" or "created" reads as 0.
            type = jsonObject.optInt("type");
            created = jsonObject.optLong("created");
            // publics stays null when the key is absent, so callers can tell absent from false.
            if (jsonObject.has("publics")) {
                publics = jsonObject.optBoolean("publics");
            }
            // This runs inside the constructor before the subclass's own fields are set, so
            // newFont must not depend on them.
            font = newFont(jsonObject.optJSONObject("font"));
        }
    }

    /** The background read from the "font" object (which may be null). */
    protected abstract F newFont(JSONObject fontObject);

    protected abstract String backgroundLocal(F font);

    protected abstract String backgroundUrl(F font);

    /** The request body of a new or changed banner (an empty object for a null model). */
    protected static JSONObject toJSONObject(AbstractGroupAdJSONModel<?> model) {
        JSONObject jsonObject = new JSONObject();
        if (model != null) {
            try {
                model.putFields(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Only the editable fields are sent. advid, groupId, contentUrl, created and publics are read
     * from responses but never written here.
     */
    private void putFields(JSONObject jsonObject) throws JSONException {
        // put with a null value removes the mapping, so a null title, content or url leaves that
        // key out of the body.
        jsonObject.put("title", title);
        jsonObject.put("content", content);
        jsonObject.put("url", url);
        jsonObject.put("type", type);
        // A null font leaves out the "font" key rather than sending an empty object.
        if (font != null) {
            JSONObject fontObject = new JSONObject();
            fontObject.put("background_local", backgroundLocal(font));
            fontObject.put("background_url", backgroundUrl(font));
            jsonObject.put("font", fontObject);
        }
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

    public F getFont() {
        return font;
    }

    public void setFont(F font) {
        this.font = font;
    }
}
