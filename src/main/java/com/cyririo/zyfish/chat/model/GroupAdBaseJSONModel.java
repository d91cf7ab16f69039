package com.cyririo.zyfish.chat.model;

import org.json.JSONObject;

/**
 * One banner of a group (帮派广告), with a GroupAdFontJSONModel background; see AbstractGroupAdJSONModel.
 */
public class GroupAdBaseJSONModel extends AbstractGroupAdJSONModel<GroupAdFontJSONModel> {

    public GroupAdBaseJSONModel() {
    }

    public GroupAdBaseJSONModel(JSONObject jsonObject) {
        super(jsonObject);
    }

    /** The request body of a new or changed banner. */
    public static JSONObject groupAdBaseJSONModelToJSONObject(GroupAdBaseJSONModel model) {
        return toJSONObject(model);
    }

    @Override
    protected GroupAdFontJSONModel newFont(JSONObject fontObject) {
        // fontObject is null when the banner has no "font". It is passed on as it is, so every
        // parsed banner still gets a font instance.
        return new GroupAdFontJSONModel(fontObject);
    }

    @Override
    protected String backgroundLocal(GroupAdFontJSONModel font) {
        // putFields calls this only with a non-null font.
        return font.getBackgroudLocal();
    }

    @Override
    protected String backgroundUrl(GroupAdFontJSONModel font) {
        return font.getBackgroudUrl();
    }
}
