package com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel;

import com.cyririo.zyfish.chat.model.AbstractGroupAdJSONModel;

import org.json.JSONObject;

/**
 * One banner of a club, with a ClubeGroupAdFontJSONModel background; see AbstractGroupAdJSONModel.
 */
public class ClubeGroupAdBaseJSONModel extends AbstractGroupAdJSONModel<ClubeGroupAdFontJSONModel> {

    /**
     * Builds an empty banner that the caller fills field by field before
     * groupAdBaseJSONModelToJSONObject sends it.
     */
    public ClubeGroupAdBaseJSONModel() {
    }

    public ClubeGroupAdBaseJSONModel(JSONObject jsonObject) {
        super(jsonObject);
    }

    /** The request body of a new or changed banner. */
    public static JSONObject groupAdBaseJSONModelToJSONObject(ClubeGroupAdBaseJSONModel model) {
        // Uses the inherited serializer, so a new banner is sent in the same shape as a group
        // banner.
        return toJSONObject(model);
    }

    /**
     * Builds the background as the club font type, so a parsed banner holds
     * ClubeGroupAdFontJSONModel rather than the group type.
     */
    @Override
    protected ClubeGroupAdFontJSONModel newFont(JSONObject fontObject) {
        return new ClubeGroupAdFontJSONModel(fontObject);
    }

    @Override
    protected String backgroundLocal(ClubeGroupAdFontJSONModel font) {
        return font.getBackgroudLocal();
    }

    @Override
    protected String backgroundUrl(ClubeGroupAdFontJSONModel font) {
        return font.getBackgroudUrl();
    }
}
