package com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel;

import com.cyririo.zyfish.chat.model.GroupShareJSONModel;

import org.json.JSONObject;

/**
 * How a club is shared: the title, text, picture and page link of the club's "share_info",
 * as the server sends it and ClubeGroupShareModel stores it. Read as a group's (GroupShareJSONModel).
 */
public class ClubeGroupShareJSONModel extends GroupShareJSONModel {

    /**
     * All parsing is done by the group model. A club adds no fields of its own.
     */
    public ClubeGroupShareJSONModel(JSONObject jsonObject) {
        super(jsonObject);
    }
}
